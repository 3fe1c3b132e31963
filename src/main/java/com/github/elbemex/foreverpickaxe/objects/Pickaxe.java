package com.github.elbemex.foreverpickaxe.objects;

import com.github.elbemex.foreverpickaxe.ForeverPickaxe;
import com.github.elbemex.foreverpickaxe.utils.FPUtil;
import com.github.elbemex.foreverpickaxe.utils.ScoreboardUtil;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * This is a class that represents a pickaxe and its data fields.
 * 
 * @param owner UUID of owner of the pickaxe
 * @param item ItemStack of the current pickaxe material type
 * @param xp Double representing the xp the pickaxe currently has
 * @param level Integer of the level of pick
 * @param statPoints Integer of unused stat points
 * @param luk Integer of the Luk stat
 * @param dmg Integer of the Dmg stat
 * @param eff Integer of the Eff stat
 * @param lastSave Xp value compared against the current xp to decide when to save
 * 
 */
public class Pickaxe {
	/**
	 * The owner's UUID is the key for the in-memory map, the scoreboard and every db call made
	 * from this class.
	 */
	private UUID owner;
	private ItemStack item;
	private double xp;
	private int level;
	private int statPoints;
	private int dmg;
	private int eff;
	private int luk;
	/**
	 * addXp triggers a save once xp is 5 or more above this value. Nothing in this class ever
	 * assigns it.
	 */
	public double lastSave;

	/**
	 * Constructor for the pickaxe class
	 * 
	 * @param owner The owner of the pickaxe
	 * @param item The item associated with the pickaxe
	 */
	public Pickaxe(UUID owner, ItemStack item) {
		// A new pickaxe starts at level 1 with no xp, stat points or stats, and lastSave keeps its
		// default of 0.0.
		this.owner = owner;
		this.item = item;
		this.xp = 0.0D;
		this.level = 1;
		this.statPoints = 0;
		this.dmg = 0;
		this.eff = 0;
		this.luk = 0;
	}

	/**
	 * 
	 * @return This pickaxe's owner
	 */
	public UUID getOwner() {
		return owner;
	}
	
	/**
	 * 
	 * @return This pickaxe's ItemStack
	 */
	public ItemStack getItemStack() {
		return item;
	}
	
	/**
	 * Change the material of the current pickaxe
	 * @param mat New Material to change pickaxe to
	 */
	public void setMaterial(Material mat) {
		// This changes the stored stack in place. update() then copies it into the owner's
		// inventory.
		item.setType(mat);
		this.update();
	}
	
	/**
	 * 
	 * @return This pickaxe's current xp
	 */
	public double getXp() {
		return xp;
	}
	
	/**
	 * Change xp
	 * @param xp New xp to place in xp field of pickaxe
	 */
	public void setXp(double xp) {
		this.xp = xp;
	}
	
	/**
	 * 
	 * @return This pickaxe's current level
	 */
	public int getLevel() {
		return level;
	}
	
	/**
	 * Change this pickaxe's level
	 * @param level new level to place in pickaxe's level field
	 */
	public void setLevel(int level) {
		this.level = level;
	}
	
	/**
	 * 
	 * @return This pickaxe's current stat points
	 */
	public int getSP() {
		return statPoints;
	}
	
	/**
	 * Change this pickaxe's statpoints field
	 * @param amount new amount of stat points to place
	 */
	public void setSP(int amount) {
		this.statPoints = amount;
	}
	
	/**
	 * 
	 * @return This pickaxe's current luk stat
	 */
	public int getLuk() {
		return luk;
	}
	
	/**
	 * 
	 * @return This pickaxe's current dmg stat
	 */
	public int getDmg() {
		return dmg;
	}
	
	/**
	 * 
	 * @return This pickaxe's current eff stat
	 */
	public int getEff() {
		return eff;
	}
	
	/**
	 * Increase the amount of luk stat currently applied to this pickaxe by {@code amount}
	 * @param amount Amount of luk to increase by
	 */
	public void addLuk(int amount) {
		luk = luk + amount;
	}

	/**
	 * Increase the amount of dmg stat currently applied to this pickaxe by {@code amount}
	 * @param amount Amount of dmg to increase by
	 */
	public void addDmg(int amount) {
		dmg = dmg + amount;
	}

	/**
	 * Increase the amount of efficiency stat currently applied to this pickaxe by {@code amount}
	 * @param amount Amount of eff to increase by
	 */
	public void addEff(int amount) {
		eff = eff + amount;
	}

	/**
	 * Increases total xp of pickaxe
	 * @param amount Amount of xp to add
	 */
	public void addXp(double amount) {
		xp += amount;
		
		// For example, with lastSave at 10 and xp reaching 15.2, the owner is saved.
		if ( (xp - lastSave) >= 5D) {
			//time to save
			ForeverPickaxe.instance.db.savePlayer(owner);
			
		}
		
		// Every level costs a flat 100 xp, and the overflow carries over. For example, 103.5 xp
		// becomes 3.5. Only one level is gained per call, even if the overflow is 100 or more.
		if (xp >= 100D) {
			this.levelUp(xp - 100);
		}
		
		// The sidebar is rebuilt on every xp gain so the shown percentage stays current.
		ScoreboardUtil.update(Bukkit.getPlayer(owner));
	}
	
	/**
	 * Increase the pickaxe tier.
	 * @param residue The xp overflow from the previous tier
	 */
	private void levelUp(double residue) {
		// Xp wraps even at max level, so it keeps cycling without granting levels.
		xp = residue;
		Player player = Bukkit.getPlayer(owner);
		// The owner is saved on every wrap, before the max-level check.
		ForeverPickaxe.instance.db.savePlayer(owner);
		// At max level no level or stat point is added, and the tier and inventory stay unchanged.
		if (level < ForeverPickaxe.instance.config.getMaxLevel()) {
			level++;
			statPoints++;
			player.sendMessage("Level up! " + ChatColor.GRAY + "You have " + ChatColor.WHITE + statPoints + ChatColor.GRAY + " unused " + ChatColor.WHITE + "/fp sp" + ChatColor.GRAY + ".");
			player.playSound(player.getEyeLocation(), Sound.ENTITY_PLAYER_LEVELUP, 10, 0.9F);
			
			//Check if need to level pickaxe type
			if (level == (Math.floor(ForeverPickaxe.instance.config.getMaxLevel() / 3))) {
				//promote to stone
				item.setType(Material.STONE_PICKAXE);
			} 
			else if (level == (Math.floor(ForeverPickaxe.instance.config.getMaxLevel() / 2))) {
				//promote to iron
				item.setType(Material.IRON_PICKAXE);
			}
			else if (level == (Math.floor(ForeverPickaxe.instance.config.getMaxLevel() / 1.2))) {
				//promote to gold
				item.setType(Material.GOLD_PICKAXE);
			}
			else if (level == ForeverPickaxe.instance.config.getMaxLevel()) {
				//promote to diamond
				item.setType(Material.DIAMOND_PICKAXE);
			}
			
			// A tier changes only when the level equals a threshold exactly. With a max level of
			// 60 this gives stone at 20, iron at 30, gold at 50 and diamond at 60. The first
			// matching branch wins.
			update();
			
		}
		
	}

	/**
	 * Searches the owner's inventory for ForeverPickaxe items
	 * If this ForeverPickaxe item is found, it will replace it with this pickaxe's
	 * representation. This is necessary to update the ForeverPickaxe item when its
	 * status information such as level, luk, etc. change.
	 */
	public void update() {
		Player player = Bukkit.getPlayer(owner);
		// An offline owner has no inventory to refresh.
		if (player == null) {
			return;
		}
		
		// This is the slot index in getContents() order. Every branch increments it, including
		// empty slots, so that setItem writes back into the same slot.
		int count = 0;
		
		// This loop variable shadows the field. this.item is the pickaxe's own stack.
		for (ItemStack item : player.getInventory().getContents()) {
			if (item == null) {
				count++;
				continue;
			}
			if (FPUtil.isForeverPickaxe(item)) {
				//found pickaxe, replace it with new one
				player.getInventory().remove(item);
				
				// Every tagged slot receives this same stack, so several tagged items all become
				// this pickaxe.
				player.getInventory().setItem(count, this.item);
				count++;
			}
			else {
				count++;
			}
		}
	}

}
