// Stand-in for the Bukkit API (not served here): a task that can be scheduled once.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private int taskId = -1;

    /** Runs the task after delay ticks, then every period ticks; 20 ticks are one second. */
    public synchronized void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        if (taskId != -1) {
            throw new IllegalStateException("Already scheduled as " + taskId);
        }
        // Bukkit's runTaskTimer also returns a BukkitTask.
        taskId = Bukkit.getServer().getScheduler().schedule(this, delay, period);
    }

    public synchronized int getTaskId() {
        if (taskId == -1) {
            throw new IllegalStateException("Not scheduled yet");
        }
        return taskId;
    }

    public synchronized void cancel() { Bukkit.getServer().getScheduler().cancelTask(getTaskId()); }
}
