package net.dalvodor.utils.module.api;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import net.dalvodor.ServerManager;
import net.dalvodor.utils.Properties;
import net.dalvodor.utils.plugin.handler.ServerPlugin;
import net.dalvodor.utils.plugin.handler.ServerPluginManager;
import net.dalvodor.utils.plugin.handler.ServerPluginType;

/**
 * This Module API will make it easier for the user, to use the content of this class correctly.
 *
 */
public class ModuleAPI {

    /**
     * With this method the developer can change the server.properties easily.
     */
    public static void setProperties(Properties.ServerProperty path, Object value) {
        // The value is set before saving so the write includes it; every call writes the whole
        // file once.
        Properties.setServerProperty(path, value);
        Properties.savePropertiesFile();
    }

    /**
     * Downloads a Plugin from SpigotMC's website.
     *
     * @param pluginID The plugins' ID From the site.
     * @param file target file of the download
     * @throws IOException input/output exceptions.
     */
    public static void installPluginFromSpigotMC(int pluginID, File file) throws IOException {
        // Any IOException from the download reaches the caller unchanged.
        ServerManager.getInstance().getPluginInstaller().downloadSpigotMcPlugin(pluginID, file);
    }

    /**
     * Registers a server plugin under the given type
     * @param serverPlugin plugin which should be register
     * @param serverPluginType type o the plugin
     */
    public static void registerServerPlugin(ServerPlugin serverPlugin, ServerPluginType serverPluginType) {
        // There is no default branch, so a type without a case registers nothing, and a null type
        // throws NullPointerException.
        switch (serverPluginType) {
            case UTILITY:
                ServerPluginManager.getInstance().registerUtilityPlugin(serverPlugin);
                break;
            case FUN:
                ServerPluginManager.getInstance().registerFunPlugin(serverPlugin);
                break;
            case GAME:
                ServerPluginManager.getInstance().registerGamePlugin(serverPlugin);
                break;
            case WORLD:
                ServerPluginManager.getInstance().registerWorldPlugin(serverPlugin);
                break;
        }
    }

    /**
     * Returns all registered game plugins
     *
     * @return plugins registered as game plugins
     */
    public static List<ServerPlugin> getGameServerPlugins() {
        // This is the manager's own list, so changes made through it change the registry.
        return ServerPluginManager.getInstance().getGamePlugins();
    }

    /**
     * Returns all registered fun plugins
     *
     * @return plugins registered as fun plugins
     */
    public static List<ServerPlugin> getFunServerPlugins() {
        return ServerPluginManager.getInstance().getFunPlugins();
    }

    /**
     * Returns all registered world plugins
     *
     * @return plugins registered as world plugins
     */
    public static List<ServerPlugin> getWorldServerPlugins() {

        return ServerPluginManager.getInstance().getWorldPlugins();
    }

    /**
     * Returns all registered utility plugins
     *
     * @return plugins registered as utility plugins
     */
    public static List<ServerPlugin> getUtilityServerPlugins() {
        return ServerPluginManager.getInstance().getUtilityPlugins();
    }

    /**
     * Returns all registered plugins
     *
     * @return plugins registered as plugins
     */
    public static List<ServerPlugin> getServerPlugins() {
        // This holds every registered plugin, and a plugin registered twice appears twice.
        return ServerPluginManager.getInstance().getPlugins();
    }

    /**
     * Get the plugins information from SpigotMC.
     *
     * @param pluginID The plugins' ID From the site.
     * @return The Plugins json information object.
     * @throws IOException input/output exceptions.
     */
    public static JsonObject getPluginInfoFromSpigotMC(int pluginID) throws IOException {
        // No caching: each call asks the installer again and may throw IOException.
        return ServerManager.getInstance().getPluginInstaller().getSpigotMcPluginInfo(pluginID);
    }

    /**
     * Returns the server properties
     *
     * @param path value that should be returned
     * @return properties value or null
     */
    public static Object getPropertiesValue(String path) {
        // This reads server.properties from the working directory on every call and does not
        // consult the Properties class.
        java.util.Properties prop = new java.util.Properties();
        try (FileInputStream stream = new FileInputStream(new File("server.properties"))) {
            prop.load(stream);
        } catch (IOException e) {
            // A read failure is only printed, so the empty Properties makes the method return
            // null.
            e.printStackTrace();
        }
        // The result is always a String or null, even though the return type is Object.
        return prop.getProperty(path);
    }

}
