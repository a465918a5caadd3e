// Stand-in for the Minecraft 1.8.8 server (NMS, stubs/): a player's server-side entity. The
// window the player sees is its active container.
package net.minecraft.server.v1_8_R3;

import org.bukkit.entity.Player;

public class EntityPlayer {

    public int ping;
    public final PlayerConnection playerConnection;
    public Container defaultContainer;
    public Container activeContainer;
    private final ServerStatisticManager statisticManager = new ServerStatisticManager();

    public EntityPlayer(Player player) {
        this.playerConnection = new PlayerConnection(player);
    }

    public ServerStatisticManager getStatisticManager() {
        return statisticManager;
    }
}
