// Stand-in for the Bukkit 1.8.8 API (stubs/): the entity types used, with their 1.8 names.
package org.bukkit.entity;

public enum EntityType {
    BAT("Bat"),
    BLAZE("Blaze"),
    CHICKEN("Chicken"),
    COW("Cow"),
    CREEPER("Creeper"),
    ENDER_CRYSTAL("EnderCrystal"),
    ENDERMAN("Enderman"),
    GHAST("Ghast"),
    IRON_GOLEM("VillagerGolem"),
    GUARDIAN("Guardian"),
    GIANT("Giant"),
    MAGMA_CUBE("LavaSlime"),
    OCELOT("Ozelot"),
    MUSHROOM_COW("MushroomCow"),
    PIG("Pig"),
    RABBIT("Rabbit"),
    SHEEP("Sheep"),
    ZOMBIE("Zombie"),
    PIG_ZOMBIE("PigZombie");

    private final String name;

    EntityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Looks a type up by its name, ignoring case; null when none has it. */
    public static EntityType fromName(String name) {
        for (EntityType type : values())
            if (type.name.equalsIgnoreCase(name))
                return type;
        return null;
    }
}
