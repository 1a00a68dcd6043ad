// Stand-in for Paper's org.bukkit.scheduler.BukkitScheduler: tasks run on the thread that passes the ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BukkitScheduler {

    private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
    private long currentTick;

    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.add(Map.entry(currentTick + delay, task));
    }

    /** Lets the server tick this many times, running each task once its delay has passed. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (Map.Entry<Long, Runnable> task : List.copyOf(tasks)) {
                if (task.getKey() > currentTick)
                    continue;
                tasks.remove(task);
                try {
                    task.getValue().run();
                } catch (RuntimeException exception) {
                    LoggerFactory.getLogger("Server").error("A scheduled task failed", exception);
                }
            }
        }
    }
}
