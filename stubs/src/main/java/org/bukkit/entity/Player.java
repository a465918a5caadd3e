// Stand-in for the Bukkit 1.8.8 API (stubs/): only the members that ServerManager calls. Ops have
// every permission, other players none.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Achievement;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public abstract class Player extends OfflinePlayer implements CommandSender {

    private final List<String> received = new ArrayList<>();
    private GameMode gameMode;
    private Location location;
    private double health = 20;
    private double maxHealth = 20;
    private int foodLevel = 20;
    private boolean allowFlight;

    protected Player(String name, GameMode gameMode, Location location) {
        super(name);
        this.gameMode = gameMode;
        this.location = location;
    }

    @Override
    public void sendMessage(String message) {
        // The message is kept in a list for the host to print, where Bukkit sends it to the
        // client.
        received.add(message);
    }

    /** What reached this player's screen since the console host last printed it. */
    public List<String> getReceived() {
        return received;
    }

    /**
     * Any permission follows op status alone; in Bukkit non-ops also hold permissions that default
     * to true.
     */
    public boolean hasPermission(String permission) {
        return isOp();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Always succeeds; Bukkit fires PlayerTeleportEvent and returns false if it is cancelled.
     */
    public boolean teleport(Location location) {
        this.location = location;
        System.out.println("[Server] " + getName() + " teleported to " + location);
        return true;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        if (health < 0 || health > maxHealth)
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
        this.health = health;
    }

    public double getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(double maxHealth) {
        if (maxHealth <= 0)
            throw new IllegalArgumentException("Max health must be greater than 0");
        this.maxHealth = maxHealth;
        health = Math.min(health, maxHealth);
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
    }

    public abstract InventoryView getOpenInventory();

    public abstract InventoryView openInventory(Inventory inventory);

    public abstract void closeInventory();

    public abstract void awardAchievement(Achievement achievement);
}
