// Stand-in for the Bukkit 1.8.8 API (stubs/): the achievements that are asked for.
package org.bukkit;

public enum Achievement {
    OPEN_INVENTORY,
    MINE_WOOD
}
