// Stand-in for the Bukkit Server (stubs/), not the real one: the plug-in's calls, and the host state
// that the console drives.
package org.bukkit;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    /** Everyone who has played, by name; an offline player keeps the inventory they left with. */
    private final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private final World world = new World();

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public void addCommand(PluginCommand command) {
        commands.put(command.getName().toLowerCase(), command);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public World getWorld() {
        return world;
    }

    /** The player of that name, known from now on, online or not. */
    public Player player(String name) {
        Player player = players.get(name);
        if (player == null) {
            player = new Player(name, world);
            players.put(name, player);
        }
        return player;
    }

    public Player getPlayer(UUID uuid) {
        for (Player player : players.values()) {
            if (player.isOnline() && player.getUniqueId().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    public OfflinePlayer getOfflinePlayer(UUID uuid) {
        for (Player player : players.values()) {
            if (player.getUniqueId().equals(uuid)) {
                return player;
            }
        }
        return new OfflinePlayer() {
            @Override
            public String getName() {
                return null;
            }
        };
    }

    /** One server tick: the tasks queued before it run, and potion effects wear off. */
    public void tick() {
        scheduler.tick();
        for (Player player : players.values()) {
            player.tickEffects();
        }
    }
}
