// Stand-in for the Minecraft 1.8.8 server (NMS, stubs/): what a container tells of its slots.
package net.minecraft.server.v1_8_R3;

public interface ICrafting {
}
