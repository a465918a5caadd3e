// Stand-in for the Bukkit 1.8.8 API (stubs/): only the members that ServerManager calls.
package org.bukkit.material;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Wool {

    private final DyeColor color;

    public Wool(DyeColor color) {
        this.color = color;
    }

    /** As in Bukkit, the stack has an amount of 0 until one is set. */
    public ItemStack toItemStack() {
        return new ItemStack(Material.WOOL, 0, color.getWoolData());
    }
}
