// Stand-in for the Minecraft 1.8.8 server (NMS, stubs/): an achievement.
package net.minecraft.server.v1_8_R3;

public class Achievement {

    public final String name;

    public Achievement(String name) {
        this.name = name;
    }
}
