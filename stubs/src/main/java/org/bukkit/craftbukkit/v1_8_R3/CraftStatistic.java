// Stand-in for CraftBukkit 1.8.8 (stubs/): maps Bukkit achievements to the server's own.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Achievement;

public final class CraftStatistic {

    private static final Map<Achievement, net.minecraft.server.v1_8_R3.Achievement> ACHIEVEMENTS = new EnumMap<>(Achievement.class);

    private CraftStatistic() {
    }

    /**
     * Makes and caches a new achievement per constant rather than looking up the server's
     * registered one.
     */
    public static synchronized net.minecraft.server.v1_8_R3.Achievement getNMSAchievement(Achievement achievement) {
        return ACHIEVEMENTS.computeIfAbsent(achievement, key -> new net.minecraft.server.v1_8_R3.Achievement(key.name()));
    }
}
