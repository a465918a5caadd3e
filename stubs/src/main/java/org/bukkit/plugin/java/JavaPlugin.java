// Stand-in for the Bukkit 1.8.8 API (stubs/): a plugin's data folder is plugins/<name>, its
// config.yml comes out of its jar, its commands out of plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * A change of enabled state runs onEnable or onDisable once, and config.yml and commands are
 * resolved lazily from the data folder and plugin.yml.
 */
public abstract class JavaPlugin implements Plugin {

    private final Map<String, PluginCommand> commands = new HashMap<>();
    private PluginDescriptionFile description;
    private File file;
    private File dataFolder;
    private FileConfiguration config;
    private boolean enabled;

    public final void init(PluginDescriptionFile description, File file) {
        this.description = description;
        this.file = file;
        this.dataFolder = new File("plugins", description.getName());
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled)
            return;
        this.enabled = enabled;
        if (enabled)
            onEnable();
        else
            onDisable();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getName() {
        return description.getName();
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    public void saveDefaultConfig() {
        File target = new File(dataFolder, "config.yml");
        if (target.exists())
            return;
        try (JarFile jar = new JarFile(file)) {
            JarEntry entry = jar.getJarEntry("config.yml");
            if (entry == null)
                throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found in " + file);
            dataFolder.mkdirs();
            try (InputStream stream = jar.getInputStream(entry)) {
                Files.copy(stream, target.toPath());
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not save config.yml", e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null)
            config = FileConfiguration.load(new File(dataFolder, "config.yml"));
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            System.out.println("[Server] Could not save config.yml of " + getName() + ": " + e);
        }
    }

    /** The command that plugin.yml declares under that name, or null. */
    public PluginCommand getCommand(String name) {
        if (!description.getCommands().containsKey(name))
            return null;
        return commands.computeIfAbsent(name, PluginCommand::new);
    }
}
