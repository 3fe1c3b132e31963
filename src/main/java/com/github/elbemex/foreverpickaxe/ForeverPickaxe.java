/*
 * Boots the plugin: on enable it stores itself in a static field, makes the data folder, loads
 * both configuration files, picks the flat-file database and then registers the player and pickaxe
 * listeners and the fp command. The configuration, XP table and database are public fields that
 * other code reaches through instance.
 */
package com.github.elbemex.foreverpickaxe;

import com.github.elbemex.foreverpickaxe.abstracts.FPDatabase;
import com.github.elbemex.foreverpickaxe.cfg.PluginConfiguration;
import com.github.elbemex.foreverpickaxe.cfg.XpConfiguration;
import com.github.elbemex.foreverpickaxe.commands.FPCommand;
import com.github.elbemex.foreverpickaxe.db.FileDatabase;
import com.github.elbemex.foreverpickaxe.listeners.PickaxeListener;
import com.github.elbemex.foreverpickaxe.listeners.PlayerListener;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class ForeverPickaxe extends JavaPlugin {
	
	public static ForeverPickaxe instance;
	
	/**
	 * Relative to the server's working directory; mkdir below creates only this last folder.
	 */
	public static File fileDir = new File("./ForeverPickaxe/");
	
	public PluginConfiguration config;
	public XpConfiguration xpConfig;
	
	public FPDatabase db;
	
	@Override
	public void onEnable() {
		
		// Set first because the configuration classes read instance, XpConfiguration to schedule
		// its file read.
		instance = this;
		
		checkDirs();

		config = new PluginConfiguration();
		xpConfig = new XpConfiguration();
		
		if(config.getDb().equalsIgnoreCase("flatfile")) {
			
			db = new FileDatabase();
			System.out.println("ForeverPickaxe is using flat file database!");
			
		} else {
			
			// The flat file database is the only one there is, so any other value falls back to it.
			db = new FileDatabase();
			System.out.println("ForeverPickaxe has no " + config.getDb() + " database, using flat file database!");
			
		}
		
		new PlayerListener().register(this);
		new PickaxeListener().register(this);
		
		new FPCommand("fp").register(this);
		
		System.out.println("ForeverPickaxe is enabled!");
		
	}
	
	@Override
	public void onDisable() {
		
		System.out.println("ForeverPickaxe is disabled!");
		
	}
	
	public void checkDirs() {
		
		if(!fileDir.exists()) fileDir.mkdir();
		
	}

}
