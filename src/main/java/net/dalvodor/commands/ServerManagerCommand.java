package net.dalvodor.commands;

import net.dalvodor.ServerManager;
import net.dalvodor.utils.PlayerHandler;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor of /servermanager: a player gets the main menu, any other sender is told that the
 * command is for players.
 */
public class ServerManagerCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A console or command block has no inventory window to open, so any sender that isn't a
        // player only gets a message.
        if (sender instanceof Player) {
            new PlayerHandler((Player) sender).openGUI();
        } else {
            sender.sendMessage(ServerManager.getInstance().getPrefix() + "§cThis command can only be used by players!");
        }
        // Always true, because both kinds of sender were handled; returning false would make
        // Bukkit print the command's usage.
        return true;
    }
}
