// Stand-in for the Minecraft 1.8.8 server (NMS, stubs/): what is sent to a player's client.
package net.minecraft.server.v1_8_R3;

import org.bukkit.entity.Player;

public class PlayerConnection {

    private final Player player;

    public PlayerConnection(Player player) {
        this.player = player;
    }

    /** A chat packet of type 2 shows in the action bar, above the hotbar; an opened window shows its type and title. */
    public void sendPacket(Packet packet) {
        // Other packets are ignored; the server sends every packet to the client.
        if (packet instanceof PacketPlayOutChat) {
            PacketPlayOutChat chat = (PacketPlayOutChat) packet;
            player.getReceived().add((chat.type == 2 ? "(action bar) " : "") + chat.component.getText());
        } else if (packet instanceof PacketPlayOutOpenWindow) {
            PacketPlayOutOpenWindow window = (PacketPlayOutOpenWindow) packet;
            player.getReceived().add("(window " + window.type + ") " + window.title.getText());
        }
    }
}
