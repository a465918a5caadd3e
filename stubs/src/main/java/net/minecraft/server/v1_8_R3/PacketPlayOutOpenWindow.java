// Stand-in for the Minecraft 1.8.8 server (NMS, stubs/): tells the client that a window opened.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutOpenWindow implements Packet {

    final String type;
    final IChatBaseComponent title;

    /**
     * Window id and slot count are dropped here; the server's packet sends both.
     */
    public PacketPlayOutOpenWindow(int windowId, String type, IChatBaseComponent title, int slots) {
        this.type = type;
        this.title = title;
    }
}
