// Stand-in for the Minecraft 1.8.8 server (NMS, stubs/): a chat packet (type 0 chat, 1 system,
// 2 action bar).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat implements Packet {

    final IChatBaseComponent component;
    final byte type;

    public PacketPlayOutChat(IChatBaseComponent component, byte type) {
        this.component = component;
        this.type = type;
    }
}
