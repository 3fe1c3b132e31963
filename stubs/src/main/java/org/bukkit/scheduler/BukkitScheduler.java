// Stand-in for the Bukkit API (stubs/), not the real one: only what the plug-in calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** As on a server, a task starts only from the tick loop: at the first tick after it is queued. */
public class BukkitScheduler {

    private List<Runnable> queue = new ArrayList<Runnable>();

    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        queue.add(task);
    }

    /** Runs the tasks queued before this tick; those they queue wait for the next. */
    public void tick() {
        List<Runnable> due = queue;
        queue = new ArrayList<Runnable>();
        for (Runnable task : due) {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
    }
}
