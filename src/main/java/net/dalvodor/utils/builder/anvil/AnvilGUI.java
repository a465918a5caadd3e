/*
 * Uses an anvil window as a one-line text prompt. The constructor registers the object as a
 * listener at once, setSlot only records items, and open() copies them into the anvil, so slots
 * must be set before open(). After opening, the click listener reacts only to this anvil's own
 * inventory. It lets the handler set the event's willClose and willDestroy flags and then acts on
 * them. A close of the anvil, or a click whose handler sets willDestroy, unregisters the listener.
 */
package net.dalvodor.utils.builder.anvil;

import java.lang.reflect.InvocationTargetException;
import java.util.EnumMap;
import java.util.Map;

import net.dalvodor.ServerManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * An anvil used as a text prompt. It opens the running server's own anvil container, found by
 * reflection for the server's version, so the name the player types comes back as the name of the
 * output item. Clicks in the anvil are cancelled and handed to the handler with the typed name.
 */
public class AnvilGUI implements Listener {

    private Player player;
    private AnvilClickEventHandler handler;
    /**
     * One item per slot: a second setSlot for the same slot replaces the first. The EnumMap
     * iterates in slot order.
     */
    private Map<AnvilSlot, ItemStack> items = new EnumMap<>(AnvilSlot.class);
    /**
     * Stays null until open() gets this far, so clicks before opening, or after a failed open, are
     * ignored.
     */
    private Inventory inventory;

    public AnvilGUI(Player player, AnvilClickEventHandler handler) {
        this.player = player;
        this.handler = handler;
        // Registered on construction; from now until destroy() runs, every inventory click and
        // close on the server passes through this object's handlers.
        Bukkit.getPluginManager().registerEvents(this, ServerManager.getInstance());
    }

    public void setSlot(AnvilSlot slot, ItemStack item) {
        items.put(slot, item);
    }

    /**
     * Builds the server's anvil container for the player, fills its slots, tells the client that
     * the anvil opened and makes it the player's open window.
     */
    public void open() throws IllegalAccessException, InvocationTargetException, InstantiationException {
        // CraftBukkit player classes live in a package of the form
        // org.bukkit.craftbukkit.X.entity. The fourth dot-separated part, X, is the version
        // segment that nmsClass needs.
        String version = player.getClass().getPackage().getName().split("\\.")[3];
        try {
            // getHandle returns the server's own player entity behind the Bukkit wrapper. Its
            // inventory, world, connection and container fields are used below.
            Object handle = player.getClass().getMethod("getHandle").invoke(player);
            Class<?> entityHuman = nmsClass(version, "EntityHuman");
            Class<?> blockPosition = nmsClass(version, "BlockPosition");
            // The anvil container is built for this player's inventory and world at block position
            // 0,0,0, with the player as its owner.
            Object container = nmsClass(version, "ContainerAnvil")
                    .getConstructor(nmsClass(version, "PlayerInventory"), nmsClass(version, "World"), blockPosition, entityHuman)
                    .newInstance(entityHuman.getField("inventory").get(handle), entityHuman.getField("world").get(handle),
                            blockPosition.getConstructor(int.class, int.class, int.class).newInstance(0, 0, 0), handle);
            // The anvil stands at no block, so the player must not be checked to be near one.
            container.getClass().getField("checkReachable").setBoolean(container, false);
            // Items go in through the container's Bukkit view, so the AnvilSlot numbers 0, 1 and 2
            // address the left input, the right input and the output.
            inventory = ((InventoryView) container.getClass().getMethod("getBukkitView").invoke(container)).getTopInventory();
            for (Map.Entry<AnvilSlot, ItemStack> entry : items.entrySet()) {
                inventory.setItem(entry.getKey().getSlot(), entry.getValue());
            }
            // The current window is closed first, so the window counter and the active container
            // taken below belong to the anvil alone.
            player.closeInventory();

            // The id comes from the player's own counter and is set on the container. The
            // open-window packet and the client's later clicks then carry the same id as this
            // container.
            int windowId = (int) handle.getClass().getMethod("nextContainerCounter").invoke(handle);
            container.getClass().getField("windowId").setInt(container, windowId);
            // The title is the translation key container.repair, with no arguments, so the client
            // shows the anvil's title in its own language.
            Object title = nmsClass(version, "ChatMessage").getConstructor(String.class, Object[].class)
                    .newInstance("container.repair", new Object[0]);
            Object packet = nmsClass(version, "PacketPlayOutOpenWindow")
                    .getConstructor(int.class, String.class, nmsClass(version, "IChatBaseComponent"), int.class)
                    .newInstance(windowId, "minecraft:anvil", title, 0);
            Object connection = handle.getClass().getField("playerConnection").get(handle);
            connection.getClass().getMethod("sendPacket", nmsClass(version, "Packet")).invoke(connection, packet);
            // Setting it as the active container and adding the player as a slot listener lets the
            // server handle the client's clicks on it and send slot changes back to the client.
            entityHuman.getField("activeContainer").set(handle, container);
            container.getClass().getMethod("addSlotListener", nmsClass(version, "ICrafting")).invoke(container, handle);
        } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException e) {
            // A missing class, method or field means this server version has no such anvil
            // container. It is rethrown as one of the checked types open() declares, with the
            // lookup failure kept as its cause.
            InstantiationException exception = new InstantiationException("No anvil container in " + version);
            exception.initCause(e);
            throw exception;
        }
    }

    /**
     * Example: version X and name ContainerAnvil give net.minecraft.server.X.ContainerAnvil; an
     * absent class throws ClassNotFoundException.
     */
    private static Class<?> nmsClass(String version, String name) throws ClassNotFoundException {
        return Class.forName("net.minecraft.server." + version + "." + name);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Compared by identity, so clicks in the player's own inventory under the anvil, or in any
        // other window, pass through untouched.
        if (inventory == null || event.getClickedInventory() != inventory)
            return;
        // Every click in the anvil is cancelled, so no item can be taken out or put in, whichever
        // slot the handler is told about.
        event.setCancelled(true);

        ItemStack item = event.getCurrentItem();
        // The typed text comes back as the display name of the clicked item, which for the output
        // slot is the renamed copy. A null clicked item gives a null name.
        String name = item != null ? item.getItemMeta().getDisplayName() : null;
        // Inside the anvil the slot is 0 to 2, so bySlot finds the matching AnvilSlot.
        AnvilClickEvent clickEvent = new AnvilClickEvent(AnvilSlot.bySlot(event.getSlot()), name);
        handler.onAnvilClick(clickEvent);

        // A handler may already have opened the next menu; only the anvil itself is closed.
        if (clickEvent.willClose && player.getOpenInventory().getTopInventory() == inventory)
            player.closeInventory();
        // Destroying only unregisters the listener; it does not close the anvil.
        if (clickEvent.willDestroy)
            destroy();
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        // Emptied first: the server hands what is left in the anvil back to the player.
        if (event.getInventory() == inventory) {
            inventory.clear();
            destroy();
        }
    }

    private void destroy() {
        // Removes both handlers of this object, so neither clicks nor closes reach it afterwards,
        // even if the anvil is still open.
        HandlerList.unregisterAll(this);
    }

    public enum AnvilSlot {
        INPUT_LEFT(0),
        INPUT_RIGHT(1),
        OUTPUT(2);

        private int slot;

        AnvilSlot(int slot) {
            this.slot = slot;
        }

        public int getSlot() {
            return slot;
        }

        /**
         * A linear search over three values; any number outside 0 to 2 gives null.
         */
        public static AnvilSlot bySlot(int slot) {
            for (AnvilSlot anvilSlot : values()) {
                if (anvilSlot.slot == slot)
                    return anvilSlot;
            }
            return null;
        }
    }

    /**
     * An inner class, so it is created only through an AnvilGUI instance. Both flags start false,
     * so a handler that sets neither leaves the anvil open and the listener registered.
     */
    public class AnvilClickEvent {

        private AnvilSlot slot;
        private String name;
        private boolean willClose = false;
        private boolean willDestroy = false;

        public AnvilClickEvent(AnvilSlot slot, String name) {
            this.slot = slot;
            this.name = name;
        }

        public AnvilSlot getSlot() {
            return slot;
        }

        public String getName() {
            return name;
        }

        public void setWillClose(boolean willClose) {
            this.willClose = willClose;
        }

        public void setWillDestroy(boolean willDestroy) {
            this.willDestroy = willDestroy;
        }
    }

    /**
     * Called once for each click in the anvil, after the click has been cancelled and before
     * willClose and willDestroy are acted on.
     */
    public interface AnvilClickEventHandler {
        void onAnvilClick(AnvilClickEvent event);
    }
}
