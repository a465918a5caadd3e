/*
 * Builds the chest-style menus of a server management tool for one player. Each open method
 * creates a new inventory, fills it with named items from ItemBuilder, opens it for the stored
 * player and returns the same handler so calls can be chained. The contents come from live Bukkit
 * state (worlds, operators, whitelist, online players, loaded plugins), from the ServerManager and
 * ServerPluginManager singletons, and, for the plugin catalogues, from SpigotMC data fetched
 * through the plugin installer. No menu is cached: every call rebuilds its inventory from current
 * values, and these methods only place items and never react to clicks.
 */
package net.dalvodor.utils;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import net.dalvodor.ServerManager;
import net.dalvodor.utils.builder.ItemBuilder;
import net.dalvodor.utils.plugin.handler.ServerPlugin;
import net.dalvodor.utils.plugin.handler.ServerPluginManager;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.material.Wool;
import org.bukkit.plugin.Plugin;

/**
 * Holds the viewer and a fixed entity list; every menu method opens its inventory for that viewer
 * and returns this, so a caller may write new PlayerHandler(p).openGUI().
 */
public class PlayerHandler {

    /**
     * The player every menu is opened for; the viewer's own permissions decide the extra buttons
     * in the whitelist, world and operator menus.
     */
    private Player player;
    /**
     * Entity types offered in the entity manager menu, in display order.
     */
    private List<EntityType> entityTypes;

    public PlayerHandler(Player player) {
        this.player = player;
        // Arrays.asList gives a fixed-size list of 19 types, so the entity menu always holds 19
        // eggs, which fit the 36 slots it is shown in.
        entityTypes = Arrays.asList(
            EntityType.BAT, EntityType.BLAZE, EntityType.CHICKEN, EntityType.COW, EntityType.CREEPER,
            EntityType.ENDER_CRYSTAL, EntityType.ENDERMAN, EntityType.GHAST, EntityType.IRON_GOLEM,
            EntityType.GUARDIAN, EntityType.GIANT, EntityType.MAGMA_CUBE, EntityType.OCELOT,
            EntityType.MUSHROOM_COW, EntityType.PIG, EntityType.RABBIT, EntityType.SHEEP,
            EntityType.ZOMBIE, EntityType.PIG_ZOMBIE
        );
    }

    public PlayerHandler openGUI() {

        // Size 9 * 2 gives two rows; only slots 0 to 8 are filled, so the second row stays empty.
        Inventory inventory = Bukkit.createInventory(null, 9 * 2, "§aServerManager");

        inventory.setItem(0, new ItemBuilder(Material.REDSTONE_COMPARATOR).setDisplayName("§eServer settings").build());
        // The material is looked up by its numeric id rather than by enum constant; the same
        // lookup is used for both items in the server time menu.
        inventory.setItem(1, new ItemBuilder(Material.getMaterial(347)).setDisplayName("§eServer time").build());
        inventory.setItem(2, new ItemBuilder(Material.COAL).setDisplayName("§ePlayers").build());
        inventory.setItem(3, new ItemBuilder(Material.EMERALD).setDisplayName("§eOperator Manager").build());
        inventory.setItem(4, new ItemBuilder(Material.GLASS).setDisplayName("§eWorld Manager").build());
        inventory.setItem(5, new ItemBuilder(Material.PAPER).setDisplayName("§eWhitelist Manager").build());
        inventory.setItem(6, new ItemBuilder(Material.GLOWSTONE_DUST).setDisplayName("§ePlugin Manager").build());
        inventory.setItem(7, new ItemBuilder(Material.MONSTER_EGG).setDisplayName("§eEntity Manager").build());
        inventory.setItem(8, new ItemBuilder(Material.STRING).setDisplayName("§eChatColor Manager").build());

        // Opening replaces whatever inventory the player was viewing.
        player.openInventory(inventory);
        return this;
    }

    public PlayerHandler openChatColorManagerGUI() {

        // addItem fills the first free slot, so the items below land in slots 0 and 1 in the order
        // they are added.
        Inventory inventory = Bukkit.createInventory(null, 9, "§aChatColor Manager");

        inventory.addItem(new ItemBuilder(Material.PAPER).setDisplayName("§eChange Chat color").build());

        // The toggle button is chosen once, when the menu opens: while chat is muted it offers
        // unmuting, otherwise muting. It does not change while the menu stays open, so it only
        // reflects a new state after the menu is rebuilt.
        if (ServerManager.getInstance().isChatMuted()) {
            inventory.addItem(new ItemBuilder(Material.COAL).setDisplayName("§eUnmute Chat").build());
        } else {
            inventory.addItem(new ItemBuilder(Material.EMERALD).setDisplayName("§eMute Chat").build());
        }


        player.openInventory(inventory);
        return this;
    }

    public PlayerHandler openChatColorChangeColorGUI() {

        // Four rows give 36 slots; the ten wool items take slots 0 to 9 and the reset button is
        // pinned to the last slot.
        Inventory inventory = Bukkit.createInventory(null, 9 * 4, "§aChange Chat color");

        // Each wool item pairs a dye colour with a display name that starts with a colour code;
        // the name, not the wool colour, carries that code.
        inventory.addItem(new ItemBuilder(new Wool(DyeColor.GREEN).toItemStack()).setDisplayName("§aGreen").setAmount(1).build());
        inventory.addItem(new ItemBuilder(new Wool(DyeColor.LIGHT_BLUE).toItemStack()).setDisplayName("§bLight blue").setAmount(1).build());
        inventory.addItem(new ItemBuilder(new Wool(DyeColor.RED).toItemStack()).setDisplayName("§4Red").setAmount(1).build());
        inventory.addItem(new ItemBuilder(new Wool(DyeColor.PINK).toItemStack()).setDisplayName("§dPink").setAmount(1).build());
        inventory.addItem(new ItemBuilder(new Wool(DyeColor.YELLOW).toItemStack()).setDisplayName("§eYellow").setAmount(1).build());
        inventory.addItem(new ItemBuilder(new Wool(DyeColor.BLACK).toItemStack()).setDisplayName("§0Black").setAmount(1).build());
        inventory.addItem(new ItemBuilder(new Wool(DyeColor.BLUE).toItemStack()).setDisplayName("§1Blue").setAmount(1).build());
        inventory.addItem(new ItemBuilder(new Wool(DyeColor.GREEN).toItemStack()).setDisplayName("§2Green").setAmount(1).build());
        inventory.addItem(new ItemBuilder(new Wool(DyeColor.ORANGE).toItemStack()).setDisplayName("§6Orange").setAmount(1).build());
        inventory.addItem(new ItemBuilder(new Wool(DyeColor.GRAY).toItemStack()).setDisplayName("§7Gray").setAmount(1).build());

        // Slot 35 is the last index of a 36-slot inventory; setItem places the button there no
        // matter how many items addItem put in front.
        inventory.setItem(35, new ItemBuilder(Material.PAPER).setDisplayName("§fReset Chat color").build());

        player.openInventory(inventory);
        return this;
    }

    public PlayerHandler openEntityManagerGUI() {

        // 36 slots are enough for all 19 entries of entityTypes.
        Inventory inventory = Bukkit.createInventory(null, 9 * 4, "§aEntity Manager");

        for (EntityType entity : entityTypes) {
            // Every entry uses the same egg material; only the display name, "Spawn " plus the
            // name EntityType reports, tells the entries apart.
            inventory.addItem(new ItemBuilder(Material.MONSTER_EGG).setDisplayName("§eSpawn " + entity.getName()).addLoreLine("§7Click to spawn§8.").build());
        }

        player.openInventory(inventory);
        return this;
    }

    public PlayerHandler openPluginManagerActivatedPluginsGUI() {

        // With 36 slots, addItem places at most 36 plugins; further plugins do not fit and are
        // left out, since the map of leftovers that addItem returns is ignored.
        Inventory inventory = Bukkit.createInventory(null, 9 * 4, "§aAll activated plugins");

        for (Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
            // Disabled plugins are skipped, so only enabled ones appear, in the order the plugin
            // manager returns them.
            if (plugin.isEnabled()) {
                // The lore lists each author on its own line via addLoreAll; a plugin with no
                // authors gets nothing between the "Authors:" header and the following blank line.
                inventory.addItem(new ItemBuilder(Material.PAPER).setDisplayName("§e" + plugin.getName())
                        .addLoreLine("")
                        .addLoreLine("§7Authors:")
                        .addLoreAll(plugin.getDescription().getAuthors())
                        .addLoreLine("")
                        .addLoreLine("§7Description:")
                        .addLoreLine(plugin.getDescription().getDescription())
                        .addLoreLine("")
                        .addLoreLine("§7Click to unload plugin.")
                        .build());
            }
        }

        player.openInventory(inventory);
        return this;
    }

    public PlayerHandler openPluginManagerFunPluginsGUI() {

        // Two rows give 18 slots, so at most 18 catalogue entries are shown.
        Inventory inventory = Bukkit.createInventory(null, 9 * 2, "§aFun plugins");

        // Each plugin in the fun category gets exactly one item: the full item when its SpigotMC
        // info loads, the reduced one from the catch block otherwise. The fetch and lookups that
        // can fail all run before addItem, so a failure never leaves a partial item behind.
        for (ServerPlugin serverPlugin : ServerPluginManager.getInstance().getFunPlugins()) {
            try {
                // getUrl must hold a numeric SpigotMC resource ID, because it is passed to
                // Integer.parseInt; a NumberFormatException is not among the caught types and
                // leaves the method. If the info is null, getAsJsonObject throws the
                // NullPointerException handled below.
                JsonObject ratingObject = ServerManager.getInstance().getPluginInstaller().getSpigotMcPluginInfo(Integer.parseInt(serverPlugin.getUrl())).getAsJsonObject("rating");

                // The info is fetched a second time for the download count. The rating is shown as
                // an integer; Gson's getAsInt drops the fraction, so an average of 4.7 appears as
                // "4/5". A missing "downloads" or "average" key makes get return null and the
                // chained call throw a NullPointerException, which selects the fallback item.
                inventory.addItem(new ItemBuilder(Material.PAPER).setDisplayName("§a" + serverPlugin.getDisplayname())
                        .addLoreLine(" ")
                        .addLoreLine("§7Author: §b" + serverPlugin.getAuthor())
                        .addLoreLine(" ")
                        .addLoreLine("§7Description:")
                        .addLoreAll(serverPlugin.getDescription())
                        .addLoreLine(" ")
                        .addLoreLine("§7Total downloads:")
                        .addLoreLine("§b" + ServerManager.getInstance().getPluginInstaller().getSpigotMcPluginInfo(Integer.parseInt(serverPlugin.getUrl())).get("downloads").getAsString())
                        .addLoreLine("")
                        .addLoreLine("§7Rating:")
                        .addLoreLine("§6" + ratingObject.get("average").getAsInt() + "§8/§a5 §6✦")
                        .addLoreLine("")
                        .addLoreLine("§7Click to download.")
                        .build());
            } catch (IOException | NullPointerException e) {
                // This fallback item has no download or rating lines, so the plugin still gets a
                // slot when its info cannot be loaded or SpigotMC does not know its ID (null info).
                inventory.addItem(new ItemBuilder(Material.PAPER).setDisplayName("§a" + serverPlugin.getDisplayname())
                        .addLoreLine(" ")
                        .addLoreLine("§7Author: §b" + serverPlugin.getAuthor())
                        .addLoreLine(" ")
                        .addLoreLine("§7Description:")
                        .addLoreAll(serverPlugin.getDescription())
                        .addLoreLine(" ")
                        .addLoreLine("§7Click to download.")
                        .build());
                // The stack trace is printed after the fallback item is added, so a failure is
                // logged but still leaves the plugin in the menu.
                e.printStackTrace();
            }
        }

        player.openInventory(inventory);
        return this;
    }

    public PlayerHandler openPluginManagerUtilityPluginsGUI() {

        // Same layout and two-row size as the fun plugin menu, filled from the utility category.
        Inventory inventory = Bukkit.createInventory(null, 9 * 2, "§aUitlity plugins");

        for (ServerPlugin serverPlugin : ServerPluginManager.getInstance().getUtilityPlugins()) {
            try {
                // As in the fun plugin menu, a null info object, a missing "rating", "downloads"
                // or "average" key, or an IOException switches this plugin to the fallback item; a
                // non-numeric getUrl is not caught.
                JsonObject ratingObject = ServerManager.getInstance().getPluginInstaller().getSpigotMcPluginInfo(Integer.parseInt(serverPlugin.getUrl())).getAsJsonObject("rating");

                inventory.addItem(new ItemBuilder(Material.PAPER).setDisplayName("§a" + serverPlugin.getDisplayname())
                        .addLoreLine(" ")
                        .addLoreLine("§7Author: §b" + serverPlugin.getAuthor())
                        .addLoreLine(" ")
                        .addLoreLine("§7Description:")
                        .addLoreAll(serverPlugin.getDescription())
                        .addLoreLine(" ")
                        .addLoreLine("§7Total downloads:")
                        .addLoreLine("§b" + ServerManager.getInstance().getPluginInstaller().getSpigotMcPluginInfo(Integer.parseInt(serverPlugin.getUrl())).get("downloads").getAsString())
                        .addLoreLine("")
                        .addLoreLine("§7Rating:")
                        .addLoreLine("§6" + ratingObject.get("average").getAsInt() + "§8/§a5 §6✦")
                        .addLoreLine("")
                        .addLoreLine("§7Click to download.")
                        .build());
            } catch (IOException | NullPointerException e) {
                // The fallback keeps name, author and description and drops the download and
                // rating lines.
                inventory.addItem(new ItemBuilder(Material.PAPER).setDisplayName("§a" + serverPlugin.getDisplayname())
                        .addLoreLine(" ")
                        .addLoreLine("§7Author: §b" + serverPlugin.getAuthor())
                        .addLoreLine(" ")
                        .addLoreLine("§7Description:")
                        .addLoreAll(serverPlugin.getDescription())
                        .addLoreLine(" ")
                        .addLoreLine("§7Click to download.")
                        .build());
                e.printStackTrace();
            }
        }

        player.openInventory(inventory);
        return this;
    }

    public PlayerHandler openPluginManagerWorldPluginsGUI() {

        // Same layout and two-row size as the fun plugin menu, filled from the world category.
        Inventory inventory = Bukkit.createInventory(null, 9 * 2, "§aWorld plugins");

        for (ServerPlugin serverPlugin : ServerPluginManager.getInstance().getWorldPlugins()) {
            try {
                // The info is fetched twice per plugin, here for the rating and again below for
                // the download count; either fetch failing with an IOException or a null result
                // selects the fallback item.
                JsonObject ratingObject = ServerManager.getInstance().getPluginInstaller().getSpigotMcPluginInfo(Integer.parseInt(serverPlugin.getUrl())).getAsJsonObject("rating");

                inventory.addItem(new ItemBuilder(Material.PAPER).setDisplayName("§a" + serverPlugin.getDisplayname())
                        .addLoreLine(" ")
                        .addLoreLine("§7Author: §b" + serverPlugin.getAuthor())
                        .addLoreLine(" ")
                        .addLoreLine("§7Description:")
                        .addLoreAll(serverPlugin.getDescription())
                        .addLoreLine(" ")
                        .addLoreLine("§7Total downloads:")
                        .addLoreLine("§b" + ServerManager.getInstance().getPluginInstaller().getSpigotMcPluginInfo(Integer.parseInt(serverPlugin.getUrl())).get("downloads").getAsString())
                        .addLoreLine("")
                        .addLoreLine("§7Rating:")
                        .addLoreLine("§6" + ratingObject.get("average").getAsInt() + "§8/§a5 §6✦")
                        .addLoreLine("")
                        .addLoreLine("§7Click to download.")
                        .build());
            } catch (IOException | NullPointerException e) {
                // The fallback item is built without download and rating lines, so a plugin whose
                // SpigotMC data cannot be read still appears.
                inventory.addItem(new ItemBuilder(Material.PAPER).setDisplayName("§a" + serverPlugin.getDisplayname())
                        .addLoreLine(" ")
                        .addLoreLine("§7Author: §b" + serverPlugin.getAuthor())
                        .addLoreLine(" ")
                        .addLoreLine("§7Description:")
                        .addLoreAll(serverPlugin.getDescription())
                        .addLoreLine("")
                        .addLoreLine("§7Click to download.")
                        .build());
                e.printStackTrace();
            }
        }

        player.openInventory(inventory);
        return this;
    }

    public PlayerHandler openPluginManagerGamePluginsGUI() {

        // Same layout and two-row size as the fun plugin menu, filled from the game category.
        Inventory inventory = Bukkit.createInventory(null, 9 * 2, "§aGame plugins");

        for (ServerPlugin serverPlugin : ServerPluginManager.getInstance().getGamePlugins()) {
            try {
                // A failure here, or in the download lookup below, is caught before anything is
                // added, so each game plugin still yields exactly one item.
                JsonObject ratingObject = ServerManager.getInstance().getPluginInstaller().getSpigotMcPluginInfo(Integer.parseInt(serverPlugin.getUrl())).getAsJsonObject("rating");

                inventory.addItem(new ItemBuilder(Material.PAPER).setDisplayName("§a" + serverPlugin.getDisplayname())
                        .addLoreLine(" ")
                        .addLoreLine("§7Author: §b" + serverPlugin.getAuthor())
                        .addLoreLine(" ")
                        .addLoreLine("§7Description:")
                        .addLoreAll(serverPlugin.getDescription())
                        .addLoreLine(" ")
                        .addLoreLine("§7Total downloads:")
                        .addLoreLine("§b" + ServerManager.getInstance().getPluginInstaller().getSpigotMcPluginInfo(Integer.parseInt(serverPlugin.getUrl())).get("downloads").getAsString())
                        .addLoreLine("")
                        .addLoreLine("§7Rating:")
                        .addLoreLine("§6" + ratingObject.get("average").getAsInt() + "§8/§a5 §6✦")
                        .addLoreLine("")
                        .addLoreLine("§7Click to download.")
                        .build());
            } catch (IOException | NullPointerException e) {
                // Reduced item used when the SpigotMC info cannot be used; the plugin's own name,
                // author and description still appear.
                inventory.addItem(new ItemBuilder(Material.PAPER).setDisplayName("§a" + serverPlugin.getDisplayname())
                        .addLoreLine(" ")
                        .addLoreLine("§7Author: §b" + serverPlugin.getAuthor())
                        .addLoreLine(" ")
                        .addLoreLine("§7Description:")
                        .addLoreAll(serverPlugin.getDescription())
                        .addLoreLine(" ")
                        .addLoreLine("§7Click to download.")
                        .build());
                e.printStackTrace();
            }
        }

        player.openInventory(inventory);
        return this;
    }

    public PlayerHandler openPluginManagerGUI() {

        // One row of nine slots: addItem puts the five category and search buttons in slots 0 to
        // 4, and setItem pins the last two buttons to slots 7 and 8, leaving 5 and 6 empty.
        Inventory inventory = Bukkit.createInventory(null, 9, "§aPluginManager");

        inventory.addItem(new ItemBuilder(Material.GRASS).setDisplayName("§eWorld plugins").build());
        inventory.addItem(new ItemBuilder(Material.ENDER_PORTAL_FRAME).setDisplayName("§eUtility plugins").build());
        inventory.addItem(new ItemBuilder(Material.EMERALD).setDisplayName("§aFun plugins").build());
        inventory.addItem(new ItemBuilder(Material.DIAMOND_SWORD).setDisplayName("§aGame plugins").build());

        inventory.addItem(new ItemBuilder(Material.ANVIL).setDisplayName("§eAny plugin from SpigotMC").build());

        // setItem targets fixed slots, so these two buttons stay in 7 and 8 however many items
        // were added before them.
        inventory.setItem(7, new ItemBuilder(Material.EXP_BOTTLE).setDisplayName("§eReload all plugins").build());
        inventory.setItem(8, new ItemBuilder(Material.GLOWSTONE_DUST).setDisplayName("§aAll activated plugins").build());

        player.openInventory(inventory);
        return this;
    }

    public PlayerHandler openWhitelistManagerGUI() {

        // Six rows give 54 slots, the largest single chest view.
        Inventory inventory = Bukkit.createInventory(null, 9 * 6, "§aWhitelistManager");

        // Heads are added from slot 0 in the order Bukkit returns whitelisted players; data value
        // 3 is set together with the skull owner so each head shows that player's name. Players
        // beyond the free slots are left out.
        for (OfflinePlayer offlinePlayer : Bukkit.getWhitelistedPlayers()) {
            inventory.addItem(new ItemBuilder(Material.SKULL_ITEM).setData((short) 3).setSkullOwner(offlinePlayer.getName()).setDisplayName("§e" + offlinePlayer.getName()).build());
        }

        // The buttons are set after the heads, so they take slots 53 and 52 even when heads were
        // placed there. A player holding the whitelist permission or the wildcard permission gets
        // both buttons.
        if (player.hasPermission("servermanager.whitelist") || player.hasPermission("servermanager.*")) {
            inventory.setItem(53, new ItemBuilder(Material.ARROW).setDisplayName("§aWhitelist a player").build());
        }

        if (player.hasPermission("servermanager.whitelist") || player.hasPermission("servermanager.*")) {
            inventory.setItem(52, new ItemBuilder(Material.ARROW).setDisplayName("§aRemove player from Whitelist").build());
        }

        player.openInventory(inventory);
        return this;
    }

    public PlayerHandler openWorldManagerGUI() {

        // Six rows give 54 slots for the loaded worlds plus the two action buttons.
        Inventory inventory = Bukkit.createInventory(null, 9 * 6, "§aWorldManager");

        for (World world : Bukkit.getWorlds()) {
            // Each world shows its current PvP flag and the name of its difficulty enum, read when
            // the menu is built.
            inventory.addItem(new ItemBuilder(Material.GRASS)
                    .setDisplayName("§e" + world.getName())
                    .addLoreLine("§bClick to teleport§8.")
                    .addLoreLine("§7PvP§8: §7" + world.getPVP())
                    .addLoreLine("§7Difficulty§8: §7" + world.getDifficulty().name())
                    .build());
        }

        // Create and delete are gated separately: a viewer with only the create permission sees
        // the button in slot 53 but not the one in slot 52. The wildcard permission grants both.
        if (player.hasPermission("servermanager.world.create") || player.hasPermission("servermanager.*")) {
            inventory.setItem(53, new ItemBuilder(Material.ARROW).setDisplayName("§aCreate a world").build());
        }

        // Set after the world items, so this button takes slot 52 even if a world item was placed
        // there.
        if (player.hasPermission("servermanager.world.delete") || player.hasPermission("servermanager.*")) {
            inventory.setItem(52, new ItemBuilder(Material.ARROW).setDisplayName("§aDelete a world").build());
        }

        player.openInventory(inventory);
        return this;
    }

    public PlayerHandler openOperatorsGUI() {

        Inventory inventory = Bukkit.createInventory(null, 9 * 6, "§aOperators");

        // Operators are listed as heads in the order Bukkit returns them; the op and deop buttons
        // below are set after them, so they occupy slots 53 and 52 regardless of what addItem
        // placed there.
        for (OfflinePlayer offlinePlayer : Bukkit.getOperators()) {
            inventory.addItem(new ItemBuilder(Material.SKULL_ITEM).setData((short) 3).setSkullOwner(offlinePlayer.getName()).setDisplayName("§e" + offlinePlayer.getName()).build());
        }

        // Op and deop are checked against separate permissions, so a viewer may see only one of
        // the two buttons.
        if (player.hasPermission("servermanager.op") || player.hasPermission("servermanager.*")) {
            inventory.setItem(53, new ItemBuilder(Material.ARROW).setDisplayName("§aOp a player").build());
        }

        if (player.hasPermission("servermanager.deop") || player.hasPermission("servermanager.*")) {
            inventory.setItem(52, new ItemBuilder(Material.ARROW).setDisplayName("§aDeop a player").build());
        }

        player.openInventory(inventory);
        return this;
    }

    public PlayerHandler openServerSettingsGUI() {

        // One row holds the six settings in slots 0 to 5, added in the order below.
        Inventory inventory = Bukkit.createInventory(null, 9, "§aServer settings");

        // Each "Current" line shows the value ServerManager returns for the server property key,
        // read when the menu opens; difficulty alone comes from getCurrentDifficulty instead of a
        // property key.
        inventory.addItem(new ItemBuilder(Material.IRON_SWORD).setDisplayName("§ePVP").addLoreLine(" §7Current §8» §a" + ServerManager.getInstance().getPropertiesValue("pvp")).build());
        inventory.addItem(new ItemBuilder(Material.MONSTER_EGG).setDisplayName("§eDifficulty").addLoreLine(" §7Current §8» §a" + ServerManager.getInstance().getCurrentDifficulty()).build());
        inventory.addItem(new ItemBuilder(Material.LONG_GRASS).setDisplayName("§eSpawn animals").addLoreLine(" §7Current §8» §a" + ServerManager.getInstance().getPropertiesValue("spawn-animals")).build());
        // The display name states the click convention of left click for +1 and right click for
        // -1; this method only shows the current value.
        inventory.addItem(new ItemBuilder(Material.HOPPER).setDisplayName("§eMax players §7(Leftclick = +1 | Rightclick = -1)").addLoreLine(" §7Current §8» §a" + ServerManager.getInstance().getPropertiesValue("max-players")).build());
        inventory.addItem(new ItemBuilder(Material.DIAMOND).setDisplayName("§eDefault Gamemode").addLoreLine(" §7Current §8» §a" + ServerManager.getInstance().getPropertiesValue("gamemode")).build());
        inventory.addItem(new ItemBuilder(Material.IRON_CHESTPLATE).setDisplayName("§eHardcore").addLoreLine(" §7Current §8» §a" + ServerManager.getInstance().getPropertiesValue("hardcore")).build());

        player.openInventory(inventory);
        return this;
    }

    public PlayerHandler openServerTimeGUI() {

        Inventory inventory = Bukkit.createInventory(null, 9, "§aServer time");

        // Both time buttons use the same material looked up by numeric id; only the display names
        // Day and Night separate them.
        inventory.addItem(new ItemBuilder(Material.getMaterial(347)).setDisplayName("§eDay").build());
        inventory.addItem(new ItemBuilder(Material.getMaterial(347)).setDisplayName("§eNight").build());

        player.openInventory(inventory);
        return this;
    }

    public PlayerHandler openPlayersGUI() {

        // Six rows give 54 slots, so at most 54 online players are shown; addItem leaves out the
        // rest.
        Inventory inventory = Bukkit.createInventory(null, 9 * 6, "§aPlayers");

        for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            // Ping is read from the server handle behind CraftPlayer, so this cast ties the menu
            // to the v1_8_R3 server classes and would fail on another server build. Gamemode shows
            // the enum constant name.
            inventory.addItem(new ItemBuilder(Material.SKULL_ITEM).setData((short) 3)
                    .setSkullOwner(onlinePlayer.getName())
                    .setDisplayName("§e" + onlinePlayer.getName())
                    .addLoreLine("")
                    .addLoreLine("§7Ping:")
                    .addLoreLine("§b" + ((CraftPlayer) onlinePlayer).getHandle().ping)
                    .addLoreLine("")
                    .addLoreLine("§7Gamemode:")
                    .addLoreLine("§b" + onlinePlayer.getGameMode())
                    .addLoreLine("")
                    .addLoreLine("§7Click for more actions.")
                    .build());
        }

        player.openInventory(inventory);

        return this;
    }

    /**
     * playerName must be at least two characters long, because substring(2) removes the first two
     * characters: "§ePlayer1" becomes "Player1".
     */
    public PlayerHandler openPlayersSettingsGUI(String playerName) {

        // The title is the name passed in, "§e" and the player name. The values shown below are
        // those of that player.
        Inventory inventory = Bukkit.createInventory(null, 9, playerName);
        // getPlayerExact matches the full name and returns null when no online player has it; the
        // first target call below then throws a NullPointerException before the menu opens.
        Player target = Bukkit.getPlayerExact(playerName.substring(2));

        // Health, food level, flight permission and gamemode are captured when the menu is built
        // and are not refreshed while it is open.
        inventory.addItem(new ItemBuilder(Material.REDSTONE).setDisplayName("§eHearts §7(Leftclick = +1 | Rightclick = -1)").addLoreLine(" §7Current §8» §a" + target.getHealth()).build());
        inventory.addItem(new ItemBuilder(Material.CHEST).setDisplayName("§eOpen inventory").build());
        inventory.addItem(new ItemBuilder(Material.HOPPER).setDisplayName("§eFood level §7(Leftclick = +1 | Rightclick = -1)").addLoreLine(" §7Current §8» §a" + target.getFoodLevel()).build());
        inventory.addItem(new ItemBuilder(Material.FEATHER).setDisplayName("§eAllow flight").addLoreLine(" §7Current §8» §a" + target.getAllowFlight()).build());
        inventory.addItem(new ItemBuilder(Material.COAL).setDisplayName("§eGamemode").addLoreLine(" §7Current §8» §a" + target.getGameMode()).build());

        // The menu opens for the stored viewer, not for the target whose values it shows.
        player.openInventory(inventory);
        return this;
    }
}
