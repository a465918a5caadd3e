// Stand-in for the Minecraft 1.8.8 server (NMS, stubs/): an open window.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.InventoryView;

public class Container {

    public int windowId;
    public boolean checkReachable = true;
    private final List<ICrafting> listeners = new ArrayList<>();
    private final InventoryView view;

    public Container(InventoryView view) {
        this.view = view;
    }

    public InventoryView getBukkitView() {
        return view;
    }

    /** The listener is told of the window's slots from now on. */
    public void addSlotListener(ICrafting listener) {
        // Unlike the server's, this sends the listener no slots.
        listeners.add(listener);
    }

    /** The window closes for the player; a plain window leaves nothing behind. */
    public void b(EntityHuman human) {
    }
}
