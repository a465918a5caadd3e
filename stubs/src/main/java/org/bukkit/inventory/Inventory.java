// Stand-in for the Bukkit 1.8.8 API (stubs/): only the members that ServerManager calls.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {

    private final String title;
    private final ItemStack[] items;

    public Inventory(String title, int size) {
        this.title = title;
        this.items = new ItemStack[size];
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    public void clear() {
        Arrays.fill(items, null);
    }

    /** Puts each item into the first empty slot; what doesn't fit is left out. */
    public void addItem(ItemStack... toAdd) {
        // Bukkit first merges into matching stacks and returns what didn't fit.
        for (ItemStack item : toAdd) {
            for (int i = 0; i < items.length; i++) {
                if (items[i] == null) {
                    items[i] = item;
                    break;
                }
            }
        }
    }
}
