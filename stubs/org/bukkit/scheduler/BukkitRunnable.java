// Stand-in for Bukkit's BukkitRunnable.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private volatile boolean cancelled;

    public void runTaskLater(Plugin plugin, long ticks) {
        Bukkit.getServer().schedule(() -> {
            if (!cancelled) {
                run();
            }
        }, ticks * 50);
    }

    /**
     * Unlike Bukkit, never throws IllegalStateException for a task that is not yet scheduled.
     */
    public void cancel() {
        cancelled = true;
    }
}
