// Stand-in for the Bukkit 1.8.8 API (stubs/); the order is the game's numbering.
package org.bukkit;

public enum Difficulty {
    PEACEFUL,
    EASY,
    NORMAL,
    HARD
}
