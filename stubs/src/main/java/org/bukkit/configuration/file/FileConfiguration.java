// Stand-in for the Bukkit 1.8.8 API (stubs/): a YAML file of top-level keys.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Map<String, Object> values = new LinkedHashMap<>();

    /** Reads the file; a missing file gives an empty configuration. */
    public static FileConfiguration load(File file) {
        FileConfiguration configuration = new FileConfiguration();
        if (file.exists()) {
            try (InputStream stream = Files.newInputStream(file.toPath())) {
                Object loaded = new Yaml().load(stream);
                if (loaded instanceof Map)
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) loaded).entrySet())
                        configuration.values.put(entry.getKey().toString(), entry.getValue());
            } catch (IOException e) {
                System.out.println("[Server] Cannot load " + file + ": " + e);
            }
        }
        return configuration;
    }

    /**
     * The whole path is one top-level key here; Bukkit follows dots into nested sections.
     */
    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }

    /**
     * The key stays flat and a null is stored as a value; Bukkit nests on dots and removes a key
     * set to null.
     */
    public void set(String path, Object value) {
        values.put(path, value);
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(values, writer);
        }
    }
}
