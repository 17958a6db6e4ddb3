// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private File configFile = new File("plugins/" + getName(), "config.yml");
    private FileConfiguration config = new FileConfiguration();

    /**
     * Reads the saved file once, here, with no jar defaults, while Bukkit loads it lazily in
     * getConfig and adds defaults from the jar's config.yml.
     */
    public JavaPlugin() {
        if (configFile.exists()) {
            YamlConfiguration.loadConfiguration(configFile).getValues(false).forEach(config::set);
        }
    }

    public String getName() {
        return getServer().getDescription().getString("name");
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public Command getCommand(String name) {
        return getServer().getPluginCommand(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void saveConfig() {
        YamlConfiguration yaml = new YamlConfiguration();
        config.getValues(false).forEach(yaml::set);
        configFile.getParentFile().mkdirs();
        try {
            yaml.save(configFile);
        } catch (IOException e) {
            // Bukkit logs this failure instead of throwing.
            throw new UncheckedIOException(e);
        }
    }
}
