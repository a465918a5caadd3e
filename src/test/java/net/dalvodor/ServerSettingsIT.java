/*
 * Covers the server settings and server time menus. Each test starts with Admin in the settings
 * menu, slot 0 of the main menu. After each click, property() reads server.properties from disk,
 * so a change counts only once it has reached the file.
 */
package net.dalvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;

/**
 * The server settings and server time menus.
 */
public class ServerSettingsIT {

    private TestServer server;

    @Before
    public void start() throws Exception {
        TestServer.prepare();
        server = TestServer.startWithAdmin();
        server.run("Admin click 0");
    }

    /**
     * Reads the file anew on each call, so it sees the latest write.
     */
    private static String property(String key) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream("server.properties")) {
            properties.load(in);
        }
        return properties.getProperty(key);
    }

    @Test
    public void clicksChangeServerPropertiesAndReopenTheMenu() throws Exception {
        // PVP starts true; one click flips it to false, in the menu and in the file.
        assertTrue(server.run("Admin click 0").contains("0 IRON_SWORD §ePVP |  §7Current §8» §afalse"));
        assertEquals("false", property("pvp"));
        assertTrue(server.run("Admin click 2").contains("2 LONG_GRASS §eSpawn animals |  §7Current §8» §afalse"));
        assertEquals("false", property("spawn-animals"));
        assertTrue(server.run("Admin click 5").contains("5 IRON_CHESTPLATE §eHardcore |  §7Current §8» §atrue"));
        assertEquals("true", property("hardcore"));

        // A left click raises max-players from 20 to 21. Two right clicks then lower it to 19.
        assertTrue(server.run("Admin click 3").contains("§7Current §8» §a21"));
        assertEquals("21", property("max-players"));
        server.run("Admin click 3 right");
        String menu = server.run("Admin click 3 right");
        assertTrue(menu.contains("§7Current §8» §a19"));
        assertTrue(menu.contains("§aThe setting has been changed!"));
        assertEquals("19", property("max-players"));
    }

    @Test
    public void difficultyAndGameModeStepOncePerClickAndWrap() throws Exception {
        // Difficulty starts at 1 and steps once per click. The file values 2, 3, 0, 1 show as
        // Normal, Hard, Peaceful, Easy, so after Hard (3) it wraps to Peaceful (0).
        String[] difficulties = {"Normal", "Hard", "Peaceful", "Easy"};
        for (int i = 0; i < 4; i++) {
            assertTrue(server.run("Admin click 1").contains("§eDifficulty |  §7Current §8» §a" + difficulties[i]));
            assertEquals(String.valueOf((i + 2) % 4), property("difficulty"));
        }
        // Gamemode starts at 0 and steps to 1, 2, 3 and then wraps to 0.
        for (int i = 1; i <= 4; i++) {
            assertTrue(server.run("Admin click 4").contains("§eDefault Gamemode |  §7Current §8» §a" + i % 4));
            assertEquals(String.valueOf(i % 4), property("gamemode"));
        }
    }

    @Test
    public void playerWithoutPermissionChangesNothing() throws Exception {
        // Bob lacks the permission: his click opens no settings menu and leaves pvp true.
        String menu = server.run("join Bob", "Bob /servermanager", "Bob click 0");

        assertFalse(menu.contains("Bob window §aServer settings"));
        assertFalse(menu.contains("The setting has been changed"));
        assertEquals("true", property("pvp"));
    }

    @Test
    public void timeMenuSetsDayAndNightInTheAdminsWorld() throws Exception {
        server.run("Admin /servermanager");
        assertTrue(server.run("Admin click 1").contains("Admin window §aServer time"));

        // In the time menu, slot 0 sets day to 1000 and slot 1 sets night to 13000, in the world
        // Admin is in.
        assertTrue(server.run("Admin click 0").contains("[Server] Time in world set to 1000"));
        String night = server.run("Admin click 1");
        assertTrue(night.contains("[Server] Time in world set to 13000"));
        assertTrue(night.contains("§aThe time has been changed!"));
    }
}
