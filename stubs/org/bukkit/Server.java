// Stand-in for a Bukkit server: loads the plugin and runs the lines typed on standard input.
package org.bukkit;

import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(Server.class.getResourceAsStream("/plugin.yml")));
    private Map<String, Command> commands = new HashMap<>();
    private Map<String, Player> players = new HashMap<>();
    private CommandSender console = System.out::println;
    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private JavaPlugin plugin;

    public Server() throws ReflectiveOperationException {
        Bukkit.setServer(this);
        for (String name : description.getConfigurationSection("commands").getKeys(false)) {
            commands.put(name, new Command(name, description.getString("commands." + name + ".usage")));
        }
        plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public YamlConfiguration getDescription() {
        return description;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    /**
     * Not in Bukkit's Server: runs the task once, on one background thread, after the delay in
     * milliseconds, whereas Bukkit's runTaskLater runs it on the main thread.
     */
    public void schedule(Runnable task, long milliseconds) {
        scheduler.schedule(task, milliseconds, TimeUnit.MILLISECONDS);
    }

    /**
     * Not in Bukkit's Server: each line is op NAME, NAME X Y Z to move, or NAME /label args, with
     * CONSOLE as the console sender.
     */
    public void type(String line) {
        String[] words = line.split(" ");
        if (words[0].equals("op")) {
            player(words[1]).setOp(true);
        } else if (!words[1].startsWith("/")) {
            player(words[0]).teleport(new Location(Bukkit.getWorld("world"), Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), 0, 0));
        } else {
            CommandSender sender = words[0].equals("CONSOLE") ? console : player(words[0]);
            String label = words[1].substring(1);
            if (commands.containsKey(label)) {
                commands.get(label).execute(sender, label, Arrays.copyOfRange(words, 2, words.length));
            } else {
                sender.sendMessage("Unknown command");
            }
        }
    }

    private Player player(String name) {
        return players.computeIfAbsent(name, newName -> new Player(newName, new Location(Bukkit.getWorld("world"), 0, 64, 0, 0, 0)));
    }

    public void stop() throws InterruptedException {
        scheduler.shutdown();
        scheduler.awaitTermination(1, TimeUnit.MINUTES);
        plugin.onDisable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Scanner input = new Scanner(System.in);
        while (input.hasNextLine()) {
            server.type(input.nextLine());
        }
        server.stop();
    }
}
