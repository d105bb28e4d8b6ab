// Stand-in for Bukkit's scheduler: runs each plug-in's repeating tasks on a thread of its own, a
// tick being 50 ms.
package org.bukkit.scheduler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final Map<JavaPlugin, ScheduledExecutorService> tasks = new ConcurrentHashMap<>();

    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        this.tasks.computeIfAbsent(plugin, p -> Executors.newSingleThreadScheduledExecutor())
                .scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS);
    }

    public void cancelTasks(JavaPlugin plugin) {
        ScheduledExecutorService tasks = this.tasks.remove(plugin);
        if (tasks != null) {
            tasks.shutdownNow();
        }
    }
}
