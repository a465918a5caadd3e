/*
 * Covers the plug-in's startup, its main menu and its shutdown. Each test prepares the server
 * files and starts its own server, then reads the startup log and the output of run() for windows
 * and messages.
 */
package net.dalvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.commons.lang.StringUtils;
import org.junit.Before;
import org.junit.Test;

/**
 * The plug-in starts and stops, and /servermanager opens the main menu.
 */
public class ServerManagerIT {

    @Before
    public void prepare() throws Exception {
        TestServer.prepare();
    }

    @Test
    public void startWritesConfigRegistersCatalogAndStopDisables() throws Exception {
        TestServer server = new TestServer();
        // start() returns the startup log, which the checks below search.
        String log = server.start();

        assertTrue(new File("plugins/ServerManager/config.yml").isFile());
        // Each catalog plugin logs one line starting with this text while enabling, 17 in all.
        assertEquals(17, StringUtils.countMatches(log, "[SM | INFO] The plugin "));
        assertTrue(log.contains("[Server] Enabling ServerManager"));
        // the command and the click listener are in place
        String menu = server.run("join Admin", "op Admin", "Admin /servermanager", "Admin click 1");
        assertTrue(menu.contains("Admin window §aServer time"));
        // Stopping the server disables the plug-in.
        assertTrue(server.run("stop").contains("[Server] Disabling ServerManager"));
    }

    @Test
    public void commandOpensMainMenuForPlayersOnly() throws Exception {
        TestServer server = TestServer.startWithAdmin();

        String menu = server.run("Admin /servermanager");
        // The main menu holds nine items in slots 0 to 8, in this order.
        assertTrue(menu.contains("Admin window §aServerManager\n"
                + "  0 REDSTONE_COMPARATOR §eServer settings\n"
                + "  1 WATCH §eServer time\n"
                + "  2 COAL §ePlayers\n"
                + "  3 EMERALD §eOperator Manager\n"
                + "  4 GLASS §eWorld Manager\n"
                + "  5 PAPER §eWhitelist Manager\n"
                + "  6 GLOWSTONE_DUST §ePlugin Manager\n"
                + "  7 MONSTER_EGG §eEntity Manager\n"
                + "  8 STRING §eChatColor Manager\n"));
        // The console has no player, so it gets the prefixed refusal instead of a menu.
        assertTrue(server.run("/servermanager").contains("console> §8[§aServerManager§8] §7§cThis command can only be used by players!"));
    }
}
