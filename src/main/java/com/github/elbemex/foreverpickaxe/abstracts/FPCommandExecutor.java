/*
 * Base for commands that bind themselves by label as executor of that plugin command.
 */
package com.github.elbemex.foreverpickaxe.abstracts;

import com.github.elbemex.foreverpickaxe.ForeverPickaxe;

import org.bukkit.command.CommandExecutor;

public abstract class FPCommandExecutor implements CommandExecutor {
	
	private String commandLabel;
	
	public FPCommandExecutor(String commandLabel) {
		
		this.commandLabel = commandLabel;
		
	}
	
	/**
	 * The label must be declared by the plugin, since getPluginCommand returns null otherwise.
	 */
	public void register(ForeverPickaxe main) {
		
		main.getServer().getPluginCommand(commandLabel).setExecutor(this);
		
	}
	
	public String getCommandLabel() { return this.commandLabel; }
	
	
	
}
