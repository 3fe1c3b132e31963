/*
 * Keeps the per-material XP rewards in xp.yml: writes defaults when the file is absent, loads
 * valid entries into XpUtil.expRewardTable and saves the properties map, with both the load and
 * the save done on asynchronous scheduler tasks. The inherited constructor calls update before
 * this constructor's body runs, so the read is scheduled before any default file is written.
 */
package com.github.elbemex.foreverpickaxe.cfg;

import com.github.elbemex.foreverpickaxe.ForeverPickaxe;
import com.github.elbemex.foreverpickaxe.abstracts.FPConfiguration;
import com.github.elbemex.foreverpickaxe.utils.XpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.Material;

public class XpConfiguration extends FPConfiguration {
	
	private static File cfg = new File(ForeverPickaxe.fileDir + "/xp.yml");
	
	/**
	 * Filled only by the constructor when it writes defaults; save stores these entries.
	 */
	private static Map<String, String> properties = new HashMap<>();
	
	public XpConfiguration() {
		
		if(!cfg.exists()) {
			
			try (OutputStream out = new FileOutputStream(cfg)) {
				
				cfg.createNewFile();
				
				Properties props = new Properties();
				
				// Names may be any case, since update upper-cases them before Material.valueOf, so
				// dirt and DIRT are the same entry.
				props.setProperty("GRASS", "0.05");
				props.setProperty("dirt", "0.045");
				props.setProperty("STONE", "0.08");
				props.setProperty("COAL_ORE", "0.09");
				props.setProperty("IRON_ORE", "0.15");
				props.setProperty("GOLD_ORE", "0.22");
				props.setProperty("DIAMOND_ORE", "0.5");
				
				for(Object k : props.keySet()) {
					
					String key = (String) k;
					properties.put(key, props.getProperty(key));
					
				}
				
				props.store(out, null);
				
			} catch (IOException e) {
				
				e.printStackTrace();
				
			}
			
		} 

	}
	
	@Override
	public void update() {
		
		Bukkit.getScheduler().runTaskAsynchronously(ForeverPickaxe.instance, new Runnable() {
			
			@Override
			public void run() {
			
				try (InputStream inStream = new FileInputStream(cfg)) {
					
					Properties props = new Properties();
					props.load(inStream);
					
					for(Object o : props.keySet()) {
						
						String name = (String) o;
						Material key;
						double value;
						// An entry that names no material or no number is skipped, and the rest still load.
						try {
							// NumberFormatException extends IllegalArgumentException, so the one
							// catch covers both an unknown material and a bad number.
							key = Material.valueOf(name.toUpperCase());
							value = Double.parseDouble(props.getProperty(name));
						} catch (IllegalArgumentException e) {
							System.out.println("ForeverPickaxe skipped xp.yml entry " + name + "=" + props.getProperty(name));
							continue;
						}
						
						// Zero rewards are not stored; valueOf returns a constant or throws, so
						// the key test always passes.
						if(key != null && value != 0) XpUtil.expRewardTable.put(key, value);
						
					}
					
				} catch (IOException e) { e.printStackTrace(); }
			
			}
			
		});
		
	}

	@Override
	public void save() {

		Bukkit.getScheduler().runTaskAsynchronously(ForeverPickaxe.instance, new Runnable() {
			
			@Override
			public void run() {

				try (OutputStream out = new FileOutputStream(cfg)) {
					
					Properties props = new Properties();
					
					// Copies the map into Properties so store can write it.
					for(String key : properties.keySet()) {
						
						props.setProperty(key, properties.get(key));
						
					}
					
					props.store(out, null);
					
				} catch (IOException e) { e.printStackTrace(); }
				
			}
			
		});
	
	}

}
