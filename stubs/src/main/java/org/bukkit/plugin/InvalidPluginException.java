// Stand-in for the Bukkit 1.8.8 API (stubs/): a plugin's main class could not be loaded.
package org.bukkit.plugin;

public class InvalidPluginException extends Exception {

    public InvalidPluginException(Throwable cause) {
        super(cause);
    }
}
