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

    /** Closing the anvil drops what is left in its two inputs at the player's feet. */
    @Override
    public void b(EntityHuman human) {
        super.b(human);
        Inventory inventory = getBukkitView().getTopInventory();
        for (int slot = 0; slot < 2; slot++) {
            ItemStack item = inventory.getItem(slot);
            // Only prints the drop; the server's anvil drops the items into the world.
            if (item != null)
                System.out.println("[Server] " + human.getName() + " dropped " + item.getType() + " " + item.getItemMeta().getDisplayName());
            inventory.setItem(slot, null);
        }
    }
}
