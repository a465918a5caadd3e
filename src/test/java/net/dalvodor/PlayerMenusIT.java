/*
 * Each test starts a server with Admin. "click N" is a left click on slot N and "click N right" a
 * right click; "type" enters text in the open anvil. The output shows windows as "<player> window
 * <title>" and items as slot, material, name and lore joined by " | ".
 */
package net.dalvodor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

/**
 * The players, operators and whitelist menus, and the anvil prompt they use.
 */
public class PlayerMenusIT {

    private TestServer server;

    @Before
    public void start() throws Exception {
        TestServer.prepare();
        server = TestServer.startWithAdmin();
    }

    @Test
    public void playerSettingsShowAndChangeTheClickedPlayer() throws Exception {
        server.run("join Bob", "Admin /servermanager");
        // Main menu slot 2 lists the online players as heads, Admin at slot 0 and Bob at slot 1,
        // with ping and gamemode in the lore.
        String players = server.run("Admin click 2");
        assertTrue(players.contains("1 SKULL_ITEM §eBob |  | §7Ping: | §b0 |  | §7Gamemode: | §bSURVIVAL"));
        // Clicking Bob opens his settings, titled with his name.
        assertTrue(server.run("Admin click 1").contains("Admin window §eBob"));

        // One left click on hearts takes the shown value from 20 to 20.5; two right clicks then
        // give 19.5, a step of 0.5 per click.
        assertTrue(server.run("Admin click 0").contains("§eHearts §7(Leftclick = +1 | Rightclick = -1) |  §7Current §8» §a20.5"));
        assertTrue(server.run("Admin click 0 right", "Admin click 0 right").contains("§7Current §8» §a19.5"));
        Player bob = server.host.getServer().getPlayerExact("Bob");
        bob.setHealth(10);
        server.run("Admin click 0");
        // From health 10, a left click gives 10.5 while the maximum stays 20.
        assertTrue(bob.getHealth() == 10.5 && bob.getMaxHealth() == 20);
        bob.setHealth(0.5);
        // At 0.5, a right click must not throw out of the click handler and leaves health at 0.5.
        assertFalse(server.run("Admin click 0 right").contains("Could not pass event"));
        assertTrue(bob.getHealth() == 0.5 && bob.getMaxHealth() == 20);
        // A right click on slot 2 takes the food level from 20 to 19.
        assertTrue(server.run("Admin click 2 right").contains("§eFood level §7(Leftclick = +1 | Rightclick = -1) |  §7Current §8» §a19"));
        assertTrue(server.run("Admin click 3").contains("§eAllow flight |  §7Current §8» §atrue"));
        // Slot 3 flips flight and slot 4 steps the gamemode from SURVIVAL to CREATIVE.
        assertTrue(server.run("Admin click 4").contains("§eGamemode |  §7Current §8» §aCREATIVE"));

        server.run("Admin click 1");
        Player admin = server.host.getServer().getPlayerExact("Admin");
        // Slot 1 shows Bob's inventory to Admin: Admin's top inventory is the very object that is
        // Bob's bottom inventory.
        assertSame(bob.getOpenInventory().getBottomInventory(), admin.getOpenInventory().getTopInventory());
        // The settings changed only Bob; Admin keeps full health, full food and no flight.
        assertTrue(admin.getHealth() == 20 && admin.getFoodLevel() == 20 && !admin.getAllowFlight());
    }

    @Test
    public void operatorsOpAndDeopATypedName() throws Exception {
        assertTrue(server.run("Admin click 3").contains("0 SKULL_ITEM §eAdmin"));

        // Slot 53 of the operators menu opens the anvil. The client gets the anvil window with the
        // key container.repair, shown as "Repair & Name".
        assertTrue(server.run("Admin click 53").contains("Admin> (window minecraft:anvil) container.repair\nAdmin window Repair & Name"));
        server.run("Admin type Carl");
        // Slot 2 is the anvil's output. Clicking it ops the typed name, and the operators menu
        // reopens listing Carl after Admin.
        String opped = server.run("Admin click 2");
        assertTrue(opped.contains("§aThe player has now op!"));
        assertTrue(opped.contains("Admin window §aOperators\n  0 SKULL_ITEM §eAdmin\n  1 SKULL_ITEM §eCarl\n"));
        // No item may be dropped to Admin when the anvil closes.
        assertFalse(opped.contains("dropped"));

        // Slot 52 opens the same prompt for removing an operator.
        server.run("Admin click 52", "Admin type Carl");
        String deopped = server.run("Admin click 2");
        assertTrue(deopped.contains("§aThe player no longer has an OP!"));
        assertFalse(deopped.contains("§eCarl"));
    }

    @Test
    public void anvilActsOnlyOnTheOutputAndLeavesTheHandlersMenuOpen() throws Exception {
        server.run("Admin click 3", "Admin click 53");

        // Clicks on the input slots change nothing: the anvil stays open with its paper in slot 0,
        // and nobody is opped.
        String input = server.run("Admin click 0", "Admin click 2");
        assertTrue(input.endsWith("Admin window Repair & Name\n  0 PAPER Write here\n"));
        assertFalse(input.contains("op!"));

        String output = server.run("Admin type Carl", "Admin click 2");
        assertTrue(output.contains("§aThe player has now op!"));
        assertTrue(output.contains("Admin window §aOperators"));
        // The operators menu the handler opened stays open, and a click in it is not taken for an
        // anvil click.
        assertTrue(server.run("Admin click 0").contains("Admin window §aOperators"));
    }

    @Test
    public void whitelistAddsAndRemovesATypedName() throws Exception {
        // Main menu slot 5 opens the whitelist. There, slot 53 prompts for a name to add and slot
        // 52 for a name to remove.
        server.run("Admin click 5", "Admin click 53", "Admin type Dave");
        assertTrue(server.run("Admin click 2").contains("§aThe player has been successfully added to the whitelist!"));
        assertTrue(server.run("Admin /servermanager", "Admin click 5").contains("0 SKULL_ITEM §eDave"));

        server.run("Admin click 52", "Admin type Dave");
        assertTrue(server.run("Admin click 2").contains("§aThe player has been successfully removed from the whitelist!"));
        assertFalse(server.run("Admin /servermanager", "Admin click 5").contains("§eDave"));
    }
}
