package com.github.elbemex.foreverpickaxe.abstracts;

import com.github.elbemex.foreverpickaxe.ForeverPickaxe;

import org.bukkit.event.Listener;

public abstract class FPListener implements Listener {
	
	/* Convenience method to register FPListener with the server */
	public void register(ForeverPickaxe main) {
		
		// Registering under main ties these handlers to this plugin's lifecycle.
		main.getServer().getPluginManager().registerEvents(this, main);
		
	}

}
