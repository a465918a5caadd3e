/*
 * Routes clicks inside the plugin's chest menus to actions, choosing the menu by the clicked
 * inventory's title and the action by the clicked item's material or display name. A single Bukkit
 * event handler first drops clicks with no inventory, item, meta or display name, then checks the
 * clicker's permission before any menu logic runs. Main-menu and plugin-manager buttons open
 * submenus through PlayerHandler, and settings buttons write server properties and save them.
 * Operator, whitelist, world, plugin-ID and skin buttons open an AnvilGUI whose callback acts on
 * the typed name once the output slot is clicked. Plugin downloads go through ServerManager's
 * plugin installer into the plugins folder, and a closing loop handles a per-player settings menu
 * titled with an online player's name.
 */
package net.dalvodor.listeners;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import net.dalvodor.ServerManager;
import net.dalvodor.utils.PlayerHandler;
import net.dalvodor.utils.Properties;
import net.dalvodor.utils.builder.ItemBuilder;
import net.dalvodor.utils.builder.anvil.AnvilGUI;
import net.dalvodor.utils.plugin.handler.ServerPlugin;
import net.dalvodor.utils.plugin.handler.ServerPluginManager;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.InvalidPluginException;
import org.bukkit.plugin.Plugin;

/**
 * Holds no fields, so each click is handled from the event plus ServerManager's shared instance;
 * like any Bukkit Listener, it must be registered with the plugin manager for handle to be called.
 */
public class InventoryClickListener implements Listener {

    /**
     * Bukkit calls this for every click in any inventory, not only this plugin's menus, so the
     * title comparisons below are what keep it from acting on other windows.
     */
    @EventHandler
    public void handle(InventoryClickEvent event) {
        // A click outside the window has no clicked inventory; returning here keeps every title
        // comparison below from dereferencing null.
        if (event.getClickedInventory() == null)
            return;

        if (event.getClickedInventory().getTitle() == null)
            return;

        // An empty slot can give no current item; the meta, display-name and type guards that
        // follow all depend on this one passing first.
        if (event.getCurrentItem() == null)
            return;

        if (event.getCurrentItem().getItemMeta() == null)
            return;

        // Items without a display name are ignored, because several branches switch on the display
        // name and a Java switch on a null String throws NullPointerException.
        if (event.getCurrentItem().getItemMeta().getDisplayName() == null)
            return;

        // Guards the material switches below, since a switch on a null enum value also throws.
        if (event.getCurrentItem().getType() == null)
            return;

        // getWhoClicked returns a HumanEntity; the cast assumes a Player, which the rest of the
        // handler needs for messages, permissions and teleporting.
        Player player = (Player) event.getWhoClicked();
        // A new PlayerHandler is built for each click around the clicker; the anvil callbacks
        // capture it and keep using it after this method has returned.
        PlayerHandler playerHandler = new PlayerHandler(player);

        // Either permission unlocks every menu below, though some actions test a further
        // permission of their own. Without either, the method returns having done nothing, not
        // even cancelling the click.
        if (player.hasPermission("servermanager.clickgui") || player.hasPermission("servermanager.*")) {
            /*
             * The first GUI in ServerManager.
             */
            if (event.getClickedInventory().getTitle().equalsIgnoreCase("§aServerManager")) {

                // Cancelling keeps the button in the menu. It happens before the switch, so a
                // click on any slot, even one matching no case, is cancelled.
                event.setCancelled(true);

                // Main-menu buttons are told apart by material alone, so each submenu button needs
                // its own material; any other material does nothing beyond the cancel.
                switch (event.getCurrentItem().getType()) {

                    case REDSTONE_COMPARATOR:
                        // Each case only opens a submenu; no server state changes until a click
                        // lands inside that submenu.
                        playerHandler.openServerSettingsGUI();
                        break;
                    case WATCH:
                        playerHandler.openServerTimeGUI();
                        break;
                    case COAL:
                        playerHandler.openPlayersGUI();
                        break;
                    case EMERALD:
                        playerHandler.openOperatorsGUI();
                        break;
                    case GLASS:
                        playerHandler.openWorldManagerGUI();
                        break;
                    case PAPER:
                        playerHandler.openWhitelistManagerGUI();
                        break;
                    case GLOWSTONE_DUST:
                        playerHandler.openPluginManagerGUI();
                        break;
                    case MONSTER_EGG:
                        playerHandler.openEntityManagerGUI();
                        break;
                    case STRING:
                        playerHandler.openChatColorManagerGUI();
                        break;
                }
                /*
                 * Open the server settings GUI.
                 */
            } else if (event.getClickedInventory().getTitle().equalsIgnoreCase("§aServer settings")) {

                event.setCancelled(true);

                // Settings buttons are matched on their exact display name, colour codes included.
                // A String switch is case-sensitive, unlike the equalsIgnoreCase title tests, so a
                // label must match its case string character for character.
                switch (event.getCurrentItem().getItemMeta().getDisplayName()) {

                    case "§ePVP":

                        // Any stored value other than "false" (ignoring case) counts as on. So
                        // "false" becomes true, while "true", or any other text, becomes false.
                        if (ServerManager.getInstance().getPropertiesValue("pvp")
                                .equalsIgnoreCase("false")) {
                            Properties.setServerProperty(Properties.ServerProperty.PVP, true);
                        } else {
                            Properties.setServerProperty(Properties.ServerProperty.PVP, false);
                        }

                        // The save runs once after whichever branch set the value, so both
                        // directions reach the properties file.
                        Properties.savePropertiesFile();
                        break;

                    case "§eDifficulty":
                        // Maps the current difficulty name to a number to write: Peaceful writes
                        // 1, Easy 2, Normal 3 and Hard 0. A name matching none of the four writes
                        // nothing but the file is still saved.
                        if (ServerManager.getInstance().getCurrentDifficulty().equalsIgnoreCase("Peaceful")) {
                            Properties.setServerProperty(Properties.ServerProperty.DIFFICULTY, 1);
                        } else if (ServerManager.getInstance().getCurrentDifficulty().equalsIgnoreCase("Easy")) {
                            Properties.setServerProperty(Properties.ServerProperty.DIFFICULTY, 2);
                        }

                        if (ServerManager.getInstance().getCurrentDifficulty().equalsIgnoreCase("Normal")) {
                            Properties.setServerProperty(Properties.ServerProperty.DIFFICULTY, 3);
                        }

                        if (ServerManager.getInstance().getCurrentDifficulty().equalsIgnoreCase("Hard")) {
                            Properties.setServerProperty(Properties.ServerProperty.DIFFICULTY, 0);
                        }

                        Properties.savePropertiesFile();
                        break;

                    case "§eSpawn animals":

                        // Same toggle rule as PVP: only a stored "false" turns spawning on, and
                        // anything else turns it off.
                        if (ServerManager.getInstance().getPropertiesValue("spawn-animals")
                                .equalsIgnoreCase("false")) {
                            Properties.setServerProperty(Properties.ServerProperty.SPAWN_ANIMALS, true);
                        } else {
                            Properties.setServerProperty(Properties.ServerProperty.SPAWN_ANIMALS, false);
                        }

                        Properties.savePropertiesFile();
                        break;

                    // The case label includes the usage hint, so the button's display name must
                    // carry that hint word for word or this case never matches.
                    case "§eMax players §7(Leftclick = +1 | Rightclick = -1)":
                        // The stored max-players text is parsed as an int. A non-numeric value
                        // throws NumberFormatException out of the handler before any change is
                        // made.
                        int result = Integer.parseInt(ServerManager.getInstance().getPropertiesValue("max-players"));

                        // A right click lowers the value by one and a left click raises it by one,
                        // each saved at once; for example, 20 becomes 19 or 21. A click that is
                        // neither, such as a middle click, leaves both value and file untouched.
                        if (event.isRightClick()) {
                            result = result - 1;
                            Properties.setServerProperty(Properties.ServerProperty.MAX_PLAYERS, result);
                            Properties.savePropertiesFile();
                        } else if (event.isLeftClick()) {
                            result = result + 1;
                            Properties.setServerProperty(Properties.ServerProperty.MAX_PLAYERS, result);
                            Properties.savePropertiesFile();
                        }

                        break;

                    case "§eDefault Gamemode":

                        // Each branch maps the stored game mode text to another number: "0" to 1,
                        // "1" to 2, "2" to 3 and "3" to 0. The value is compared as text, so only
                        // those exact digits match.
                        if (ServerManager.getInstance().getPropertiesValue("gamemode")
                                .equalsIgnoreCase("0")) {
                            Properties.setServerProperty(Properties.ServerProperty.DEFAULT_GAMEMODE, 1);
                        } else if (ServerManager.getInstance().getPropertiesValue("gamemode")
                                .equalsIgnoreCase("1")) {
                            Properties.setServerProperty(Properties.ServerProperty.DEFAULT_GAMEMODE, 2);
                        }

                        if (ServerManager.getInstance().getPropertiesValue("gamemode")
                                .equalsIgnoreCase("2")) {
                            Properties.setServerProperty(Properties.ServerProperty.DEFAULT_GAMEMODE, 3);
                        }

                        if (ServerManager.getInstance().getPropertiesValue("gamemode")
                                .equalsIgnoreCase("3")) {
                            Properties.setServerProperty(Properties.ServerProperty.DEFAULT_GAMEMODE, 0);
                        }

                        Properties.savePropertiesFile();
                        break;

                    case "§eHardcore":

                        // Hardcore uses the same toggle rule: a stored "false" becomes true,
                        // anything else becomes false.
                        if (ServerManager.getInstance().getPropertiesValue("hardcore")
                                .equalsIgnoreCase("false")) {
                            Properties.setServerProperty(Properties.ServerProperty.HARDCORE, true);
                        } else {
                            Properties.setServerProperty(Properties.ServerProperty.HARDCORE, false);
                        }

                        Properties.savePropertiesFile();
                        break;
                }
                /*
                 * Open to GUI again with the new look!
                 */
                playerHandler.openServerSettingsGUI();
                // The reopen and this message follow any click in this menu, including one on an
                // item that matched no case, so the message is sent even when nothing changed.
                player.sendMessage(ServerManager.getInstance().getPrefix() + "§aThe setting has been changed!");

                /*
                 * Open the server time GUI.
                 */
            } else if (event.getClickedInventory().getTitle().equalsIgnoreCase("§aServer time")) {

                event.setCancelled(true);

                // Both time buttons are matched by exact display name; any other item only
                // triggers the reopen and message below.
                switch (event.getCurrentItem().getItemMeta().getDisplayName()) {

                    case "§eDay":
                        // setTime takes ticks and changes only the clicker's current world; other
                        // worlds keep their own time.
                        player.getWorld().setTime(1000);
                        break;

                    case "§eNight":
                        player.getWorld().setTime(13000);
                        break;
                }
                /*
                 * Open to GUI again with the new look!
                 */
                playerHandler.openServerTimeGUI();
                // As in the settings menu, this follows every click here, whether or not a time
                // button matched.
                player.sendMessage(ServerManager.getInstance().getPrefix() + "§aThe time has been changed!");

                /*
                 * Open the player options GUI.
                 */
            } else if (event.getClickedInventory().getTitle().equalsIgnoreCase("§aPlayers")) {

                event.setCancelled(true);

                // The display name is passed on unchanged, colour code included. The loop at the
                // end of this method handles the resulting menu only if its title equals "§e" plus
                // an online player's name.
                String clickedPlayerName = event.getCurrentItem().getItemMeta().getDisplayName();
                playerHandler.openPlayersSettingsGUI(clickedPlayerName);

                /*
                 * Open the operators GUI.
                 */
            } else if (event.getClickedInventory().getTitle().equalsIgnoreCase("§aOperators")) {

                event.setCancelled(true);

                // Only ARROW items act in the operators menu; a click on any other item is just
                // cancelled.
                if (event.getCurrentItem().getType().equals(Material.ARROW)) {

                    // The deop and op buttons share one material and differ only in display name,
                    // compared ignoring case.
                    if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aDeop a player")) {

                        // The callback runs later, when the clicker uses the anvil. Its parameter
                        // named event shadows the inventory click event, so inside it event is the
                        // anvil event, while player and playerHandler are the values captured from
                        // this click.
                        AnvilGUI anvilGUI = new AnvilGUI(player, new AnvilGUI.AnvilClickEventHandler() {
                            @Override
                            public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {

                                // A click that reports no slot or no typed name returns here and
                                // leaves the anvil open for another try.
                                if (event.getSlot() == null)
                                    return;

                                if (event.getName() == null)
                                    return;

                                // Only a click on the output slot submits the typed name; clicks
                                // on the input slots fall through and do nothing.
                                if (event.getSlot().equals(AnvilGUI.AnvilSlot.OUTPUT)) {

                                    if (Bukkit.getOfflinePlayer(event.getName()) != null) {

                                        OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(event.getName());

                                        // Only an operator is changed. A player who is not an
                                        // operator keeps that status, and the clicker gets a
                                        // notice instead.
                                        if (offlinePlayer.isOp()) {
                                            player.sendMessage(ServerManager.getInstance().getPrefix() + "§aThe player no longer has an OP!");
                                            offlinePlayer.setOp(false);
                                        } else {
                                            player.sendMessage(ServerManager.getInstance().getPrefix() + "§cThe player has already no op!");
                                        }

                                        // Both outcomes set the close and destroy flags on the
                                        // anvil event, then reopen the operators menu, so the
                                        // clicker ends up back where the action started.
                                        event.setWillClose(true);
                                        event.setWillDestroy(true);
                                        playerHandler.openOperatorsGUI();

                                    } else {
                                        player.sendMessage(ServerManager.getInstance().getPrefix() + "§cThe player was not found!");
                                        event.setWillClose(true);
                                        event.setWillDestroy(true);
                                        playerHandler.openOperatorsGUI();
                                    }
                                }
                            }
                        });
                        // The left input needs an item so the anvil has something to rename; the
                        // typed text reaches the callback through getName.
                        anvilGUI.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, new ItemBuilder(Material.PAPER).setDisplayName("Write here").build());
                        try {
                            // open can fail with reflection exceptions. These are only printed to
                            // standard error, so the clicker gets no message and the operators
                            // menu stays open.
                            anvilGUI.open();
                        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                            e.printStackTrace();
                        }

                    } else if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aOp a player")) {

                        // Mirrors the deop anvil with the test inverted: only a player who is not
                        // an operator is promoted, and an existing operator gets a notice instead.
                        AnvilGUI anvilGUI = new AnvilGUI(player, new AnvilGUI.AnvilClickEventHandler() {
                            @Override
                            public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {

                                if (event.getSlot() == null)
                                    return;

                                if (event.getName() == null)
                                    return;

                                if (event.getSlot().equals(AnvilGUI.AnvilSlot.OUTPUT)) {

                                    if (Bukkit.getOfflinePlayer(event.getName()) != null) {

                                        OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(event.getName());

                                        if (!offlinePlayer.isOp()) {
                                            player.sendMessage(ServerManager.getInstance().getPrefix() + "§aThe player has now op!");
                                            offlinePlayer.setOp(true);
                                        } else {
                                            player.sendMessage(ServerManager.getInstance().getPrefix() + "§cThe player has already op!");
                                        }

                                        event.setWillClose(true);
                                        event.setWillDestroy(true);
                                        playerHandler.openOperatorsGUI();

                                    } else {
                                        player.sendMessage(ServerManager.getInstance().getPrefix() + "§cThe player was not found!");
                                        event.setWillClose(true);
                                        event.setWillDestroy(true);
                                        playerHandler.openOperatorsGUI();
                                    }
                                }
                            }
                        });
                        anvilGUI.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, new ItemBuilder(Material.PAPER).setDisplayName("Write here").build());
                        try {
                            anvilGUI.open();
                        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                            e.printStackTrace();
                        }
                    }
                }
                /*
                 * Open the Worldmanager GUI.
                 */
            } else if (event.getClickedInventory().getTitle().equalsIgnoreCase("§aWorldManager")) {

                event.setCancelled(true);

                if (event.getCurrentItem().getType().equals(Material.GRASS)) {

                    // GRASS items stand for worlds. The name is the display name with every "§e"
                    // removed, so "§eworld_nether" looks up "world_nether" among the loaded
                    // worlds.
                    World world = Bukkit.getWorld(event.getCurrentItem().getItemMeta().getDisplayName().replaceAll("§e", ""));

                    if (world != null) {
                        // Teleports the clicker to that world's spawn location. If no world has
                        // that name, a message is sent instead and the menu stays open.
                        player.teleport(world.getSpawnLocation());
                    } else {
                        player.sendMessage(ServerManager.getInstance().getPrefix() + "§cWorld not found!");
                    }

                } else if (event.getCurrentItem().getType().equals(Material.ARROW)) {

                    // Create and delete are ARROW buttons told apart by exact display name; other
                    // ARROW labels do nothing.
                    switch (event.getCurrentItem().getItemMeta().getDisplayName()) {

                        case "§aCreate a world":
                            // The typed text is used directly as the world name, with no check
                            // against existing worlds or folders.
                            AnvilGUI anvilGUI = new AnvilGUI(player, new AnvilGUI.AnvilClickEventHandler() {
                                @Override
                                public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {

                                    if (event.getSlot() == null)
                                        return;

                                    if (event.getName() == null)
                                        return;

                                    if (event.getSlot().equals(AnvilGUI.AnvilSlot.OUTPUT)) {
                                        player.sendMessage(ServerManager.getInstance().getPrefix() + "§7The world is now being created!");
                                        event.setWillDestroy(true);
                                        event.setWillClose(true);

                                        // The inventory is closed before createWorld, which runs
                                        // inline in this callback; the success message is sent
                                        // only after it returns.
                                        player.closeInventory();

                                        // A WorldCreator with only a name uses default settings.
                                        // Bukkit loads an existing world of that name, or
                                        // generates a new one if there is none.
                                        Bukkit.createWorld(new WorldCreator(event.getName()));

                                        player.sendMessage(ServerManager.getInstance().getPrefix() + "§aThe world was created successfully!");
                                    }
                                }
                            });
                            // A GRASS item fills the left slot here instead of paper; the callback
                            // reads only the typed name, so the item type affects nothing
                            // downstream.
                            anvilGUI.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, new ItemBuilder(Material.GRASS).setDisplayName("Write here").build());
                            try {
                                anvilGUI.open();
                            } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                                e.printStackTrace();
                            }
                            break;

                        case "§aDelete a world":
                            // The delete callback runs three checks in order: the world must be
                            // loaded, then unloading must succeed, then the folder must be
                            // removed. Each failure sends its own message.
                            AnvilGUI anvilDeleteGUI = new AnvilGUI(player, new AnvilGUI.AnvilClickEventHandler() {
                                @Override
                                public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {

                                    if (event.getSlot() == null)
                                        return;

                                    if (event.getName() == null)
                                        return;

                                    if (event.getSlot().equals(AnvilGUI.AnvilSlot.OUTPUT)) {
                                        player.sendMessage(ServerManager.getInstance().getPrefix() + "§7The world is now being delete!");
                                        event.setWillDestroy(true);
                                        event.setWillClose(true);

                                        player.closeInventory();

                                        // Only a world loaded right now can be deleted here. A
                                        // folder whose world is not loaded is left alone and
                                        // reported as not found.
                                        if (Bukkit.getWorld(event.getName()) != null) {
                                            // Unloads without saving, then deletes the folder
                                            // named after the world, relative to the working
                                            // directory. A world whose unloading is refused, for
                                            // example the main world or one with players still in
                                            // it, keeps its folder.
                                            if (Bukkit.unloadWorld(event.getName(), false)) {
                                                try {
                                                    // deleteDirectory removes the folder and everything
                                                    // in it. An IOException is both printed and reported
                                                    // to the clicker with its message.
                                                    FileUtils.deleteDirectory(new File(event.getName()));
                                                    player.sendMessage(ServerManager.getInstance().getPrefix() + "§aThe world was unloaded successfully!");
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    player.sendMessage(ServerManager.getInstance().getPrefix() + "§cThe world folder could not be deleted: " + e.getMessage());
                                                }
                                            } else player.sendMessage(ServerManager.getInstance().getPrefix() + "§cThe world could not be unloaded!");
                                        } else player.sendMessage(ServerManager.getInstance().getPrefix() + "§cThe world not found!");
                                    }
                                }
                            });
                            anvilDeleteGUI.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, new ItemBuilder(Material.GRASS).setDisplayName("Write here").build());
                            try {
                                anvilDeleteGUI.open();
                            } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
                /*
                 * Open the WhitelistManager GUI.
                 */
            } else if (event.getClickedInventory().getTitle().equalsIgnoreCase("§aWhitelistManager")) {

                event.setCancelled(true);

                // As with operators, only ARROW items act; the two whitelist buttons differ only
                // in display name, compared ignoring case.
                if (event.getCurrentItem().getType().equals(Material.ARROW)) {

                    if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aWhitelist a player")) {

                        // Both whitelist anvils close before acting, unlike the operator ones. So
                        // the clicker is left with no menu open and only the chat message as
                        // feedback.
                        AnvilGUI anvilGUI = new AnvilGUI(player, new AnvilGUI.AnvilClickEventHandler() {
                            @Override
                            public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {

                                if (event.getSlot() == null)
                                    return;

                                if (event.getName() == null)
                                    return;

                                if (event.getSlot().equals(AnvilGUI.AnvilSlot.OUTPUT)) {

                                    event.setWillDestroy(true);
                                    event.setWillClose(true);
                                    player.closeInventory();

                                    if (Bukkit.getOfflinePlayer(event.getName()) != null) {
                                        // The whitelist flag is set, and then Bukkit reloads the
                                        // whitelist from disk before the confirmation is sent.
                                        Bukkit.getOfflinePlayer(event.getName()).setWhitelisted(true);
                                        Bukkit.reloadWhitelist();
                                        player.sendMessage(ServerManager.getInstance().getPrefix() + "§aThe player has been successfully added to the whitelist!");
                                    } else player.sendMessage(ServerManager.getInstance().getPrefix() + "§cThe player was not found!");
                                }
                            }
                        });
                        anvilGUI.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, new ItemBuilder(Material.PAPER).setDisplayName("Write here").build());
                        try {
                            anvilGUI.open();
                        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                            e.printStackTrace();
                        }
                    } else if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aRemove player from Whitelist")) {

                        AnvilGUI anvilGUI = new AnvilGUI(player, new AnvilGUI.AnvilClickEventHandler() {
                            @Override
                            public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {

                                if (event.getSlot() == null)
                                    return;

                                if (event.getName() == null)
                                    return;

                                if (event.getSlot().equals(AnvilGUI.AnvilSlot.OUTPUT)) {

                                    event.setWillDestroy(true);
                                    event.setWillClose(true);
                                    player.closeInventory();

                                    if (Bukkit.getOfflinePlayer(event.getName()) != null) {
                                        // Same lookup and reload as adding to the whitelist, with
                                        // the flag cleared instead.
                                        Bukkit.getOfflinePlayer(event.getName()).setWhitelisted(false);
                                        Bukkit.reloadWhitelist();
                                        player.sendMessage(ServerManager.getInstance().getPrefix() + "§aThe player has been successfully removed from the whitelist!");
                                    } else
                                        player.sendMessage(ServerManager.getInstance().getPrefix() + "§cThe player was not found!");
                                }
                            }
                        });
                        anvilGUI.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, new ItemBuilder(Material.PAPER).setDisplayName("Write here").build());
                        try {
                            anvilGUI.open();
                        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                            e.printStackTrace();
                        }
                    }
                }
                /*
                 * Open the PluginManager GUI.
                 */
            } else if (event.getClickedInventory().getTitle().equalsIgnoreCase("§aPluginManager")) {

                event.setCancelled(true);

                // Category buttons are told apart by material. EXP_BOTTLE and ANVIL act directly,
                // while the other cases open a category submenu.
                switch (event.getCurrentItem().getType()) {

                    case EMERALD:
                        playerHandler.openPluginManagerFunPluginsGUI();
                        break;

                    case GLOWSTONE_DUST:
                        playerHandler.openPluginManagerActivatedPluginsGUI();
                        break;

                    case GRASS:
                        playerHandler.openPluginManagerWorldPluginsGUI();
                        break;

                    case ENDER_PORTAL_FRAME:
                        playerHandler.openPluginManagerUtilityPluginsGUI();
                        break;

                    case DIAMOND_SWORD:
                        playerHandler.openPluginManagerGamePluginsGUI();
                        break;

                    case EXP_BOTTLE:
                        // Unlike the rest of the handler, these two messages carry no
                        // ServerManager prefix.
                        player.sendMessage("§7[INFO: §7Reload plugins...]");
                        player.closeInventory();
                        // Each loaded plugin is disabled and then enabled again before the loop
                        // moves on. Plugins are cycled one at a time, not all disabled first.
                        for (Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
                            Bukkit.getPluginManager().disablePlugin(plugin);
                            Bukkit.getPluginManager().enablePlugin(plugin);
                        }
                        player.sendMessage("§7[INFO: §aReloaded plugins successfully.§7]");
                        break;

                    case ANVIL:

                        // The prompt goes to chat because the anvil shows only the item's "Write
                        // here" text.
                        player.sendMessage(ServerManager.getInstance().getPrefix() + "§aWrite the ID of the plugin.");

                        AnvilGUI anvilGUI = new AnvilGUI(player, new AnvilGUI.AnvilClickEventHandler() {
                            @Override
                            public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {

                                if (event.getSlot() == null)
                                    return;

                                if (event.getName() == null)
                                    return;

                                if (event.getSlot().equals(AnvilGUI.AnvilSlot.OUTPUT)) {

                                    event.setWillDestroy(true);
                                    event.setWillClose(true);
                                    player.closeInventory();

                                    try {
                                        // The typed text must parse as an int. For example, "1234"
                                        // is looked up, while "abc" throws NumberFormatException
                                        // and reaches the catch below. The download runs only when
                                        // the installer returns info for that ID.
                                        if (ServerManager.getInstance().getPluginInstaller().getSpigotMcPluginInfo(Integer.parseInt(event.getName())) != null) {
                                            // The jar is named after the ID, for example
                                            // plugins/1234.jar, relative to the working directory.
                                            // It is downloaded but not loaded, hence the hint to
                                            // reload or restart.
                                            ServerManager.getInstance().getPluginInstaller().downloadSpigotMcPlugin(Integer.parseInt(event.getName()), new File("plugins/" + event.getName() + ".jar"));
                                            player.sendMessage(ServerManager.getInstance().getPrefix() + "§aThe plugin has now been successfully installed!");
                                            player.sendMessage(ServerManager.getInstance().getPrefix() + "§7Use §a/reload§7 or §a/restart§7 to activate the plugin!");
                                        } else
                                            player.sendMessage(ServerManager.getInstance().getPrefix() + "§cThe ID of the plugin could not be found on SpigotMC.");
                                    } catch (IOException | NumberFormatException e) {
                                        // A bad number and an I/O failure give the same generic
                                        // message, and neither is printed to the log.
                                        player.sendMessage(ServerManager.getInstance().getPrefix() + "§cAn error has occurred!");
                                    }
                                }
                            }
                        });
                        anvilGUI.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, new ItemBuilder(Material.PAPER).setDisplayName("Write here").build());
                        try {
                            anvilGUI.open();
                        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                            e.printStackTrace();
                        }
                        break;
                }

                /*
                 * Open the World plugins GUI.
                 */
            } else if (event.getClickedInventory().getTitle().equalsIgnoreCase("§aWorld plugins")) {

                event.setCancelled(true);

                if (event.getCurrentItem().getType().equals(Material.PAPER)) {

                    // Every "§a" is stripped from the display name, so "§aExample" gives
                    // "Example". That text is both the catalogue lookup key and the jar's file
                    // name.
                    String displayname = event.getCurrentItem().getItemMeta().getDisplayName().replaceAll("§a", "");

                    // The lookup runs before the permission test, but its result is used only
                    // inside that test.
                    ServerPlugin serverPlugin = ServerPluginManager.getInstance().getPluginByName(displayname);

                    // Without this extra permission, the click stays cancelled and the menu stays
                    // open with no message.
                    if (player.hasPermission("servermanager.plugin.management")) {
                        player.closeInventory();

                        player.sendMessage(ServerManager.getInstance().getPrefix() + "§7The " + displayname + " plugin will now be installed ...");
                        try {
                            // The catalogue entry's getUrl value is parsed as the numeric ID for
                            // the installer, so it must parse as an int. The jar is written to
                            // plugins/<name>.jar, the same path loaded below.
                            ServerManager.getInstance().getPluginInstaller().downloadSpigotMcPlugin(Integer.parseInt(serverPlugin.getUrl()), new File("plugins/" + displayname + ".jar"));
                            player.sendMessage(ServerManager.getInstance().getPrefix() + "§7The §a" + displayname + " plugin §7has now been successfully installed!");
                            player.sendMessage(ServerManager.getInstance().getPrefix() + "§7The plugin is now activated ...");
                            try {
                                // Unlike the plugin-ID anvil, the jar is used at once: loadPlugin
                                // reads it and enablePlugin starts it, so no reload is needed
                                // afterwards.
                                Bukkit.getPluginManager().enablePlugin(Bukkit.getPluginManager().loadPlugin(new File("plugins/" + displayname + ".jar")));
                                player.sendMessage(ServerManager.getInstance().getPrefix() + "§aThe plugin was successfully activated.");
                            } catch (InvalidPluginException | InvalidDescriptionException e) {
                                player.sendMessage(ServerManager.getInstance().getPrefix() + "§cThe plugin could not be installed: " + e.getMessage());
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            player.sendMessage(ServerManager.getInstance().getPrefix() + "§cThe plugin was not installed successfully!");
                            e.printStackTrace();
                        }
                    }
                }
                /*
                 * Open the Utility plugins GUI.
                 */
            } else if (event.getClickedInventory().getTitle().equalsIgnoreCase("§aUitlity plugins")) {

                event.setCancelled(true);

                // Same flow as the world plugins menu: strip "§a", look up the entry, check the
                // management permission, download by numeric ID, then load and enable.
                if (event.getCurrentItem().getType().equals(Material.PAPER)) {

                    String displayname = event.getCurrentItem().getItemMeta().getDisplayName().replaceAll("§a", "");
                    ServerPlugin serverPlugin = ServerPluginManager.getInstance().getPluginByName(displayname);

                    if (player.hasPermission("servermanager.plugin.management")) {
                        player.closeInventory();

                        player.sendMessage(ServerManager.getInstance().getPrefix() + "§7The " + displayname + " plugin§a will now be installed ...");
                        try {
                            ServerManager.getInstance().getPluginInstaller().downloadSpigotMcPlugin(Integer.parseInt(serverPlugin.getUrl()), new File("plugins/" + displayname + ".jar"));
                            player.sendMessage(ServerManager.getInstance().getPrefix() + "§7The §a" + displayname + " plugin §7has now been successfully installed!");
                            player.sendMessage(ServerManager.getInstance().getPrefix() + "§7The plugin is now activated ...");
                            try {
                                Bukkit.getPluginManager().enablePlugin(Bukkit.getPluginManager().loadPlugin(new File("plugins/" + displayname + ".jar")));
                                player.sendMessage(ServerManager.getInstance().getPrefix() + "§aThe plugin was successfully activated.");
                            } catch (InvalidPluginException | InvalidDescriptionException e) {
                                player.sendMessage(ServerManager.getInstance().getPrefix() + "§cThe plugin could not be installed: " + e.getMessage());
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            player.sendMessage(ServerManager.getInstance().getPrefix() + "§cThe plugin was not installed successfully!");
                            e.printStackTrace();
                        }
                    }
                }
                /*
                 * Open the Fun plugins GUI.
                 */
            } else if (event.getClickedInventory().getTitle().equalsIgnoreCase("§aFun plugins")) {

                event.setCancelled(true);

                // The install steps match the other category menus; only the wording of the first
                // chat line differs.
                if (event.getCurrentItem().getType().equals(Material.PAPER)) {

                    String displayname = event.getCurrentItem().getItemMeta().getDisplayName().replaceAll("§a", "");
                    ServerPlugin serverPlugin = ServerPluginManager.getInstance().getPluginByName(displayname);

                    if (player.hasPermission("servermanager.plugin.management")) {
                        player.closeInventory();

                        player.sendMessage(ServerManager.getInstance().getPrefix() + "§7The §a" + displayname + " plugin§7 will now be installed ...");
                        try {
                            ServerManager.getInstance().getPluginInstaller().downloadSpigotMcPlugin(Integer.parseInt(serverPlugin.getUrl()), new File("plugins/" + displayname + ".jar"));
                            player.sendMessage(ServerManager.getInstance().getPrefix() + "§7The §a" + displayname + " plugin §7has now been successfully installed!");
                            player.sendMessage(ServerManager.getInstance().getPrefix() + "§7The plugin is now activated ...");
                            try {
                                Bukkit.getPluginManager().enablePlugin(Bukkit.getPluginManager().loadPlugin(new File("plugins/" + displayname + ".jar")));
                                player.sendMessage(ServerManager.getInstance().getPrefix() + "§aThe plugin was successfully activated.");
                            } catch (InvalidPluginException | InvalidDescriptionException e) {
                                player.sendMessage(ServerManager.getInstance().getPrefix() + "§cThe plugin could not be installed: " + e.getMessage());
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            player.sendMessage(ServerManager.getInstance().getPrefix() + "§cThe plugin was not installed successfully!");
                            e.printStackTrace();
                        }
                    }
                }
                /*
                 * Open the GameplayPlugin GUI.
                 */
            } else if (event.getClickedInventory().getTitle().equalsIgnoreCase("§aGame plugins")) {

                event.setCancelled(true);

                // Follows the same download, load and enable sequence, keyed on the paper item's
                // name without "§a".
                if (event.getCurrentItem().getType().equals(Material.PAPER)) {

                    String displayname = event.getCurrentItem().getItemMeta().getDisplayName().replaceAll("§a", "");
                    ServerPlugin serverPlugin = ServerPluginManager.getInstance().getPluginByName(displayname);

                    if (player.hasPermission("servermanager.plugin.management")) {
                        player.closeInventory();

                        player.sendMessage(ServerManager.getInstance().getPrefix() + "§7The §a" + displayname + " plugin§7 will now be installed ...");
                        try {
                            ServerManager.getInstance().getPluginInstaller().downloadSpigotMcPlugin(Integer.parseInt(serverPlugin.getUrl()), new File("plugins/" + displayname + ".jar"));
                            player.sendMessage(ServerManager.getInstance().getPrefix() + "§7The §a" + displayname + " plugin §7has now been successfully installed!");
                            player.sendMessage(ServerManager.getInstance().getPrefix() + "§7The plugin is now activated ...");
                            try {
                                Bukkit.getPluginManager().enablePlugin(Bukkit.getPluginManager().loadPlugin(new File("plugins/" + displayname + ".jar")));
                                player.sendMessage(ServerManager.getInstance().getPrefix() + "§aThe plugin was successfully activated.");
                            } catch (InvalidPluginException | InvalidDescriptionException e) {
                                player.sendMessage(ServerManager.getInstance().getPrefix() + "§cThe plugin could not be installed: " + e.getMessage());
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            player.sendMessage(ServerManager.getInstance().getPrefix() + "§cThe plugin was not installed successfully!");
                            e.printStackTrace();
                        }
                    }
                }
                /*
                 * Open the activated plugins GUI.
                 */
            } else if (event.getClickedInventory().getTitle().equalsIgnoreCase("§aAll activated plugins")) {

                event.setCancelled(true);

                if (event.getCurrentItem().getType().equals(Material.PAPER)) {

                    // Every "§e" is stripped from the display name to get the plugin's name, so
                    // "§eExample" asks the plugin manager for "Example".
                    String pluginName = event.getCurrentItem().getItemMeta().getDisplayName().replaceAll("§e", "");
                    Plugin plugin = Bukkit.getPluginManager().getPlugin(pluginName);

                    if (player.hasPermission("servermanager.plugin.management")) {
                        // disablePlugin stops the plugin but leaves it registered, so it still
                        // appears in getPlugins and is enabled again by the reload button.
                        Bukkit.getPluginManager().disablePlugin(plugin);
                        player.closeInventory();
                        player.sendMessage(ServerManager.getInstance().getPrefix() + "§aThe plugin was successfully unloaded.");
                    }
                }
                /*
                 * Open the EntityManager GUI.
                 */
            } else if (event.getClickedInventory().getTitle().equalsIgnoreCase("§aEntity Manager")) {

                event.setCancelled(true);

                // Both entity buttons require this permission; without it, the click is only
                // cancelled.
                if (player.hasPermission("servermanager.entity.spawn")) {

                    if (event.getCurrentItem().getType().equals(Material.MONSTER_EGG)) {

                        // Removes the "§eSpawn " label text, so "§eSpawn Zombie" gives "Zombie",
                        // which EntityType.fromName then resolves to a type.
                        String clickedEntityName = event.getCurrentItem().getItemMeta().getDisplayName()
                                .replaceAll("§eSpawn ", "");
                        EntityType entityType = EntityType.fromName(clickedEntityName);

                        // Resolves the clicker's world by its name and spawns the entity at the
                        // clicker's exact location.
                        Bukkit.getWorld(player.getWorld().getName()).spawnEntity(player.getLocation(), entityType);

                        player.closeInventory();
                        player.sendMessage(ServerManager.getInstance().getPrefix() + "§aYou spawned the entity "
                                + clickedEntityName + ".");

                    } else if (event.getCurrentItem().getType().equals(Material.SKULL_ITEM)) {

                        // The prompt goes to chat before the anvil opens, as the anvil shows only
                        // "Write here".
                        player.sendMessage(ServerManager.getInstance().getPrefix() + "§7Write the name of the player skin.");

                        AnvilGUI anvilGUI = new AnvilGUI(player, new AnvilGUI.AnvilClickEventHandler() {
                            @Override
                            public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {

                                if (event.getSlot() == null)
                                    return;

                                if (event.getName() == null)
                                    return;

                                // On an output click, the anvil event is flagged to close and be
                                // destroyed, and the clicker's inventory is closed.
                                if (event.getSlot().equals(AnvilGUI.AnvilSlot.OUTPUT)) {

                                    event.setWillDestroy(true);
                                    event.setWillClose(true);
                                    player.closeInventory();
                                }
                            }
                        });
                        anvilGUI.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, new ItemBuilder(Material.PAPER).setDisplayName("Write here").build());
                        try {
                            anvilGUI.open();
                        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                            e.printStackTrace();
                        }
                    }
                }
                /*
                 * Open the ChatColorManager GUI.
                 */
            } else if (event.getClickedInventory().getTitle().equalsIgnoreCase("§aChatColor Manager")) {

                event.setCancelled(true);

                if (player.hasPermission("servermanager.chatmanager")) {

                    // COAL unmutes and EMERALD mutes through ServerManager's setChatMuted, each
                    // closing the menu; PAPER opens the colour picker instead.
                    switch (event.getCurrentItem().getType()) {

                        case COAL:
                            ServerManager.getInstance().setChatMuted(false);
                            player.sendMessage(ServerManager.getInstance().getPrefix() + "§aYou have successfully unmuted the chat for everyone!");
                            player.closeInventory();
                            break;
                        case EMERALD:
                            ServerManager.getInstance().setChatMuted(true);
                            player.sendMessage(ServerManager.getInstance().getPrefix() + "§aYou have successfully muted the chat for everyone!");
                            player.closeInventory();
                            break;
                        case PAPER:
                            playerHandler.openChatColorChangeColorGUI();
                            break;
                    }
                }
                /*
                 * Open the AllChatColors GUI.
                 */
            } else if (event.getClickedInventory().getTitle().equalsIgnoreCase("§aChange Chat color")) {

                event.setCancelled(true);

                if (player.hasPermission("servermanager.chatmanager")) {

                    if (event.getCurrentItem().getType().equals(Material.WOOL)) {

                        // Takes the character right after the leading colour sign, so "§cExample"
                        // stores "c". The display name needs at least two characters, or substring
                        // throws.
                        String chatColor = event.getCurrentItem().getItemMeta().getDisplayName().substring(1, 2);
                        // Stored under the ChatPrefix key and written out at once by saveConfig,
                        // so the choice is kept in the plugin's config.
                        ServerManager.getInstance().getConfig().set("ChatPrefix", chatColor);
                        ServerManager.getInstance().saveConfig();
                        player.sendMessage(ServerManager.getInstance().getPrefix() + "§aYou changed the chat color!");

                    } else if (event.getCurrentItem().getType().equals(Material.PAPER)) {

                        // PAPER writes an empty value under the same key, saves, and sends the
                        // same confirmation as a colour pick.
                        ServerManager.getInstance().getConfig().set("ChatPrefix", "");
                        ServerManager.getInstance().saveConfig();

                        player.sendMessage(ServerManager.getInstance().getPrefix() + "§aYou changed the chat color!");
                    }
                }
            }

            /*
             * Handles clicks in the settings GUI of an online player, whose title is the player name.
             */
            for (Player target : Bukkit.getOnlinePlayers()) {
                // This runs after the title chain for every permitted click and compares with
                // case-sensitive equals against "§e" plus each online name. A menu for a player
                // who has since left matches nobody, so the click is then not cancelled.
                if (event.getClickedInventory().getTitle().equals("§e" + target.getName())) {

                    event.setCancelled(true);

                    // Buttons are told apart by material and act on target, the player named in
                    // the title, not on the clicker.
                    switch (event.getCurrentItem().getType()) {

                        case COAL:
                            // Moves one step per click through SURVIVAL, CREATIVE, ADVENTURE and
                            // SPECTATOR, then back to SURVIVAL; the else chain ensures only one
                            // step is taken.
                            if (target.getGameMode().equals(GameMode.SURVIVAL)) target.setGameMode(GameMode.CREATIVE);
                            else if (target.getGameMode().equals(GameMode.CREATIVE)) target.setGameMode(GameMode.ADVENTURE);
                            else if (target.getGameMode().equals(GameMode.ADVENTURE)) target.setGameMode(GameMode.SPECTATOR);
                            else if (target.getGameMode().equals(GameMode.SPECTATOR)) target.setGameMode(GameMode.SURVIVAL);
                            // Reopens with the same title, so the menu shows the new state and
                            // later clicks in it are still handled by this loop.
                            playerHandler.openPlayersSettingsGUI(event.getClickedInventory().getTitle());
                            break;
                        case REDSTONE:

                            // Max health and current health both move by 0.5 from their own
                            // values, so this raises or lowers the cap as well. For example, 20.0
                            // becomes 20.5 on a left click. A right click at 0.5 health changes
                            // nothing, as neither may fall to zero.
                            double currentHealth = target.getHealth();

                            if (event.isRightClick() && currentHealth > 0.5) {
                                currentHealth = currentHealth - 0.5;
                                target.setMaxHealth(target.getMaxHealth() - 0.5);
                                target.setHealth(currentHealth);
                            } else if (event.isLeftClick()) {
                                currentHealth = currentHealth + 0.5;
                                // Max health is raised before health because setHealth rejects a
                                // value above the current maximum. With both at 20.0, a health of
                                // 20.5 is accepted only once the cap is 20.5.
                                target.setMaxHealth(target.getMaxHealth() + 0.5);
                                target.setHealth(currentHealth);
                            }

                            playerHandler.openPlayersSettingsGUI(event.getClickedInventory().getTitle());
                            break;
                        case CHEST:
                            // Opens the bottom inventory of the target's current view to the
                            // clicker. No reopen follows, because this window replaces the
                            // settings menu.
                            player.openInventory(target.getOpenInventory().getBottomInventory());
                            break;
                        case HOPPER:
                            // Food level moves by one per click: 18 becomes 17 on a right click or
                            // 19 on a left click. No range is applied before setFoodLevel.
                            int currentFood = target.getFoodLevel();
                            if (event.isRightClick()) {
                                currentFood--;
                                target.setFoodLevel(currentFood);
                            } else if (event.isLeftClick()) {
                                currentFood++;
                                target.setFoodLevel(currentFood);
                            }
                            playerHandler.openPlayersSettingsGUI(event.getClickedInventory().getTitle());
                            break;
                        case FEATHER:
                            // Flips whether the target is allowed to fly, then reopens the menu to
                            // show the new state.
                            if (target.getAllowFlight()) target.setAllowFlight(false);
                            else target.setAllowFlight(true);
                            playerHandler.openPlayersSettingsGUI(event.getClickedInventory().getTitle());
                            break;
                    }
                }
            }
        }
    }
}
