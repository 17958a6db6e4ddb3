/*
 * Plugin entry point: on enable it points all four commands at one shared Commands executor and
 * makes sure a "delay" entry exists, and on disable it saves the configuration.
 */
package pelvira.simplehome;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleHome extends JavaPlugin {
    /**
     * Built while the plugin itself is being constructed, so the executor exists before onEnable
     * registers it.
     */
    private Commands commands = new Commands(this);

    public void onEnable() {
        setCommands();
        loadConfig();
    }

    public void onDisable() {
        saveConfig();
    }

    private void setCommands() {
        getCommand("home").setExecutor(commands);
        getCommand("homes").setExecutor(commands);
        getCommand("sethome").setExecutor(commands);
        getCommand("delhome").setExecutor(commands);
    }

    public void sendConsoleMessage(String text) {
        getServer().getConsoleSender().sendMessage(text);
    }

    public Plugin getPlugin() {
        return this;
    }

    private void loadConfig() {
        // A missing delay is written as 3 seconds, and the config is saved either way.
        if (getConfig().get("delay") == null) {
            getConfig().set("delay", 3);
        } else {
            getConfig().options().copyDefaults(true);
        }

        saveConfig();
    }
}
