// Stand-in for the Minecraft 1.8.8 server (NMS, stubs/): a player's server-side entity.
package net.minecraft.server.v1_8_R3;

import org.bukkit.entity.Player;

public class EntityPlayer extends EntityHuman implements ICrafting {

    public int ping;
    public final PlayerConnection playerConnection;
    private final Player player;
    private int containerCounter;
    private final ServerStatisticManager statisticManager = new ServerStatisticManager();

    public EntityPlayer(Player player) {
        this.player = player;
        this.playerConnection = new PlayerConnection(player);
    }

    @Override
    public String getName() {
        return player.getName();
    }

    /** The window id of the next window opened: 1 to 100, round. */
    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    public ServerStatisticManager getStatisticManager() {
        return statisticManager;
    }
}
