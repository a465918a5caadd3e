// Stand-in for the Bukkit 1.8.8 API (stubs/): a player says something in chat.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Lacks Bukkit's format and recipient set, so listeners can only change the message or cancel.
 */
public class AsyncPlayerChatEvent extends Event {

    private final Player player;
    private String message;
    private boolean cancelled;

    public AsyncPlayerChatEvent(Player player, String message) {
        this.player = player;
        this.message = message;
    }

    public Player getPlayer() {
        return player;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
