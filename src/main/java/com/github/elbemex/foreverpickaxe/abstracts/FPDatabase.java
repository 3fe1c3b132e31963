/*
 * Storage contract for pickaxes: subclasses persist, reload and remove one Pickaxe, and this base
 * adds bulk loops and UUID overloads that find the pickaxe through FPUtil.
 */
package com.github.elbemex.foreverpickaxe.abstracts;

import com.github.elbemex.foreverpickaxe.objects.Pickaxe;
import com.github.elbemex.foreverpickaxe.utils.FPUtil;

import java.util.Map;
import java.util.UUID;

public abstract class FPDatabase {

	/**
	 * Saves the map it is given, while update walks the shared FPUtil.pickTable instead.
	 */
	public void save(Map<UUID, Pickaxe> pickTable) {
		
		for(Pickaxe pick : pickTable.values()) {
			
			savePlayer(pick);
			
		}
		
	}
	
	public void update() {
		
		for(Pickaxe pick : FPUtil.pickTable.values()) {
			
			updatePlayer(pick);
			
		}
		
	}
	
	public abstract void savePlayer(Pickaxe pick);
	
	/**
	 * Players with no pickaxe in FPUtil are skipped.
	 */
	public void savePlayer(UUID uuid) {
		
		Pickaxe pick = FPUtil.getPickaxe(uuid);
		
		if(pick != null) savePlayer(pick);
		
	}
	
	public abstract void updatePlayer(Pickaxe pick);
	
	public void updatePlayer(UUID uuid) {
		
		Pickaxe pick = FPUtil.getPickaxe(uuid);
		
		if(pick != null) updatePlayer(pick);
		
	}
	
	public abstract void deletePlayer(Pickaxe pick);
	
	public void deletePlayer(UUID uuid) {
		
		deletePlayer(FPUtil.getPickaxe(uuid));
		
	}
	
}
