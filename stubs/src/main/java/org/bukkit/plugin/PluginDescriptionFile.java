// Stand-in for the Bukkit 1.8.8 API (stubs/): a plugin's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

    private final Map<?, ?> map;

    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        Object loaded;
        try {
            loaded = new Yaml().load(stream);
        } catch (RuntimeException e) {
            throw new InvalidDescriptionException("plugin.yml is not valid YAML: " + e.getMessage());
        }
        if (!(loaded instanceof Map))
            throw new InvalidDescriptionException("plugin.yml is not a map");
        map = (Map<?, ?>) loaded;
        // Only presence is checked; Bukkit also rejects names with characters outside letters,
        // digits, space, underscore, dot and hyphen, and a main class under org.bukkit.
        for (String key : new String[]{"name", "main", "version"})
            if (map.get(key) == null)
                throw new InvalidDescriptionException(key + " is not defined");
    }

    public String getName() {
        return map.get("name").toString();
    }

    public String getVersion() {
        return map.get("version").toString();
    }

    public String getMain() {
        return map.get("main").toString();
    }

    public String getDescription() {
        Object description = map.get("description");
        return description == null ? null : description.toString();
    }

    public List<String> getAuthors() {
        List<String> authors = new ArrayList<>();
        if (map.get("author") != null)
            authors.add(map.get("author").toString());
        if (map.get("authors") instanceof List)
            for (Object author : (List<?>) map.get("authors"))
                authors.add(author.toString());
        return authors;
    }

    public Map<?, ?> getCommands() {
        Object commands = map.get("commands");
        return commands instanceof Map ? (Map<?, ?>) commands : Collections.emptyMap();
    }
}
