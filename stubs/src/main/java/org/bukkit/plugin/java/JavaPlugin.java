// Stand-in for the Bukkit API (not served here): a plug-in as the server stand-in loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

    private File dataFolder;
    private Map<String, PluginCommand> commands;
    private FileConfiguration config;

    /** Called by the server stand-in before onEnable, as the host's plug-in loader does. */
    public void init(File dataFolder, Map<String, PluginCommand> commands) {
        this.dataFolder = dataFolder;
        this.commands = commands;
    }

    public void onEnable() {
    }

    public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase()); }

    /** plugins/NAME/config.yml, read once, with the jar's config.yml as its defaults. */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration(new File(dataFolder, "config.yml"), getClass().getClassLoader().getResource("config.yml"));
        }
        return config;
    }

    /**
     * Save failures throw here; Bukkit's saveConfig logs them.
     */
    public void saveConfig() { getConfig().save(); }
}
