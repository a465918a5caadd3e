/*
 * Wraps a Bukkit player with an achievement check and a message helper that sends text to chat or
 * the action bar. Both the check and the action-bar branch cast the player to CraftPlayer to reach
 * its server handle.
 */
package net.dalvodor.utils.module.api;

import com.google.gson.JsonPrimitive;

import net.dalvodor.utils.module.api.enums.ChatType;
import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.apache.commons.lang.Validate;
import org.bukkit.Achievement;
import org.bukkit.craftbukkit.v1_8_R3.CraftStatistic;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ServerPlayer {

    private Player player;

    public ServerPlayer(Player player) {
        this.player = player;
    }

    public boolean hasAchievement(Achievement achievement) {
        Validate.notNull(achievement, "Achievement cannot be null");

        // The Bukkit achievement is turned into the server's own achievement before the statistic
        // manager is asked.
        return ((CraftPlayer) this.player).getHandle().getStatisticManager().hasAchievement(CraftStatistic.getNMSAchievement(achievement));
    }

    /**
     * Returns this wrapper so calls can be chained.
     */
    public ServerPlayer sendMessage(ChatType chatType, String message) {
        switch (chatType) {
            // Sent as a raw chat packet with position byte 2, which shows the text above the
            // hotbar.
            case ACTIONBAR:
                // the message is escaped as a JSON string so quotes and backslashes keep the component valid
                PacketPlayOutChat packet = new PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a("{\"text\":" + new JsonPrimitive(String.valueOf(message)) + "}"), (byte) 2);
                ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
                break;
            case CHAT:
                player.sendMessage(message);
                break;
        }
        return this;
    }

}
