// Stand-in for the Bukkit 1.8.8 API (stubs/): the colours used, with their wool data values.
package org.bukkit;

public enum DyeColor {
    ORANGE(1),
    LIGHT_BLUE(3),
    YELLOW(4),
    PINK(6),
    GRAY(7),
    BLUE(11),
    GREEN(13),
    RED(14),
    BLACK(15);

    private final byte woolData;

    DyeColor(int woolData) {
        this.woolData = (byte) woolData;
    }

    public byte getWoolData() {
        return woolData;
    }
}
