// Stand-in for the Minecraft 1.8.8 server (NMS, stubs/): what is sent to a player's client.
package net.minecraft.server.v1_8_R3;

import org.bukkit.entity.Player;

public class PlayerConnection {

    private final Player player;

    public PlayerConnection(Player player) {
        this.player = player;
    }

    /** A chat packet of type 2 shows in the action bar, above the hotbar. */
    public void sendPacket(PacketPlayOutChat packet) {
        player.getReceived().add((packet.type == 2 ? "(action bar) " : "") + packet.component.getText());
    }
}
