// Stand-in for the Bukkit 1.8.8 API (stubs/): a command that plugin.yml declares.
package org.bukkit.command;

public class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // There is no permission check or usage message here; Bukkit sends the usage when the
        // executor returns false.
        return executor != null && executor.onCommand(sender, this, label, args);
    }
}
