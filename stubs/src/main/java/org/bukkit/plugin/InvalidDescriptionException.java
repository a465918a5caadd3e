// Stand-in for the Bukkit 1.8.8 API (stubs/): a jar's plugin.yml is missing or bad.
package org.bukkit.plugin;

public class InvalidDescriptionException extends Exception {

    public InvalidDescriptionException(String message) {
        super(message);
    }
}
