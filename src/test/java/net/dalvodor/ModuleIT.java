/*
 * Covers addon jars in the addons folder and the module API they call, against a SpigotMcServer.
 * The SpigotMcServer answers each resource ID with the jar <id>.jar from a temporary folder.
 * Before each test, the config points the API address at that server's port; the server under test
 * is started inside each test, after its jars are in place. After each test, the SpigotMcServer is
 * stopped.
 */
package net.dalvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.SpigotMcServer;

/**
 * Addon modules, the module API, ServerPlayer and the update check.
 */
public class ModuleIT {

    /**
     * ServerManager scans this folder for addon jars when it starts.
     */
    private static final String ADDONS = "plugins/ServerManager/addons/";

    private File spigotMc;
    private SpigotMcServer spigotMcServer;

    @Before
    public void prepare() throws Exception {
        TestServer.prepare();
        spigotMc = Files.createTempDirectory("spigotmc").toFile();
        // Port 0 is passed and the actual port is read back with getPort for the config.
        spigotMcServer = new SpigotMcServer(0, spigotMc);
        TestServer.writeConfig("http://localhost:" + spigotMcServer.getPort());
    }

    @After
    public void stop() {
        spigotMcServer.stop();
    }

    @Test
    public void addonIsEnabledOnStartAndTheSameInstanceDisabledOnStop() throws Exception {
        TestServer.jar(new File(ADDONS + "addon.jar"), null, "Addon");
        TestServer server = new TestServer();

        // The number logged on enable identifies the addon instance. The disable line must repeat
        // it, proving the same instance is disabled on stop.
        Matcher enabled = Pattern.compile("\\[Addon] enabled (\\d+)").matcher(server.start());
        assertTrue(enabled.find());
        assertTrue(server.run("stop").contains("[Addon] disabled " + enabled.group(1) + ", files 1"));
    }

    @Test
    public void addonJarWhoseFirstClassIsAHelperIsLoadedAndOtherFilesAreSkipped() throws Exception {
        // The helper class is first in the jar, so the loader must find the addon class among the
        // jar's classes. notes.txt checks that a file that is not a jar leaves startup error-free.
        TestServer.jar(new File(ADDONS + "helped.jar"), null, "AddonHelper", "Addon");
        FileUtils.write(new File(ADDONS + "notes.txt"), "not a jar", "UTF-8");

        String log = new TestServer().start();
        assertTrue(log.contains("[Addon] enabled"));
        assertFalse(log.contains("Error occurred while enabling"));
        assertTrue(log.contains("[Server] Done"));
    }

    private TestServer startWithApiAddon() throws Exception {
        TestServer.jar(new File(ADDONS + "api.jar"), null, "ApiAddon");
        // The addon asks SpigotMC about ID 12345, which answers with this jar named Addon Game
        // Plugin, version 3.0.
        File served = TestServer.pluginJar(new File(spigotMc, "12345.jar"), "Addon Game Plugin", "3.0");
        // the game plugins of the catalog, whose menu needs SpigotMC to know each of them
        for (String id : new String[]{"6799", "167", "72100", "47572"})
            FileUtils.copyFile(served, new File(spigotMc, id + ".jar"));
        TestServer server = TestServer.startWithAdmin();
        server.run("join Bob");
        return server;
    }

    @Test
    public void moduleApiSetsPropertiesRegistersAndInstallsPlugins() throws Exception {
        TestServer server = startWithApiAddon();

        // Chatting "api" makes the addon use the module API. The reply shows max-players set to
        // 42, a count of 5 games and the name looked up for ID 12345.
        assertTrue(server.run("Bob chat api").contains("Bob> max-players 42, games 5, 12345 is Addon Game Plugin"));
        // The addon's installed plugin lands in the plugins folder under the file name the addon
        // chose.
        assertTrue(new File("plugins/addon-game.jar").isFile());
        // Main menu slot 6 opens the plugin manager and its slot 3 the game plugins. The addon's
        // game is at slot 4, after the catalog's four.
        assertTrue(server.run("Admin /servermanager", "Admin click 6", "Admin click 3").contains("4 PAPER §aAddon Game |"));
    }

    @Test
    public void serverPlayerSendsChatAndActionBarAndChecksAchievements() throws Exception {
        TestServer server = startWithApiAddon();

        String answer = server.run("Bob chat bar");
        // The action bar text comes first. Then the inventory-opened check answers false, and
        // after the inventory is opened, true.
        assertTrue(answer.contains("Bob> (action bar) Hello \"bar\"\nBob> inventory opened: false\nBob> inventory opened: true\n"));
        // The action bar goes only to Bob, who chatted, not to Admin.
        assertFalse(answer.contains("Admin> (action bar)"));
    }

    @Test
    public void updateCheckDownloadsOnlyAnotherVersion() throws Exception {
        TestServer server = startWithApiAddon();
        // 79580 is the ID the update check asks for. Serving ServerManager's own jar means the
        // same version, so nothing is downloaded.
        FileUtils.copyFile(TestServer.PLUGIN_JAR, new File(spigotMc, "79580.jar"));
        assertTrue(server.run("Bob chat update").contains("[SM | INFO] No updates could be found."));

        // Serving version 2.0 makes the check download it. ServerManager is then disabled and
        // enabled again, and its jar now holds version 2.0.
        TestServer.pluginJar(new File(spigotMc, "79580.jar"), "ServerManager", "2.0");
        String update = server.run("Bob chat update");
        assertTrue(update.contains("[Server] Disabling ServerManager\n"));
        assertTrue(update.contains("[Server] Enabling ServerManager\n"));
        assertTrue(update.contains("Update successfully downloaded"));
        try (JarFile jar = new JarFile("plugins/ServerManager.jar")) {
            assertTrue(IOUtils.toString(jar.getInputStream(jar.getJarEntry("plugin.yml")), "UTF-8").contains("version: '2.0'"));
        }
        // After the update ServerManager is enabled again.
        assertEquals(true, server.host.getServer().getPluginManager().getPlugin("ServerManager").isEnabled());
        String gamePlugins = server.run("Admin /servermanager", "Admin click 6", "Admin click 3");
        assertTrue(gamePlugins.contains("  4 PAPER §aAddon Game |"));
        // The game plugin list still ends at slot 4, so the restart does not register the addon's
        // game a second time.
        assertFalse(gamePlugins.contains("  5 PAPER §a"));
    }
}
