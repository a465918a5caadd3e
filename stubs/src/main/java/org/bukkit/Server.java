// Stand-in for the Bukkit 1.8.8 server (stubs/): the state a running server holds, in memory.
package org.bukkit;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final Set<String> operators = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    private final Set<String> whitelist = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    private final List<World> worlds = new ArrayList<>();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Reads a key of server.properties as the file holds it now. */
    public String getProperty(String key) {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream("server.properties")) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return properties.getProperty(key);
    }

    public CraftPlayer join(String name) {
        CraftPlayer player = new CraftPlayer(name, GameMode.values()[Integer.parseInt(getProperty("gamemode"))],
                worlds.get(0).getSpawnLocation());
        players.put(name.toLowerCase(), player);
        System.out.println("[Server] " + name + " joined the game");
        return player;
    }

    public Collection<CraftPlayer> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public CraftPlayer getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = getPlayerExact(name);
        return player != null ? player : new OfflinePlayer(name);
    }

    public Set<OfflinePlayer> getOfflinePlayers(Set<String> names) {
        Set<OfflinePlayer> result = new LinkedHashSet<>();
        for (String name : names)
            result.add(getOfflinePlayer(name));
        return result;
    }

    public Set<String> getOperatorNames() {
        return operators;
    }

    public Set<String> getWhitelistNames() {
        return whitelist;
    }

    /**
     * Names match case-sensitively in this stub, whereas CraftBukkit looks worlds up by
     * lower-cased name, so "ALPHA" finds alpha there but not here.
     */
    public World getWorld(String name) {
        for (World world : worlds)
            if (world.getName().equals(name))
                return world;
        return null;
    }

    public List<World> getWorlds() {
        return new ArrayList<>(worlds);
    }

    /**
     * Only the creator's name is used here, and pvp and difficulty come from server.properties,
     * while CraftBukkit also applies the creator's environment, seed and generator.
     */
    public World createWorld(WorldCreator creator) {
        World world = getWorld(creator.name());
        if (world == null) {
            new File(creator.name()).mkdirs();
            world = new World(creator.name(), Boolean.parseBoolean(getProperty("pvp")),
                    Difficulty.values()[Integer.parseInt(getProperty("difficulty"))]);
            worlds.add(world);
            System.out.println("[Server] Loaded world " + world.getName());
        }
        return world;
    }

    /** Refuses the first world and any world that a player is in. */
    public boolean unloadWorld(String name) {
        World world = getWorld(name);
        if (world == null || worlds.indexOf(world) == 0)
            return false;
        for (Player player : players.values())
            if (player.getWorld() == world)
                return false;
        worlds.remove(world);
        System.out.println("[Server] Unloaded world " + name);
        return true;
    }
}
