// Stand-in for the Bukkit API (not served here): a flat YAML configuration with defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final File file;
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();

    public FileConfiguration(File file, URL defaultsUrl) {
        this.file = file;
        try {
            if (defaultsUrl != null) {
                try (InputStream in = defaultsUrl.openStream()) {
                    read(in, defaults);
                }
            }
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    read(in, values);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot load " + file, e);
        }
    }

    private static void read(InputStream in, Map<String, Object> into) {
        Map<?, ?> yaml = new Yaml().load(in);
        if (yaml != null) {
            yaml.forEach((key, value) -> { if (value != null) into.put(String.valueOf(key), value); });
        }
    }

    /**
     * Gives the configuration itself in this stub, while Bukkit gives a separate options object,
     * so copyDefaults here returns the configuration.
     */
    public FileConfiguration options() { return this; }

    /** With true, the defaults that the file lacks are copied in, so that saving writes them. */
    public FileConfiguration copyDefaults(boolean copy) {
        if (copy) {
            defaults.forEach(values::putIfAbsent);
        }
        return this;
    }

    public boolean contains(String path) { return values.containsKey(path) || defaults.containsKey(path); }

    /**
     * Paths are flat keys here, so a dotted path names one top-level key, while in Bukkit the dots
     * walk into nested sections.
     */
    public String getString(String path) {
        Object value = values.containsKey(path) ? values.get(path) : defaults.get(path);
        return value == null ? null : value.toString();
    }

    public void set(String path, Object value) { values.put(path, value); }

    public void save() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(values, writer);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot save " + file, e);
        }
    }
}
