package net.dalvodor.utils.plugin.handler;

import com.google.common.collect.Lists;

import io.netty.handler.logging.LogLevel;

import java.util.List;

import net.dalvodor.utils.log.Logger;

/**
 * ServerPluginManager main class for registering, searching and getting registered plugins.
 *
 */
public class ServerPluginManager {

    /**
     * This is created when the class loads, and getInstance always returns this one registry.
     */
    private static ServerPluginManager instance = new ServerPluginManager();
    /**
     * Holds every registered plugin in registration order; each category list below holds its
     * subset.
     */
    private List<ServerPlugin> plugins = Lists.newArrayList();
    private List<ServerPlugin> worldPlugins = Lists.newArrayList();
    private List<ServerPlugin> utilityPlugins = Lists.newArrayList();
    private List<ServerPlugin> funPlugins = Lists.newArrayList();
    private List<ServerPlugin> gamePlugins = Lists.newArrayList();

    /**
     * Will register a world registration
     *
     * @param serverPlugin plugin which should be register
     */
    public void registerWorldPlugin(ServerPlugin serverPlugin) {
        // Both adds must stay paired so plugins stays the union of the category lists. Nothing
        // checks for duplicates, so registering twice adds twice.
        this.worldPlugins.add(serverPlugin);
        this.plugins.add(serverPlugin);
        // A null display name is logged as the text "null".
        new Logger().log(LogLevel.INFO, "The plugin " + serverPlugin.getDisplayname() + " was added in the World plugins area!");
    }

    /**
     * Will register a Utility registration
     *
     * @param serverPlugin plugin which should be register
     */
    public void registerUtilityPlugin(ServerPlugin serverPlugin) {
        this.utilityPlugins.add(serverPlugin);
        this.plugins.add(serverPlugin);
        new Logger().log(LogLevel.INFO, "The plugin " + serverPlugin.getDisplayname() + " was added in the Utility plugins area!");
    }

    /**
     * Will register a Fun registration
     *
     * @param serverPlugin plugin which should be register
     */
    public void registerFunPlugin(ServerPlugin serverPlugin) {
        // This adds in the opposite order to the others, but the resulting lists are the same.
        this.plugins.add(serverPlugin);
        this.funPlugins.add(serverPlugin);
        new Logger().log(LogLevel.INFO, "The plugin " + serverPlugin.getDisplayname() + " was added in the Fun plugins area!");
    }

    /**
     * Will register a Game registration
     *
     * @param serverPlugin plugin which should be register
     */
    public void registerGamePlugin(ServerPlugin serverPlugin) {
        this.gamePlugins.add(serverPlugin);
        this.plugins.add(serverPlugin);
        new Logger().log(LogLevel.INFO, "The plugin " + serverPlugin.getDisplayname() + " was added in the Game plugins area!");
    }

    /**
     * Searches a registered plugin by its display name, ignoring case
     *
     * @param pluginName name of the plugin
     * @return null or the plugin that was searched for
     */
    public ServerPlugin getPluginByName(String pluginName) {
        // A null pluginName throws NullPointerException. When names collide ignoring case, the
        // earliest registered plugin wins.
        for (ServerPlugin serverPlugin : this.plugins)
            if (pluginName.equalsIgnoreCase(serverPlugin.getDisplayname()))
                return serverPlugin;
        // Null means no registered plugin matched, including when nothing is registered.
        return null;
    }

    /**
     * Will return a list with plugins which are registered as game plugins
     *
     * @return List ServerPlugin
     */
    public List<ServerPlugin> getGamePlugins() {
        // This and the other getters return the live backing lists, not copies.
        return gamePlugins;
    }

    /**
     * Will return a list with plugins which are registered as fun plugins
     *
     * @return List ServerPlugin
     */
    public List<ServerPlugin> getFunPlugins() {
        return funPlugins;
    }

    /**
     * Will return a list with all plugins
     *
     * @return List ServerPlugin
     */
    public List<ServerPlugin> getPlugins() {
        return plugins;
    }

    /**
     * Will return a list ServerPlugin's which are registered as world plugins
     *
     * @return List ServerPlugin
     */
    public List<ServerPlugin> getWorldPlugins() {
        return worldPlugins;
    }

    /**
     * Will return plugins registered as utility plugins
     *
     * @return List ServerPlugin
     */
    public List<ServerPlugin> getUtilityPlugins() {
        return utilityPlugins;
    }

    /**
     * Method to get our instance out of this class
     *
     * @return instance of this class
     */
    public static ServerPluginManager getInstance() {
        return instance;
    }

}
