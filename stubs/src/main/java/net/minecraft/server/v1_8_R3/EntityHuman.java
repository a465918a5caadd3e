// Stand-in for the Minecraft 1.8.8 server (NMS, stubs/): a human entity. The window the player
// sees is its active container.
package net.minecraft.server.v1_8_R3;

public abstract class EntityHuman {

    public PlayerInventory inventory;
    public World world;
    public Container defaultContainer;
    public Container activeContainer;

    public abstract String getName();
}
