package com.github.elbemex.foreverpickaxe.cfg;

import com.github.elbemex.foreverpickaxe.ForeverPickaxe;
import com.github.elbemex.foreverpickaxe.abstracts.FPConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Despite the .yml name, the file is read and written as Java Properties, in key=value lines.
 */
public class PluginConfiguration extends FPConfiguration {
	
	private static File cfg = new File(ForeverPickaxe.fileDir + "/config.yml");
	
	private String db;
	private int maxLevel;
	
	/* Method to check if config exists, else create it! */
	private void check() {
		
		// Defaults are written only when the file is missing. An existing file is never touched
		// here.
		if(!cfg.exists()) { // If the configuration file doesn't exist, we create! //
			
			try (OutputStream out = new FileOutputStream(cfg)) {
				
				cfg.createNewFile();
				Properties props = new Properties();
				/* Default values */
				props.setProperty("db", "flatfile"); // Determines DB type
				
				props.setProperty("maxLevel", String.valueOf(10)); // Sets end-game level
				
				props.store(out, null);
				
			} catch (IOException e) { e.printStackTrace(); }
			
		}
		
	}
	
	@Override
	public void update() {
		
		check(); // Check if config exists //
		
		try (InputStream is = new FileInputStream(cfg)) {
			
			Properties props = new Properties();
			props.load(is);
			
			String db = props.getProperty("db");
			// A missing or non-numeric maxLevel reads as 0. That 0, like an explicit 0, is replaced
			// with the default 10 below.
			int maxLvl = 0;
			try {
				maxLvl = (props.getProperty("maxLevel") == null ? 0 : Integer.parseInt(props.getProperty("maxLevel")));
			} catch (NumberFormatException e) {
				System.out.println("ForeverPickaxe maxLevel " + props.getProperty("maxLevel") + " is not a number, using 10!");
			}
			
			// A missing db key falls back to "flatfile", which ForeverPickaxe matches to choose
			// the file database.
			if(db != null) setDb(db);
			else setDb("flatfile");
			if(maxLvl != 0) setMaxLevel(maxLvl);
			else setMaxLevel(10);
			
		} catch (IOException e) {
			
			e.printStackTrace();
			
		}
		
	}

	@Override
	public void save() {
		
		// A fresh Properties is written, so any keys other than db and maxLevel are dropped from
		// the file.
		check();
		
		try (OutputStream out = new FileOutputStream(cfg)) {
			
			Properties props = new Properties();
			
			props.setProperty("db", getDb());
			props.setProperty("maxLevel", String.valueOf(getMaxLevel()));
			
			props.store(out, null);
			
		} catch (IOException e) { e.printStackTrace(); }
		
	}
	
	/* Getters and setters below */
	public void setDb(String value) { db = value; }
	public void setMaxLevel(int value) { maxLevel = value; }
	
	public String getDb() { return this.db; }
	public int getMaxLevel() { return this.maxLevel; }

}
