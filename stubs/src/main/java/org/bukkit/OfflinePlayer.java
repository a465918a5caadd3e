// Stand-in for the Bukkit 1.8.8 API (stubs/): only the members that ServerManager calls.
package org.bukkit;

import java.util.Set;

public class OfflinePlayer {

    private final String name;

    public OfflinePlayer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return Bukkit.getServer().getOperatorNames().contains(name);
    }

    /**
     * This stub changes only the in-memory set, while CraftBukkit also saves ops.json and
     * whitelist.json.
     */
    public void setOp(boolean value) {
        change(Bukkit.getServer().getOperatorNames(), value);
    }

    public void setWhitelisted(boolean value) {
        change(Bukkit.getServer().getWhitelistNames(), value);
    }

    private void change(Set<String> names, boolean member) {
        if (member)
            names.add(name);
        else
            names.remove(name);
    }
}
