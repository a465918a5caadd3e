// Stand-in for the Bukkit 1.8.8 API (stubs/): loads, enables and disables plugins and passes
// events to the listeners they register.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Keeps plugins in the order they were loaded and handlers in the order they were registered;
 * disablePlugins walks the plugins backwards, and disabling a plugin drops its handlers.
 */
public class PluginManager {

    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    /** Reads the jar's plugin.yml and loads its main class; the plugin is listed, not enabled. */
    public Plugin loadPlugin(File file) throws InvalidPluginException, InvalidDescriptionException {
        PluginDescriptionFile description;
        try (JarFile jar = new JarFile(file)) {
            JarEntry entry = jar.getJarEntry("plugin.yml");
            if (entry == null)
                throw new InvalidDescriptionException("Jar does not contain plugin.yml");
            try (InputStream stream = jar.getInputStream(entry)) {
                description = new PluginDescriptionFile(stream);
            }
        } catch (IOException e) {
            throw new InvalidDescriptionException(e.toString());
        }
        try {
            ClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, getClass().getClassLoader());
            JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
            plugin.init(description, file);
            plugins.add(plugin);
            System.out.println("[Server] Loaded plugin " + description.getName() + " " + description.getVersion());
            return plugin;
        } catch (Exception | LinkageError e) {
            throw new InvalidPluginException(e);
        }
    }

    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    public Plugin getPlugin(String name) {
        for (Plugin plugin : plugins)
            if (plugin.getName().equals(name))
                return plugin;
        return null;
    }

    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled())
            return;
        System.out.println("[Server] Enabling " + plugin.getName());
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable e) {
            System.out.println("[Server] Error occurred while enabling " + plugin.getName());
            e.printStackTrace();
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled())
            return;
        System.out.println("[Server] Disabling " + plugin.getName());
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable e) {
            System.out.println("[Server] Error occurred while disabling " + plugin.getName());
            e.printStackTrace();
        }
        handlers.removeIf(handler -> handler.plugin == plugin);
    }

    public void disablePlugins() {
        List<Plugin> reversed = new ArrayList<>(plugins);
        Collections.reverse(reversed);
        for (Plugin plugin : reversed)
            disablePlugin(plugin);
    }

    /**
     * Unlike Bukkit, which throws when a plugin that is not enabled registers listeners, this stub
     * accepts the registration.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            // Unlike Bukkit, which orders handlers by EventPriority and skips cancelled events for
            // ignoreCancelled handlers, this stub reads neither value, so callEvent runs matching
            // handlers in registration order.
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
                method.setAccessible(true);
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    public void unregisterEvents(Listener listener) {
        handlers.removeIf(handler -> handler.listener == listener);
    }

    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (!handler.method.getParameterTypes()[0].isInstance(event))
                continue;
            try {
                handler.method.invoke(handler.listener, event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                System.out.println("[Server] Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin.getName());
                (e instanceof InvocationTargetException ? e.getCause() : e).printStackTrace();
            }
        }
    }

    private static final class Handler {

        private final Plugin plugin;
        private final Listener listener;
        private final Method method;

        private Handler(Plugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
        }
    }
}
