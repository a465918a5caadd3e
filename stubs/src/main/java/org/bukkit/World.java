// Stand-in for the Bukkit 1.8.8 API (stubs/): only the members that ServerManager calls.
package org.bukkit;

import org.bukkit.entity.EntityType;

public class World {

    private final String name;
    private final boolean pvp;
    private final Difficulty difficulty;
    private final Location spawnLocation;

    public World(String name, boolean pvp, Difficulty difficulty) {
        this.name = name;
        this.pvp = pvp;
        this.difficulty = difficulty;
        this.spawnLocation = new Location(this, 0, 64, 0);
    }

    public String getName() {
        return name;
    }

    /**
     * Only prints, whereas Bukkit sets the world's time.
     */
    public void setTime(long time) {
        System.out.println("[Server] Time in " + name + " set to " + time);
    }

    public Location getSpawnLocation() {
        return spawnLocation;
    }

    public boolean getPVP() {
        return pvp;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    /**
     * Only prints and returns nothing; Bukkit returns the spawned Entity.
     */
    public void spawnEntity(Location location, EntityType type) {
        System.out.println("[Server] Spawned " + type + " at " + location);
    }
}
