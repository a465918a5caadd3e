// Stand-in for the Minecraft 1.8.8 server (NMS, stubs/): a block's coordinates.
package net.minecraft.server.v1_8_R3;

public class BlockPosition {

    public final int x;
    public final int y;
    public final int z;

    public BlockPosition(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
