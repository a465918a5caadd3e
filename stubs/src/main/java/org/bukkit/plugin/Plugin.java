// Stand-in for the Bukkit 1.8.8 API (stubs/): only the members that ServerManager calls.
package org.bukkit.plugin;

public interface Plugin {

    String getName();

    boolean isEnabled();

    PluginDescriptionFile getDescription();
}
