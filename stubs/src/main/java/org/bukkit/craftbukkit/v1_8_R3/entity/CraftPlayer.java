// Stand-in for CraftBukkit 1.8.8 (stubs/): a player, backed by its NMS EntityPlayer. Opening a
// window, or closing one, fires InventoryCloseEvent for the one that was open, then runs that
// window's close hook (an anvil drops what is left in its inputs).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.Container;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PlayerInventory;
import net.minecraft.server.v1_8_R3.World;

import org.bukkit.Achievement;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftStatistic;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class CraftPlayer extends Player {

    private final EntityPlayer handle = new EntityPlayer(this);

    public CraftPlayer(String name, GameMode gameMode, Location location) {
        super(name, gameMode, location);
        handle.inventory = new PlayerInventory(new Inventory("container.inventory", 36));
        handle.world = new World();
        // The top here is just the five crafting slots, so raw slots run 0 to 40; CraftBukkit's
        // default view adds four armor slots and runs 0 to 44.
        handle.defaultContainer = new Container(new InventoryView(new Inventory("container.crafting", 5),
                handle.inventory.getBukkitInventory()));
        handle.activeContainer = handle.defaultContainer;
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public InventoryView getOpenInventory() {
        return handle.activeContainer.getBukkitView();
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        // No InventoryOpenEvent fires, so nothing can cancel the opening; CraftBukkit returns null
        // when a listener cancels it.
        handle.activeContainer = new Container(new InventoryView(inventory, getOpenInventory().getBottomInventory()));
        return getOpenInventory();
    }

    @Override
    public void closeInventory() {
        if (handle.activeContainer == handle.defaultContainer)
            return;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(getOpenInventory()));
        handle.activeContainer.b(handle);
        handle.activeContainer = handle.defaultContainer;
    }

    @Override
    public void awardAchievement(Achievement achievement) {
        handle.getStatisticManager().award(CraftStatistic.getNMSAchievement(achievement));
    }
}
