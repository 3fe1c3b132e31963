// Stand-in for the Bukkit API (stubs/), not the real one: only what the plug-in calls.
package org.bukkit;

public enum ChatColor {
    GRAY('7'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /** The text without colour codes, as a console shows it. */
    public static String stripColor(String text) {
        return text.replaceAll("\u00A7.", "");
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
