package com.github.elbemex.foreverpickaxe.utils;

import com.github.elbemex.foreverpickaxe.ForeverPickaxe;
import com.github.elbemex.foreverpickaxe.objects.Pickaxe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Shared static state is keyed by owner UUID, and each player has at most one Pickaxe in memory.
 */
public class FPUtil {
	
	/**
	 * An in-memory store of all the players who have usable cloud pickaxes
	 */
	public static Map<UUID, Pickaxe> pickTable = new HashMap<UUID, Pickaxe>();
	
	/**
	 * Tracks blocks that have been placed by players. Blocks placed by a player
	 * will not yield xp.
	 */
	public static List<Location> playerPlaced = new ArrayList<Location>();
	
	/**
	 * Tracks online players who have the scoreboard enabled in-game
	 */
	public static List<UUID> scoreboardEnabled = new ArrayList<UUID>();
	
	/**
	 * Check if given player has a cloud pickaxe in their inventory
	 * Note: If the player has a cloud pick in their inventory, but not
	 * in-memory, this method adds it to memory
	 * @param player Player to check inventory of for cloud pickaxe
	 */
	public static boolean hasForeverPickaxe(Player player) {
		// A map entry counts even if the item has since left the inventory.
		if (pickTable.containsKey(player.getUniqueId())) {
			return true;
		}
		else {
			// On a miss, the inventory scan also fills the map.
			return hasForeverPickaxeInInventory(player);
		}
	}
	
	/**
	 * Check if given player has a cloud pickaxe in their inventory.
	 * Note: this method does not check the in-memory store; it forces
	 * a check of player's inventory
	 * @param player Player to check inventory of for cloud pickaxe
	 */
	public static boolean hasForeverPickaxeInInventory(Player player) {
		Inventory inv = player.getInventory();
		for (ItemStack item : inv.getContents()) {
			if (item == null) {
				continue;
			}
			else if (isForeverPickaxe(item)) {
				//we got a forever pick!
				Pickaxe pick = new Pickaxe(player.getUniqueId(), item);
				pickTable.put(player.getUniqueId(), pick);
				// The first tagged item in inventory order wins.
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Check if given itemstack is a cloud pickaxe or not
	 * @param item Item to check validity of
	 */
	public static boolean isForeverPickaxe(ItemStack item) {
		// Identification depends only on a lore line equal to "Forever Pickaxe". The material is
		// ignored, and this must match the tag written in createBasicForeverPickaxe.
		if (item.hasItemMeta()) {
			ItemMeta itemMeta = item.getItemMeta();
			//For now, check if lore only contains the tracker
			List<String> lore = itemMeta.getLore();
			if (lore != null && lore.contains("Forever Pickaxe")) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Create a new item stack that is a basic cloud pickaxe
	 * Note: this does not add the cloud pick into memory
	 */
	public static ItemStack createBasicForeverPickaxe() {
		// A new pickaxe starts at wood, below the first tier promotion, which is stone.
		ItemStack item = new ItemStack(Material.WOOD_PICKAXE);
		ItemMeta itemMeta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		lore.add("Forever Pickaxe");
		itemMeta.setLore(lore);
		item.setItemMeta(itemMeta);
		return item;
	}
	
	/**
	 * Give a basic cloud pickaxe to the specified player
	 * Note: this method does not do any cosmetic stuff (pictures, particles, etc)
	 * @param player Player to give the cloud pickaxe to
	 */
	public static void giveForeverPickaxe(Player player) {
		//check for space
		Inventory inv = player.getInventory();
		// firstEmpty() returns -1 when no slot is free.
		if (inv.firstEmpty() == -1) {
			player.sendMessage("Tried to give you a forever pickaxe, but your inventory was full!");
			return;
		}
		
		// Besides checking, this replaces any existing map entry for the player.
		if (FPUtil.hasForeverPickaxeInInventory(player)) {
			player.sendMessage("Tried to give you a forever pickaxe, but you already have one!");
			return;
		}
		
		ItemStack pick = FPUtil.createBasicForeverPickaxe();
		inv.addItem(pick);
		
		//add item to mem
		Pickaxe pickaxe = new Pickaxe(player.getUniqueId(), pick);
		pickTable.put(player.getUniqueId(), pickaxe);
		// This writes the new level-1 pickaxe to the db.
		ForeverPickaxe.instance.db.updatePlayer(pickaxe); //Make sure player is stored in db
		
		player.sendMessage("Type /fp to track your pickaxe stats!");
		
		ScoreboardUtil.update(player);
	}
	
	/**
	 * Get a pickaxe object based on the owner's UUID
	 * @param uuid UUID of the pickaxe owner
	 * @return If pickaxe is in memory, return it. Otherwise, return null
	 */
	public static Pickaxe getPickaxe(UUID uuid) {
		// This returns null when the player has no entry. Callers must check for it.
		if (pickTable.containsKey(uuid)) {
			return pickTable.get(uuid);
		}
		return null;
	}
	
	/**
	 * "Destroys" a pickaxe. Actually, this removes any item that isForeverPickaxe()
	 * from a player's inventory. Also removes pickaxe from pickTable
	 * Also deletes pickaxe from db
	 * @param player
	 */
	public static void destroyPickaxe(Player player) {
		if (player == null) {
			return;
		}
		UUID uuid = player.getUniqueId();
		// The db row is deleted before the inventory scan, even if no tagged item is found.
		ForeverPickaxe.instance.db.deletePlayer(uuid);
		for (ItemStack item : player.getInventory().getContents()) {
			if (item != null) {
				if (isForeverPickaxe(item)) {
					player.getInventory().remove(item);
				}
			}
		}
		removeFromMemory(uuid);
	}
	
	/**
	 * This clears the scoreboard preference and the map entry, then resets the player's sidebar.
	 */
	public static void removeFromMemory(UUID uuid) {
		if (scoreboardEnabled.contains(uuid)) {
			scoreboardEnabled.remove(uuid);
		}
		if (pickTable.containsKey(uuid)) {
			pickTable.remove(uuid);
		}
		ScoreboardUtil.disablePickTracking(Bukkit.getPlayer(uuid));
	}
	
	/**
	 * Searches player's inventory for forever pickaxe
	 * If so, adds this instance as a Pickaxe object to memory for quick retrieval and update
	 * @param player Player to check & load cloud pickaxe
	 */
	public static void loadPlayer(Player player) {
		if (hasForeverPickaxe(player)) {
			for (ItemStack item : player.getInventory().getContents()) {
				if (item != null) {
					if (isForeverPickaxe(item)) {
						// Each tagged slot overwrites the map entry and is written to the db, so
						// the last one in inventory order is kept.
						Pickaxe pick = new Pickaxe(player.getUniqueId(), item);
						pickTable.put(player.getUniqueId(), pick);
						ForeverPickaxe.instance.db.updatePlayer(pick);
					}
				}
			}
		}
	}
	
	/**
	 * Check if a player has the given permission
	 * Returns true if player has ForeverPickaxe.admin or OP
	 * @param player Player to check permission against
	 * @param permission ForeverPickaxe.permission to check for
	 * @return True if has permission node, false otherwise
	 */
	public static boolean hasPermission(Player player, String permission) {
		// Admin permission or op status passes any permission check.
		if (player.hasPermission(permission) || player.hasPermission("ForeverPickaxe.admin") || player.isOp()) {
			return true;
		}
		return false;
	}

}
