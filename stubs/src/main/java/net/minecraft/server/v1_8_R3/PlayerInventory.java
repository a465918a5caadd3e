// Stand-in for the Minecraft 1.8.8 server (NMS, stubs/): a player's own slots, as Bukkit sees them.
package net.minecraft.server.v1_8_R3;

import org.bukkit.inventory.Inventory;

public class PlayerInventory {

    private final Inventory bukkitInventory;

    public PlayerInventory(Inventory bukkitInventory) {
        this.bukkitInventory = bukkitInventory;
    }

    public Inventory getBukkitInventory() {
        return bukkitInventory;
    }
}
