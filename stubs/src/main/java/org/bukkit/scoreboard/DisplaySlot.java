// Stand-in for the Bukkit API (stubs/), not the real one: only what the plug-in calls.
package org.bukkit.scoreboard;

public enum DisplaySlot {
    SIDEBAR
}
