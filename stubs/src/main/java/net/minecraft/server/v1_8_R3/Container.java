// Stand-in for the Minecraft 1.8.8 server (NMS, stubs/): an open window.
package net.minecraft.server.v1_8_R3;

import org.bukkit.inventory.InventoryView;

public class Container {

    private final InventoryView view;

    public Container(InventoryView view) {
        this.view = view;
    }

    public InventoryView getBukkitView() {
        return view;
    }
}
