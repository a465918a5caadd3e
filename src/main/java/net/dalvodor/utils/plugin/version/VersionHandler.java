package net.dalvodor.utils.plugin.version;

import io.netty.handler.logging.LogLevel;

import java.io.File;
import java.io.IOException;

import net.dalvodor.ServerManager;
import net.dalvodor.utils.log.Logger;

import org.bukkit.Bukkit;

/**
 * VersionHandler will handle version checks and near auto update feature.
 *
 */
public class VersionHandler {

    /**
     * Check's the version and will download the latest version if the installed one differs.
     */
    public void check() {
        // checkVersion also returns false when the lookup fails, so a network error leads to a
        // download attempt.
        if (checkVersion()) {
            new Logger().log(LogLevel.INFO, "No updates could be found.");
        } else {
            new Logger().log(LogLevel.DEBUG, "Updates found! Downloading the latest version...");
            try {
                // SpigotMC resource ID of this plugin
                ServerManager.getInstance().getPluginInstaller().downloadSpigotMcPlugin(79580, new File("plugins/ServerManager.jar"));
                // Disable runs before enable so the plugin passes through its shutdown and then
                // its startup.
                Bukkit.getPluginManager().disablePlugin(Bukkit.getPluginManager().getPlugin("ServerManager"));
                Bukkit.getPluginManager().enablePlugin(Bukkit.getPluginManager().getPlugin("ServerManager"));
                new Logger().log(LogLevel.DEBUG, "Update successfully downloaded...");
            } catch (IOException e) {
                // An IOException from the download skips the disable and enable steps.
                new Logger().log(LogLevel.DEBUG, "Update not successfully downloaded...");
                e.printStackTrace();
            }
        }
    }

    /**
     * Will check the version
     *
     * @return true if the installed version matches the SpigotMC version, false otherwise or if the check failed
     */
    private boolean checkVersion() {
        // Any textual difference counts as an update, whichever side is newer. For example, "1.2"
        // against "1.10" triggers a download, and "1.2" against "1.2.0" does too.
        try {
            // SpigotMC resource ID of this plugin
            if (!Bukkit.getPluginManager().getPlugin("ServerManager").getDescription().getVersion()
                    .equalsIgnoreCase(ServerManager.getInstance().getPluginInstaller().getSpigotMcPluginInfo(79580).get("version").getAsString()))
                return false;
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Returning false here makes check treat a failed lookup as an available update.
            return false;
        }
    }
}
