// Stand-in for the Minecraft 1.8.8 server (NMS, stubs/): the anvil window, slots 0 and 1 the
// inputs, 2 the output.
package net.minecraft.server.v1_8_R3;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ContainerAnvil extends Container {

    public ContainerAnvil(PlayerInventory playerInventory, World world, BlockPosition position, EntityHuman human) {
        super(new InventoryView(new Inventory("Repair & Name", 3), playerInventory.getBukkitInventory()));
    }

    /** The name typed in the anvil: the output becomes a copy of the left input carrying it. */
    public void a(String name) {
        Inventory inventory = getBukkitView().getTopInventory();
        ItemStack result = inventory.getItem(0) == null ? null : inventory.getItem(0).clone();
        if (result != null) {
            ItemMeta meta = result.getItemMeta();
            meta.setDisplayName(name);
            result.setItemMeta(meta);
        }
        inventory.setItem(2, result);
    }
}
