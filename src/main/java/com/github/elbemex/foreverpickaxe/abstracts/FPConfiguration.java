package com.github.elbemex.foreverpickaxe.abstracts;

/* A class to handle the plugin's configuration files */
public abstract class FPConfiguration {

	/**
	 * update() runs before any subclass constructor body, so it must not rely on state that body
	 * sets.
	 */
	public FPConfiguration() { update(); }

	public abstract void update(); // Method to pull information from config file

	public abstract void save(); // Method to save information into config file

}
