package net.dalvodor.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Changes server.properties. Changes are kept in a copy held in memory until savePropertiesFile()
 * writes it, so the file still holds the old values until then.
 */
public class Properties {

    private static final File FILE = new File("server.properties");

    /**
     * Null when nothing is pending. The first set after a save reloads the file, so later sets in
     * the same batch keep the earlier ones.
     */
    private static java.util.Properties pending;

    /**
     * The server.properties keys that can be changed.
     */
    public enum ServerProperty {
        PVP("pvp"),
        DIFFICULTY("difficulty"),
        SPAWN_ANIMALS("spawn-animals"),
        MAX_PLAYERS("max-players"),
        DEFAULT_GAMEMODE("gamemode"),
        HARDCORE("hardcore");

        private final String key;

        ServerProperty(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * Sets a value in the copy held in memory, which is read from the file when none is pending.
     */
    public static void setServerProperty(ServerProperty property, Object value) {
        if (pending == null) {
            pending = new java.util.Properties();
            try (InputStream inputStream = new FileInputStream(FILE)) {
                pending.load(inputStream);
            } catch (IOException e) {
                // If the file can't be read, the pending copy starts empty and holds only the keys
                // set after it.
                e.printStackTrace();
            }
        }
        // String.valueOf stores true as "true" and 20 as "20"; a null value is stored as "null".
        pending.setProperty(property.getKey(), String.valueOf(value));
    }

    /**
     * Writes the pending changes to server.properties.
     */
    public static void savePropertiesFile() {
        if (pending == null)
            return;
        try (OutputStream outputStream = new FileOutputStream(FILE)) {
            // store adds this header and a timestamp as comment lines; the file's old comments and
            // key order are not kept.
            pending.store(outputStream, "Minecraft server properties");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Cleared even when writing failed, so the next set reads the file again.
        pending = null;
    }
}
