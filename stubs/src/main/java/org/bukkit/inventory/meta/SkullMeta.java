// Stand-in for the Bukkit 1.8.8 API (stubs/): the meta of a head.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {

    private String owner;

    /**
     * Any name is kept; Bukkit returns false for one over 16 characters.
     */
    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }
}
