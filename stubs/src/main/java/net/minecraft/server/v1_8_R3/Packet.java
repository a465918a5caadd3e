// Stand-in for the Minecraft 1.8.8 server (NMS, stubs/): what the server sends to a client.
package net.minecraft.server.v1_8_R3;

public interface Packet {
}
