package net.dalvodor.utils.plugin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import net.dalvodor.ServerManager;

/**
 * Reads plugin information from SpigotMC's resource API, at the address in the config's
 * "SpigotMcApi", and downloads plugin jars from it.
 */
public class PluginInstaller {

    /**
     * Returns the resource's JSON object, or null when SpigotMC does not know the ID.
     *
     * @throws IOException when SpigotMC can't be reached or answers with an error
     */
    public JsonObject getSpigotMcPluginInfo(int pluginID) throws IOException {
        HttpURLConnection connection = openConnection("/resources/" + pluginID);
        // Only 404 means an unknown ID. Any other error code makes getInputStream throw
        // IOException.
        if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND)
            return null;
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            // The body must be a JSON object; for an array or any other value, getAsJsonObject
            // throws IllegalStateException.
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /**
     * Writes the resource's jar to the file, making its parent folders.
     */
    public void downloadSpigotMcPlugin(int pluginID, File file) throws IOException {
        HttpURLConnection connection = openConnection("/resources/" + pluginID + "/download");
        // getAbsoluteFile first: a bare name like "12345.jar" has no parent, and getParentFile
        // would return null.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (InputStream inputStream = connection.getInputStream()) {
            // The old file is replaced, not written over, so a jar the server runs from stays readable.
            Files.copy(inputStream, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private HttpURLConnection openConnection(String path) throws IOException {
        // The configured base must not end in "/", because each path starts with one, as in base +
        // "/resources/12345/download".
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerManager.getInstance().getConfig().getString("SpigotMcApi") + path).openConnection();
        connection.setRequestProperty("User-Agent", "ServerManager");
        return connection;
    }
}
