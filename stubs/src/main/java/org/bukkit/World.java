// Stand-in for the Bukkit API (stubs/), not the real one: only what the plug-in calls.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

/** The blocks that have been set; every other position is AIR. */
public class World {

    private final Map<Location, Material> blocks = new HashMap<Location, Material>();

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, new Location(x, y, z));
    }

    public Material getType(Location location) {
        Material type = blocks.get(location);
        return type == null ? Material.AIR : type;
    }

    public void setType(Location location, Material type) {
        blocks.put(location, type);
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        System.out.println("dropped " + item.getType() + " at " + location);
    }
}
