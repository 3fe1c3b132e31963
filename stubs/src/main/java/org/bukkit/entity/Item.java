// Stand-in for the Bukkit API (stubs/), not the real one: only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

/** An item lying in the world. */
public class Item extends Entity {

    private final ItemStack item;

    public Item(World world, Location location, ItemStack item) {
        super(world, location);
        this.item = item;
    }

    public ItemStack getItemStack() {
        return item;
    }
}
