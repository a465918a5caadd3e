// Stand-in for the Minecraft 1.8.8 server's console host (stubs/). Run it in a server folder:
// it writes server.properties when missing, makes the world "world", loads and enables each
// plugins/*.jar, then reads lines from standard input:
//   join NAME                 a player joins (not op)
//   op NAME                   the console makes NAME an operator
//   /COMMAND ARGS             the console runs a command
//   NAME /COMMAND ARGS        NAME runs a command
//   NAME click SLOT [right]   NAME left- (or right-) clicks a raw slot of the open window
//   NAME type TEXT            NAME types TEXT in the open anvil's name field
//   NAME chat TEXT            NAME says TEXT in chat
//   stop                      disables the plug-ins and ends
// After each line it prints what players see (NAME> message; an opened window as
// "(window TYPE) TITLE") and the acting player's window. An item dropped when a window closes
// (an anvil drops what is left in its inputs) shows as "[Server] NAME dropped MATERIAL NAME".
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;

import net.minecraft.server.v1_8_R3.ContainerAnvil;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.WorldCreator;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main {

    private final Server server = new Server();
    private final CommandSender console = message -> System.out.println("console> " + message);

    public Main() {
        Bukkit.setServer(server);
    }

    public Server getServer() {
        return server;
    }

    public void start() throws IOException {
        File file = new File("server.properties");
        if (!file.exists()) {
            Properties properties = new Properties();
            properties.setProperty("pvp", "true");
            properties.setProperty("difficulty", "1");
            properties.setProperty("spawn-animals", "true");
            properties.setProperty("max-players", "20");
            properties.setProperty("gamemode", "0");
            properties.setProperty("hardcore", "false");
            try (OutputStream out = new FileOutputStream(file)) {
                properties.store(out, "Minecraft server properties");
            }
        }
        server.createWorld(new WorldCreator("world"));
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        if (jars != null) {
            // Jars load in file-name order. Bukkit orders plugins by their depend, softdepend and
            // loadbefore entries.
            Arrays.sort(jars);
            for (File jar : jars) {
                try {
                    server.getPluginManager().loadPlugin(jar);
                } catch (Exception e) {
                    System.out.println("[Server] Could not load " + jar + ": " + e);
                }
            }
        }
        for (Plugin plugin : server.getPluginManager().getPlugins())
            server.getPluginManager().enablePlugin(plugin);
        System.out.println("[Server] Done");
    }

    public void stop() {
        server.getPluginManager().disablePlugins();
        System.out.println("[Server] Stopped");
    }

    /** Runs one console line as the server would, then prints what the players see. */
    public void handle(String line) {
        String[] words = line.trim().split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        CraftPlayer actor = null;
        if (words[0].startsWith("/")) {
            runCommand(console, line.trim().substring(1));
        } else if (words[0].equals("join")) {
            actor = server.join(rest);
        } else if (words[0].equals("op")) {
            Bukkit.getOfflinePlayer(rest).setOp(true);
            System.out.println("[Server] Made " + rest + " a server operator");
        } else if (words[0].equals("stop")) {
            stop();
        } else if ((actor = server.getPlayerExact(words[0])) == null) {
            System.out.println("[Server] No such player or line: " + line);
        } else if (rest.startsWith("/")) {
            runCommand(actor, rest.substring(1));
        } else {
            String[] action = rest.split(" ", 2);
            String argument = action.length > 1 ? action[1] : "";
            if (action[0].equals("click"))
                click(actor, argument);
            else if (action[0].equals("type") && actor.getHandle().activeContainer instanceof ContainerAnvil)
                ((ContainerAnvil) actor.getHandle().activeContainer).a(argument);
            else if (action[0].equals("chat"))
                chat(actor, argument);
            else
                actor.sendMessage("Can't do that now: " + rest);
        }
        print(actor);
    }

    private void runCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        String label = parts[0].toLowerCase();
        for (Plugin plugin : server.getPluginManager().getPlugins()) {
            PluginCommand command = ((JavaPlugin) plugin).getCommand(label);
            if (command != null && plugin.isEnabled()) {
                try {
                    command.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length));
                } catch (RuntimeException e) {
                    sender.sendMessage("An internal error occurred while attempting to perform this command");
                    e.printStackTrace();
                }
                return;
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    /** A click that no listener cancels takes the item out of its slot. */
    private void click(CraftPlayer player, String argument) {
        String[] parts = argument.split(" ");
        InventoryView view = player.getOpenInventory();
        int slot = Integer.parseInt(parts[0]);
        if (slot < 0 || slot >= view.getTopInventory().getSize() + view.getBottomInventory().getSize()) {
            player.sendMessage("No slot " + slot);
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(view, player, slot, parts.length > 1 && parts[1].equals("right"));
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled())
            event.getClickedInventory().setItem(event.getSlot(), null);
    }

    private void chat(CraftPlayer player, String message) {
        // The event fires on the calling thread, and chat ignores its format and recipients. The
        // server fires it off the main thread for players' chat.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled())
            return;
        System.out.println("[Chat] <" + player.getName() + "> " + event.getMessage());
        for (CraftPlayer recipient : server.getOnlinePlayers())
            recipient.sendMessage("<" + player.getName() + "> " + event.getMessage());
    }

    private void print(CraftPlayer actor) {
        for (CraftPlayer player : server.getOnlinePlayers()) {
            for (String message : player.getReceived())
                System.out.println(player.getName() + "> " + message);
            player.getReceived().clear();
        }
        if (actor == null || actor.getHandle().activeContainer == actor.getHandle().defaultContainer)
            return;
        Inventory inventory = actor.getOpenInventory().getTopInventory();
        System.out.println(actor.getName() + " window " + inventory.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null)
                continue;
            ItemMeta meta = item.getItemMeta();
            StringBuilder text = new StringBuilder("  " + slot + " " + item.getType() + " " + meta.getDisplayName());
            if (meta.getLore() != null)
                for (String lore : meta.getLore())
                    text.append(" | ").append(lore);
            System.out.println(text);
        }
    }

    public static void main(String[] args) throws IOException {
        Main host = new Main();
        host.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().isEmpty())
                continue;
            host.handle(line);
            if (line.trim().equals("stop"))
                break;
        }
    }
}
