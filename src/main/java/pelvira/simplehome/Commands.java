/*
 * Turns the /home, /homes, /sethome and /delhome chat commands into reads and writes on the
 * plugin's shared configuration, which is keyed by player name. Each player has a "<name>.homes"
 * list of home names plus one "<name>.<home>" section holding World, X, Y, Z, Yaw and Pitch.
 * onCommand checks that the sender is a player, checks the permission and then the argument count,
 * and only then hands off to one of the helpers. Writes call plugin.saveConfig at once, and
 * teleports run through a delayed task that is cancelled if the player moves.
 */
package pelvira.simplehome;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_12_R1.CommandExecute;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * One instance serves all four commands, and it keeps the config object obtained at construction,
 * so every helper edits that same object.
 */
public class Commands extends CommandExecute implements Listener, CommandExecutor {
    private SimpleHome plugin;
    private FileConfiguration config;

    public Commands(SimpleHome plugin) {
        this.plugin = plugin;
        this.config = plugin.getConfig();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            plugin.sendConsoleMessage("Only players can use this command");
            return true;
        }
        Player player = (Player) sender;

        // Returning false makes Bukkit show the command's usage text, while true means the command
        // was handled, even when it was refused.
        switch (command.getName().toLowerCase()) {
            case "home":
                // The permission check comes before the argument count, so a player without
                // permission gets the permission message rather than the usage text.
                if (!hasPermission(player, command.getName())) return true;
                if (args.length != 1) return false;
                teleportHome(args[0], player);
                return true;
            case "homes":
                if (!hasPermission(player, command.getName())) return true;
                if (args.length != 0) return false;
                listHomes(player);
                return true;
            case "sethome":
                if (!hasPermission(player, command.getName())) return true;
                if (args.length != 1) return false;
                // names with dots or "homes" would clash with the config paths
                if (args[0].contains(".") || args[0].contains("homes")) return false;
                setHome(args[0], player);
                return true;
            case "delhome":
                if (!hasPermission(player, command.getName())) return true;
                if (args.length != 1) return false;
                delHome(args[0], player);
                return true;
        }
        return true;
    }

    private boolean hasPermission(Player player, String permissionName) {
        // The node is the lowercased plugin name, a dot and the command name, so for a plugin
        // named SimpleHome, /sethome needs "simplehome.sethome".
        if (player.hasPermission(plugin.getName().toLowerCase() + "." + permissionName)) return true;

        player.sendMessage("You do not have permission to use this command");
        return false;
    }

    private void teleportHome(final String homeName, final Player player) {
        // Any section under "<name>.<home>" counts as existing.
        if (config.get(player.getName() + "." + homeName) != null) {
            long delay = 0;
            // Operators skip the wait entirely.
            if (!player.isOp()) {
                delay = config.getLong("delay");
            }
            if (delay != 0)
                player.sendMessage("Please wait " + delay + " seconds and dont move");
            final Location initialLoc = player.getLocation();

            // The task runs once after the delay, counted in ticks at 20 per second, so a delay of
            // 3 becomes 60 ticks.
            new BukkitRunnable() {
                @Override
                public void run() {
                    // Moving more than one block from the starting point aborts the teleport, and
                    // the player must run the command again.
                    if (player.getLocation().distance(initialLoc) > 1) {
                        player.sendMessage("You moved, please try again");
                        cancel();
                    } else {
                        player.teleport(getHomeLocation(homeName, player));
                        player.sendMessage("You have been teleported to " + homeName);
                    }
                }
            }.runTaskLater(plugin.getPlugin(), delay * 20);
        } else {
            player.sendMessage(homeName + " does not exist");
        }
    }

    private void setHome(final String homeName, final Player player) {
        List<String> homes = new ArrayList<>();

        if (config.get(player.getName() + ".homes") != null) {
            homes = config.getStringList(player.getName() + ".homes");
        }

        // Skipping duplicates means setting an existing home again only overwrites its coordinates
        // and leaves the list unchanged.
        if (!homes.contains(homeName)) {
            homes.add(homeName);
        }
        config.set(player.getName() + ".homes", homes);
        config.set(player.getName() + "." + homeName + ".World", player.getLocation().getWorld().getName());
        config.set(player.getName() + "." + homeName + ".X", player.getLocation().getX());
        config.set(player.getName() + "." + homeName + ".Y", player.getLocation().getY());
        config.set(player.getName() + "." + homeName + ".Z", player.getLocation().getZ());
        config.set(player.getName() + "." + homeName + ".Yaw", player.getLocation().getYaw());
        config.set(player.getName() + "." + homeName + ".Pitch", player.getLocation().getPitch());

        player.sendMessage(homeName + " has been set to your current location");

        plugin.saveConfig();
    }

    private Location getHomeLocation(final String homeName, final Player player) {
        // Yaw and pitch are read back as doubles and cast to float, because Location takes them as
        // floats.
        return new Location(Bukkit.getWorld(config.getString(player.getName() + "." + homeName + ".World")),
                config.getDouble(player.getName() + "." + homeName + ".X"),
                config.getDouble(player.getName() + "." + homeName + ".Y"),
                config.getDouble(player.getName() + "." + homeName + ".Z"),
                (float) config.getDouble(player.getName() + "." + homeName + ".Yaw"),
                (float) config.getDouble(player.getName() + "." + homeName + ".Pitch"));
    }

    private void delHome(final String homeName, final Player player) {
        if (config.get(player.getName() + "." + homeName) != null) {
            List<String> homes = config.getStringList(player.getName() + ".homes");
            // Removing the name from the list and clearing the "<name>.<home>" section below keeps
            // the list and the stored sections in step.
            homes.remove(homeName);
            if (!homes.isEmpty()) {
                config.set(player.getName() + ".homes", homes);
            }
            if (homes.isEmpty()) {
                // With no homes left, the list key is removed, so listHomes reports that the
                // player has no homes.
                config.set(player.getName() + ".homes", null);
            }

            config.set(player.getName() + "." + homeName, null);
            player.sendMessage(homeName + " has been deleted");
        } else {
            player.sendMessage(homeName + " does not exist");
        }
        // This save also runs when the home did not exist.
        plugin.saveConfig();
    }

    private void listHomes(final Player player) {
        if (config.get(player.getName() + ".homes") != null) {
            // List.toString gives "[a, b]", and the regex strips the brackets, so the player sees
            // "a, b".
            player.sendMessage(config.getStringList(player.getName() + ".homes").toString().replaceAll("[\\[\\]]", ""));
        } else {
            player.sendMessage("You don't have any homes");
        }
    }
}
