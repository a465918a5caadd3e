// Stand-in for the Bukkit 1.8.8 API (stubs/): only the members that ServerManager calls.
package org.bukkit;

public class Location {

    private final World world;
    private final double x;
    private final double y;
    private final double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    @Override
    public String toString() {
        // Bukkit's toString instead names each field and adds pitch and yaw.
        return world.getName() + " " + x + " " + y + " " + z;
    }
}
