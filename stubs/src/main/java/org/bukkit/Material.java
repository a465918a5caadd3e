// Stand-in for the Bukkit 1.8.8 API (stubs/): the materials used, with their 1.8 ids.
package org.bukkit;

public enum Material {
    GRASS(2),
    GLASS(20),
    LONG_GRASS(31),
    WOOL(35),
    CHEST(54),
    ENDER_PORTAL_FRAME(120),
    ANVIL(145),
    HOPPER(154),
    ARROW(262),
    COAL(263),
    DIAMOND(264),
    IRON_SWORD(267),
    DIAMOND_SWORD(276),
    STRING(287),
    FEATHER(288),
    IRON_CHESTPLATE(307),
    REDSTONE(331),
    PAPER(339),
    WATCH(347),
    GLOWSTONE_DUST(348),
    MONSTER_EGG(383),
    EXP_BOTTLE(384),
    EMERALD(388),
    SKULL_ITEM(397),
    REDSTONE_COMPARATOR(404);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    /**
     * Ids not listed give null here, though Bukkit maps, for example, 1 to STONE.
     */
    public static Material getMaterial(int id) {
        for (Material material : values())
            if (material.id == id)
                return material;
        return null;
    }
}
