// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private String name;
    private volatile Location location;
    private boolean op;

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Prints the new position, unlike Bukkit.
     */
    public void teleport(Location location) {
        this.location = location;
        System.out.println(name + " is at " + location.getX() + " " + location.getY() + " " + location.getZ());
    }

    /**
     * Only boolean defaults in plugin.yml count here, while Bukkit also accepts op and not op.
     */
    public boolean hasPermission(String permission) {
        return op || Bukkit.getServer().getDescription().getBoolean("permissions." + permission + ".default");
    }
}
