// Stand-in for the Minecraft 1.8.8 server (NMS, stubs/): the world an entity is in.
package net.minecraft.server.v1_8_R3;

public class World {
}
