// Stand-in for Bukkit's Bukkit.
package org.bukkit;

public class Bukkit {
    private static Server server;
    private static World world = new World("world");

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    /**
     * Knows only one world, named world, unlike Bukkit, which looks the name up among loaded
     * worlds.
     */
    public static World getWorld(String name) {
        return name.equals(world.getName()) ? world : null;
    }
}
