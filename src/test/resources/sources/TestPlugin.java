/*
 * A JavaPlugin subclass with no body, named as main by pluginJar.
 */
import org.bukkit.plugin.java.JavaPlugin;

public class TestPlugin extends JavaPlugin {
}
