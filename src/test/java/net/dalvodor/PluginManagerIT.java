/*
 * Covers the plugin manager. Before each test, a SpigotMcServer serves four jars and ratings from
 * a temporary folder, the config points at its port, Admin is started and the plugin manager, slot
 * 6 of the main menu, is opened. After each test, the SpigotMcServer is stopped.
 */
package net.dalvodor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.plugin.Plugin;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.SpigotMcServer;

/**
 * The plugin catalog, any SpigotMC plugin by ID and the enabled plugins,
 * against the SpigotMC stand-in.
 */
public class PluginManagerIT {

    private File spigotMc;
    private SpigotMcServer spigotMcServer;
    private TestServer server;

    @Before
    public void start() throws Exception {
        TestServer.prepare();
        spigotMc = Files.createTempDirectory("spigotmc").toFile();
        // Each served jar is a plugin named Plugin<id>, version 2.1. 67701 is behind the catalog's
        // first entry and 12345 is used for the typed ID.
        for (String id : new String[]{"67701", "79519", "63729", "12345"})
            TestServer.pluginJar(new File(spigotMc, id + ".jar"), "Plugin" + id, "2.1");
        // With ratings 5, 4 and 5 the average is 14 / 3 = 4.67, which the menu shows as 4 out of
        // 5.
        Files.write(new File(spigotMc, "67701.ratings").toPath(), "5\n4\n5\n".getBytes());
        spigotMcServer = new SpigotMcServer(0, spigotMc);
        TestServer.writeConfig("http://localhost:" + spigotMcServer.getPort());
        server = TestServer.startWithAdmin();
        server.run("Admin click 6");
    }

    @After
    public void stop() {
        spigotMcServer.stop();
    }

    @Test
    public void catalogShowsDownloadsAndRatingAndAClickInstallsAndEnables() throws Exception {
        // Slot 0 opens the catalog. BanItem shows 0 downloads before anything is downloaded.
        String menu = server.run("Admin click 0");
        assertTrue(menu.contains("  0 PAPER §aBanItem [1.7-1.15] |   | §7Author: §bAuthorSeven |   | §7Description: | "
                + "§bLightweight, powerful & configurable per world ban item plugin |   | §7Total downloads: | §b0 |  | "
                + "§7Rating: | §64§8/§a5 §6✦ |  | §7Click to download."));
        assertTrue(menu.contains("  1 PAPER §aDriveBackupV2"));

        // Clicking the entry downloads the jar under the entry's name. The jar is then loaded and
        // enabled under the name in its plugin.yml, Plugin67701.
        String install = server.run("Admin click 0");
        assertTrue(install.contains("[Server] Loaded plugin Plugin67701 2.1\n[Server] Enabling Plugin67701\n"));
        assertTrue(install.contains("§aThe plugin was successfully activated."));
        assertTrue(new File("plugins/BanItem [1.7-1.15].jar").isFile());
        // The served count goes up to 1 after the download.
        assertTrue(server.run("Admin /servermanager", "Admin click 6", "Admin click 0").contains("§7Total downloads: | §b1 |"));
        // Slot 8 lists the enabled plugins, now including the new one.
        assertTrue(server.run("Admin /servermanager", "Admin click 6", "Admin click 8").contains("PAPER §ePlugin67701"));
    }

    @Test
    public void catalogWithoutSpigotMcListsThePluginsWithoutFigures() throws Exception {
        // With 79519.jar gone, SpigotMC no longer knows that ID. Its entry is still listed with
        // its author, and the entries after it still appear.
        new File(spigotMc, "79519.jar").delete();
        String unknown = server.run("Admin click 0");
        assertTrue(unknown.contains("  1 PAPER §aDriveBackupV2 |   | §7Author: §bAuthorEight"));
        assertTrue(unknown.contains("  2 PAPER §aNo Physics"));

        // With SpigotMC unreachable, the catalog is still listed, only without download figures.
        spigotMcServer.stop();
        server.run("Admin /servermanager", "Admin click 6");

        String menu = server.run("Admin click 0");
        assertTrue(menu.contains("  0 PAPER §aBanItem [1.7-1.15] |   | §7Author: §bAuthorSeven"));
        assertFalse(menu.contains("Total downloads"));
    }

    @Test
    public void aTypedIdIsDownloadedToThePluginsFolder() throws Exception {
        // Slot 4 prompts for an ID; 12345 is saved as plugins/12345.jar.
        server.run("Admin click 4", "Admin type 12345");

        assertTrue(server.run("Admin click 2").contains("§aThe plugin has now been successfully installed!"));
        assertTrue(new File("plugins/12345.jar").isFile());
    }

    @Test
    public void unknownAndNonNumericIdsGetTheirMessages() throws Exception {
        server.run("Admin click 4", "Admin type 99999");
        // 99999 is not served, so it gets the not-found message. "twelve" is no number, so it gets
        // the general error, and no jar is written for either.
        assertTrue(server.run("Admin click 2").contains("§cThe ID of the plugin could not be found on SpigotMC."));

        server.run("Admin /servermanager", "Admin click 6", "Admin click 4", "Admin type twelve");
        assertTrue(server.run("Admin click 2").contains("§cAn error has occurred!"));
        assertFalse(new File("plugins/99999.jar").exists());
    }

    @Test
    public void activatedPluginIsDisabledByAClickAndReloadEnablesAll() throws Exception {
        TestServer.pluginJar(new File("plugins/Extra.jar"), "Extra", "1.0");
        // Extra.jar goes into plugins before a second start, which then begins enabled with it.
        server = TestServer.startWithAdmin();
        server.run("Admin click 6");

        assertTrue(server.run("Admin click 8").contains("  0 PAPER §eExtra"));
        // Clicking an enabled plugin disables it and removes it from the list.
        assertTrue(server.run("Admin click 0").contains("[Server] Disabling Extra"));
        assertFalse(server.run("Admin /servermanager", "Admin click 6", "Admin click 8").contains("§eExtra"));

        // Slot 7 reloads; afterwards every plugin, Extra included, is enabled.
        String reload = server.run("Admin /servermanager", "Admin click 6", "Admin click 7");
        assertTrue(reload.contains("Admin> §7[INFO: §aReloaded plugins successfully.§7]"));
        for (Plugin plugin : server.host.getServer().getPluginManager().getPlugins())
            assertTrue(plugin.getName(), plugin.isEnabled());
        String worldPlugins = server.run("Admin /servermanager", "Admin click 6", "Admin click 0");
        assertTrue(worldPlugins.contains("  2 PAPER §aNo Physics"));
        // After the reload the catalog still ends at slot 2, so its entries are not added twice.
        assertFalse(worldPlugins.contains("  3 PAPER §a"));
    }
}
