// Stand-in for the Minecraft 1.8.8 server (NMS, stubs/): the achievements a player has.
package net.minecraft.server.v1_8_R3;

import java.util.HashSet;
import java.util.Set;

public class ServerStatisticManager {

    private final Set<Achievement> achievements = new HashSet<>();

    public boolean hasAchievement(Achievement achievement) {
        return achievements.contains(achievement);
    }

    public void award(Achievement achievement) {
        achievements.add(achievement);
    }
}
