/*
 * Drives the world and entity menus through console lines as the op Admin, then checks the printed
 * chat and menu lines and the folders left in the working directory. Each test starts from an
 * emptied folder with Admin joined and the main menu already open, so a test's first click can
 * land on a menu slot directly.
 */
package net.dalvodor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

/**
 * The world manager and the entity manager.
 */
public class WorldEntityIT {

    private TestServer server;

    @Before
    public void start() throws Exception {
        TestServer.prepare();
        server = TestServer.startWithAdmin();
    }

    /**
     * Reopens the main menu, enters the world manager, picks the create or delete button, types
     * the name and takes the anvil's output slot 2, which carries the typed name.
     */
    private String typeInWorldPrompt(int button, String name) throws Exception {
        return server.run("Admin /servermanager", "Admin click 4", "Admin click " + button, "Admin type " + name, "Admin click 2");
    }

    @Test
    public void worldsAreCreatedListedVisitedAndDeleted() throws Exception {
        assertTrue(typeInWorldPrompt(53, "alpha").contains("§aThe world was created successfully!"));
        typeInWorldPrompt(53, "beta");
        assertTrue(new File("alpha").isDirectory() && new File("beta").isDirectory());

        String list = server.run("Admin /servermanager", "Admin click 4");
        // The main world sits in slot 0, and the created worlds follow in creation order, so alpha
        // lands in slot 1 and beta in slot 2.
        assertTrue(list.contains("  0 GRASS §eworld | §bClick to teleport§8. | §7PvP§8: §7true | §7Difficulty§8: §7EASY\n"
                + "  1 GRASS §ealpha"));
        assertTrue(list.contains("  2 GRASS §ebeta"));
        assertTrue(server.run("Admin click 1").contains("[Server] Admin teleported to alpha 0.0 64.0 0.0"));

        // Button 52 deletes: the world is unloaded first, then its folder is removed.
        String deleted = typeInWorldPrompt(52, "beta");
        assertTrue(deleted.contains("[Server] Unloaded world beta"));
        assertTrue(deleted.contains("§aThe world was unloaded successfully!"));
        assertFalse(new File("beta").exists());
        assertFalse(server.run("Admin /servermanager", "Admin click 4").contains("§ebeta"));
    }

    @Test
    public void deletingAWorldThatIsNotLoadedOrCannotBeUnloadedIsRefused() throws Exception {
        new File("gamma").mkdir();

        // gamma has a folder but was never loaded, so the plug-in finds no world and leaves the
        // folder alone.
        assertTrue(typeInWorldPrompt(52, "gamma").contains("§cThe world not found!"));
        assertTrue(new File("gamma").isDirectory());

        // "world" is the first world, which the server refuses to unload, so its folder must
        // survive.
        String main = typeInWorldPrompt(52, "world");
        assertTrue(main.contains("§cThe world could not be unloaded!"));
        assertFalse(main.contains("successfully"));
        assertTrue(new File("world").isDirectory());
    }

    @Test
    public void entityManagerSpawnsTheClickedEntityAtTheAdmin() throws Exception {
        assertTrue(server.run("Admin click 7").contains("  0 MONSTER_EGG §eSpawn Bat | §7Click to spawn§8."));

        // Slot 0 of the entity manager spawns at Admin's own location, the main world's spawn.
        String bat = server.run("Admin click 0");
        assertTrue(bat.contains("[Server] Spawned BAT at world 0.0 64.0 0.0"));
        assertTrue(bat.contains("§aYou spawned the entity Bat."));
        assertTrue(server.run("Admin /servermanager", "Admin click 7", "Admin click 8")
                .contains("[Server] Spawned IRON_GOLEM at world 0.0 64.0 0.0"));
    }
}
