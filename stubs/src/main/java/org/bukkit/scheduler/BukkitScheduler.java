// Stand-in for the Bukkit API (not served here): runs its tasks when the server stand-in ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.Bukkit;

public class BukkitScheduler {

    private final Map<Integer, Runnable> tasks = new LinkedHashMap<>();
    private final Map<Integer, long[]> nextAndPeriod = new LinkedHashMap<>();
    private int lastId;
    private long now;

    public int schedule(Runnable task, long delay, long period) {
        tasks.put(++lastId, task);
        nextAndPeriod.put(lastId, new long[] {now + Math.max(delay, 1), period});
        return lastId;
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
        nextAndPeriod.remove(taskId);
    }

    /** One tick: runs the tasks that are due; one that throws is reported and stays scheduled. */
    public void tick() {
        now++;
        for (Map.Entry<Integer, Runnable> task : new ArrayList<>(tasks.entrySet())) {
            long[] times = nextAndPeriod.get(task.getKey());
            if (times != null && now >= times[0]) {
                times[0] = now + times[1];
                try {
                    task.getValue().run();
                } catch (RuntimeException e) {
                    Bukkit.getConsoleSender().sendMessage("Task #" + task.getKey() + " generated an exception: " + e);
                }
            }
        }
    }
}
