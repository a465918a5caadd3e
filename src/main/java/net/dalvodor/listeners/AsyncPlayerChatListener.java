/*
 * Runs on each player chat event. It cancels the message while chat is muted, and if ChatPrefix is
 * not empty it prepends a section sign and that value to the text.
 */
package net.dalvodor.listeners;

import net.dalvodor.ServerManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AsyncPlayerChatListener implements Listener {

    @EventHandler
    public void handle(AsyncPlayerChatEvent event){
        // Cancelling does not stop the method, so a muted message is still rewritten below.
        if (ServerManager.getInstance().isChatMuted())
            event.setCancelled(true);
        if (!"".equals(ServerManager.getInstance().getConfig().getString("ChatPrefix"))){
            // With ChatPrefix "7" and message "hi", the message becomes "§7hi".
            event.setMessage("§" + ServerManager.getInstance().getConfig().getString("ChatPrefix") + event.getMessage());
        }
    }

}
