/*
 * Shows a sidebar of the pickaxe's level, xp and stats and keeps it current. Two UUID lists work
 * together: FPUtil.scoreboardEnabled records who opted in through toggleTracking, while the
 * private enabled list records whose sidebar is actually shown. enablePickTracking builds a fresh
 * board from the in-memory Pickaxe, disablePickTracking swaps in an empty one, and update rebuilds
 * by calling both in that order.
 */
package com.github.elbemex.foreverpickaxe.utils;

import com.github.elbemex.foreverpickaxe.objects.Pickaxe;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * This class is responsible for tracking players who enable their pickaxe tracking
 * scoreboard and updating the scoreboard when the player is performing specific actions.
 * 
 */
public class ScoreboardUtil {
	/**
	 * UUIDs whose sidebar is shown right now, kept apart from the opt-in list so a hidden sidebar
	 * is not redrawn.
	 */
	private static List<UUID> enabled = new ArrayList<UUID>();
	
	public static void toggleTracking(Player player) {
		if (FPUtil.hasForeverPickaxe(player)) {
			UUID uuid = player.getUniqueId();
			// An opted-in player is switched off: sidebar cleared and opt-in dropped.
			if (FPUtil.scoreboardEnabled.contains(uuid)) {
				// Disable
				disablePickTracking(player);
				FPUtil.scoreboardEnabled.remove(uuid);
			}
			else {
				// Enable
				if (FPUtil.isForeverPickaxe(player.getInventory().getItemInMainHand())) {
					enablePickTracking(player);
				}
				FPUtil.scoreboardEnabled.add(uuid);
				ScoreboardUtil.update(player);
			}
		}
	}
	
	public static void enablePickTracking(Player player) {
		// Stops a second board being built for a player whose sidebar is already shown.
		if (enabled.contains(player.getUniqueId())) {
			return;
		}
		enabled.add(player.getUniqueId());
		ScoreboardManager manager = Bukkit.getScoreboardManager();
		Scoreboard board = manager.getNewScoreboard();
		
		Objective obj = board.registerNewObjective("test", "dummy");
		
		// Relies on pickTable holding this player's Pickaxe; toggleTracking ensures that through
		// hasForeverPickaxe.
		Pickaxe pick = FPUtil.getPickaxe(player.getUniqueId());
		
		// Scores 5 down to 0 order the sidebar lines from top to bottom.
		obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		obj.setDisplayName(ChatColor.BOLD + "Your Pickaxe Stats");
		Score emptySpace0 = obj.getScore("");
		emptySpace0.setScore(5);
		
		Score level = obj.getScore(ChatColor.ITALIC + "Level: " + ChatColor.WHITE + pick.getLevel());
		level.setScore(4);
		
		Score xp = null;
		// Xp is shown as a percent of the 100 needed to level, cut to two decimals and colored by
		// band; e.g. 37.456 becomes floor(3745.6)/100 = 37.45 in red.
		if (pick.getXp() >= 0 && (pick.getXp() < 25)) {
			xp = obj.getScore("XP: " + ChatColor.DARK_RED + String.valueOf(Math.floor(pick.getXp() * 100) / 100) + ChatColor.GRAY + "%");
		}
		else if (pick.getXp() >= 25 && (pick.getXp() < 50)) {
			xp = obj.getScore("XP: " + ChatColor.RED + String.valueOf(Math.floor(pick.getXp() * 100D) / 100D) + ChatColor.GRAY + "%");
		}
		else if (pick.getXp() >= 50 && (pick.getXp() < 75)) {
			xp = obj.getScore("XP: " + ChatColor.YELLOW + String.valueOf(Math.floor(pick.getXp() * 100D) / 100D) + ChatColor.GRAY + "%");
		}
		else if (pick.getXp() >= 75 && (pick.getXp() < 90)) {
			xp = obj.getScore("XP: " + ChatColor.GREEN + String.valueOf(Math.floor(pick.getXp() * 100D) / 100D) + ChatColor.GRAY + "%");
		}
		else if (pick.getXp() >= 90) {
			xp = obj.getScore("XP: " + ChatColor.DARK_GREEN + String.valueOf(Math.floor(pick.getXp() * 100D) / 100D) + ChatColor.GRAY + "%");
		}
		// Negative xp matches no band, so no xp line is added.
		if (xp != null) {
			xp.setScore(3);			
		}
		
		Score luk = obj.getScore("Luk: " + String.valueOf(pick.getLuk()));
		Score dmg = obj.getScore("Dmg: " + String.valueOf(pick.getDmg()));
		Score eff = obj.getScore("Eff: " + String.valueOf(pick.getEff()));
		
		luk.setScore(2);
		dmg.setScore(1);
		eff.setScore(0);
		
		player.setScoreboard(board);
	}
	
	public static void update(Player player) {
		// Only a shown sidebar is rebuilt, so one that /fp or a slot switch hid stays hidden.
		if (enabled.contains(player.getUniqueId())) {
			disablePickTracking(player);
			enablePickTracking(player);
		}
	}
	
	public static void disablePickTracking(Player player) {
		// A new empty scoreboard replaces the player's board, which removes the sidebar.
		player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
		if (enabled.contains(player.getUniqueId())) {
			enabled.remove(player.getUniqueId());
		}
	}

}
