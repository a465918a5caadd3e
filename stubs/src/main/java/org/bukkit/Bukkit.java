// Stand-in for the Bukkit 1.8.8 API (stubs/): only the members that ServerManager calls.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    /**
     * The owner is ignored here, unlike Bukkit, whose inventory keeps it as its holder.
     */
    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(title, size);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static Player getPlayerExact(String name) {
        return server.getPlayerExact(name);
    }

    public static OfflinePlayer getOfflinePlayer(String name) {
        return server.getOfflinePlayer(name);
    }

    public static Set<OfflinePlayer> getOperators() {
        return server.getOfflinePlayers(server.getOperatorNames());
    }

    public static Set<OfflinePlayer> getWhitelistedPlayers() {
        return server.getOfflinePlayers(server.getWhitelistNames());
    }

    /** The whitelist lives in memory here, so there is no file to read it back from. */
    public static void reloadWhitelist() {
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    public static List<World> getWorlds() {
        return server.getWorlds();
    }

    public static World createWorld(WorldCreator creator) {
        return server.createWorld(creator);
    }

    /**
     * The save flag is ignored here; Bukkit saves the world first when it is true.
     */
    public static boolean unloadWorld(String name, boolean save) {
        return server.unloadWorld(name);
    }
}
