// Stand-in for the Bukkit 1.8.8 API (stubs/).
package org.bukkit.event;

public interface Listener {
}
