/*
 * Exercises the module API from chat. On enable it registers a game entry and starts listening to
 * chat, and each of three exact chat words runs one group of API calls and sends the results back
 * to the speaker.
 */
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import net.dalvodor.ServerManager;
import net.dalvodor.utils.Properties;
import net.dalvodor.utils.module.Module;
import net.dalvodor.utils.module.api.ModuleAPI;
import net.dalvodor.utils.module.api.ServerPlayer;
import net.dalvodor.utils.module.api.enums.ChatType;
import net.dalvodor.utils.plugin.handler.ServerPlugin;
import net.dalvodor.utils.plugin.handler.ServerPluginType;
import net.dalvodor.utils.plugin.version.VersionHandler;

import org.bukkit.Achievement;
import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/** An addon that answers chat lines through the module API. */
public class ApiAddon extends Module implements Listener {

    public ApiAddon(ServerManager serverManager) {
        super(serverManager);
    }

    @Override
    public void onEnable() {
        // The id 12345 and the GAME type make this entry count in the reply's game total.
        ModuleAPI.registerServerPlugin(new ServerPlugin("Addon Game", "12345", "AddonAuthor", Arrays.asList("§bFrom an addon")), ServerPluginType.GAME);
        // The ServerManager instance is passed as the plug-in that owns this listener.
        Bukkit.getPluginManager().registerEvents(this, ServerManager.getInstance());
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) throws IOException {
        ServerPlayer player = new ServerPlayer(event.getPlayer());
        // Messages must match exactly, so "Api" or "api " trigger nothing.
        if (event.getMessage().equals("api")) {
            // The value is written here and read back below under "max-players", so the reply
            // shows whether the write reached the properties.
            ModuleAPI.setProperties(Properties.ServerProperty.MAX_PLAYERS, 42);
            ModuleAPI.installPluginFromSpigotMC(12345, new File("plugins/addon-game.jar"));
            // The name comes from the SpigotMC info for 12345, which is fetched from the
            // configured API address.
            player.sendMessage(ChatType.CHAT, "max-players " + ModuleAPI.getPropertiesValue("max-players")
                    + ", games " + ModuleAPI.getGameServerPlugins().size()
                    + ", 12345 is " + ModuleAPI.getPluginInfoFromSpigotMC(12345).get("name").getAsString());
        } else if (event.getMessage().equals("bar")) {
            player.sendMessage(ChatType.ACTIONBAR, "Hello \"bar\"");
            // Asking before and after the Bukkit player is awarded the achievement shows whether
            // ServerPlayer sees an achievement granted elsewhere.
            player.sendMessage(ChatType.CHAT, "inventory opened: " + player.hasAchievement(Achievement.OPEN_INVENTORY));
            event.getPlayer().awardAchievement(Achievement.OPEN_INVENTORY);
            player.sendMessage(ChatType.CHAT, "inventory opened: " + player.hasAchievement(Achievement.OPEN_INVENTORY));
        } else if (event.getMessage().equals("update")) {
            // The update check runs synchronously on the chat thread.
            new VersionHandler().check();
        }
    }
}
