// Stand-in for the Bukkit API (stubs/), not the real one: only what the plug-in calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

/** A player; what reaches them is printed as [NAME] text, with the colour codes left out. */
public class Player extends Entity implements OfflinePlayer, CommandSender {

    private final String name;
    private final UUID uuid;
    private final Inventory inventory = new Inventory();
    /** Ticks left of each active effect. */
    private final Map<PotionEffectType, Integer> effects = new EnumMap<PotionEffectType, Integer>(PotionEffectType.class);
    private Scoreboard scoreboard;
    private boolean online;

    public Player(String name, World world) {
        super(world, new Location(0, 64, 0));
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[" + name + "] sound " + sound);
    }

    /**
     * Real Bukkit raises this by the player's eye height; this stub returns the feet location.
     */
    public Location getEyeLocation() {
        return getLocation();
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect.getDuration());
        System.out.println("[" + name + "] effect " + effect.getType() + " amplifier " + effect.getAmplifier()
                + " for " + effect.getDuration() + " ticks");
        return true;
    }

    /** One tick passes: each effect has a tick less, and ends at none. */
    public void tickEffects() {
        for (Iterator<Map.Entry<PotionEffectType, Integer>> it = effects.entrySet().iterator(); it.hasNext();) {
            Map.Entry<PotionEffectType, Integer> effect = it.next();
            if (effect.getValue() <= 1) {
                it.remove();
            } else {
                effect.setValue(effect.getValue() - 1);
            }
        }
    }

    /** The stand-in has no permission plug-in and no operators. */
    public boolean hasPermission(String permission) {
        return false;
    }

    /**
     * Always false in this stub; a real player can be an op.
     */
    public boolean isOp() {
        return false;
    }
}
