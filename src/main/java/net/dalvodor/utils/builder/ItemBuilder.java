/*
 * Wraps one ItemStack and changes it in place. Each meta setter fetches the item's meta, edits it
 * and sets it back, because Bukkit's getItemMeta hands out a copy whose changes reach the stack
 * only when it is set again. build() returns that same stack rather than a new one, so any later
 * call on the builder still changes an item that was already built.
 */
package net.dalvodor.utils.builder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Builds menu items step by step; every setter returns this so calls can be chained.
 */
public class ItemBuilder {

    /**
     * The one stack every setter edits; both constructors end here, the Material one by wrapping a
     * new single item.
     */
    private ItemStack itemStack;

    public ItemBuilder(Material material) {
        this(new ItemStack(material));
    }

    public ItemBuilder(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public ItemBuilder setDisplayName(String displayName) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(displayName);
        itemStack.setItemMeta(itemMeta);
        return this;
    }

    public ItemBuilder setAmount(int amount) {
        itemStack.setAmount(amount);
        return this;
    }

    public ItemBuilder addLoreLine(String line) {
        return addLoreAll(Collections.singletonList(line));
    }

    public ItemBuilder addLoreAll(List<String> lines) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        // Lore is appended, not replaced: an item without lore starts from an empty list, so
        // addLoreLine("a") then addLoreLine("b") gives the two lines a, b in that order.
        List<String> lore = itemMeta.getLore() == null ? new ArrayList<String>() : itemMeta.getLore();
        lore.addAll(lines);
        itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);
        return this;
    }

    public ItemBuilder setData(short data) {
        itemStack.setDurability(data);
        return this;
    }

    /**
     * Only a head (SKULL_ITEM with data 3) shows its owner's face.
     */
    public ItemBuilder setSkullOwner(String owner) {
        // The cast throws ClassCastException unless the item's meta is a SkullMeta, so this is
        // only for skull items.
        SkullMeta skullMeta = (SkullMeta) itemStack.getItemMeta();
        skullMeta.setOwner(owner);
        itemStack.setItemMeta(skullMeta);
        return this;
    }

    public ItemStack build() {
        return itemStack;
    }
}
