package com.github.elbemex.foreverpickaxe.utils;

import com.github.elbemex.foreverpickaxe.ForeverPickaxe;
import com.github.elbemex.foreverpickaxe.objects.Pickaxe;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.bukkit.Material;

/**
 * This class is responsible for determining the value of xp a block should yield.
 * This value is based on the block type and current level of Pickaxe.
 * 
 */
public class XpUtil {
	/**
	 * This holds the base xp per block type. A missing type yields 0.
	 */
	public static Map<Material, Double> expRewardTable = new HashMap<Material, Double>();
	
	/**
	 * Calculate a reward based on pickaxe level and material
	 * Values are randomized to grant players variance in experience
	 * @param material The block type the player mined
	 * @param pick The pickaxe involved in the mining
	 */
	public static double getRewardXp(Material material, Pickaxe pick) {
		double pct, modifier, inc, upper, lower;
		// This is the fraction of levels still left. For example, max 60 at level 15 gives 0.75,
		// and max level gives 0, so no xp.
		pct = (double) (ForeverPickaxe.instance.config.getMaxLevel() - pick.getLevel()) / ForeverPickaxe.instance.config.getMaxLevel();
		modifier = 0D;
		
		if (expRewardTable.containsKey(material)) {
			modifier = expRewardTable.get(material);
		}
		
		// The reward is uniform in [inc, 1.5 × inc). For example, a modifier of 4 at pct 0.75
		// gives a range of 3 to 4.5.
		inc = pct * modifier;
		upper = inc * 1.5;
		lower = inc;
		
		Random random = new Random();
		return lower + (upper - lower) * random.nextDouble();
		
	}
	
	
}
