// Stand-in for the Bukkit API (stubs/), not the real one: only what the plug-in calls.
package org.bukkit.block;

import java.util.Collection;
import java.util.Collections;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

/** A view of one position in the world; in the stand-in a block drops one item of its own type. */
public class Block {

    private final World world;
    private final Location location;

    public Block(World world, Location location) {
        this.world = world;
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public Material getType() {
        return world.getType(location);
    }

    public void setType(Material type) {
        world.setType(location, type);
    }

    public Collection<ItemStack> getDrops() {
        if (getType() == Material.AIR) {
            return Collections.emptyList();
        }
        return Collections.singletonList(new ItemStack(getType()));
    }

    public boolean breakNaturally() {
        Collection<ItemStack> drops = getDrops();
        for (ItemStack drop : drops) {
            world.dropItemNaturally(location, drop);
        }
        setType(Material.AIR);
        return !drops.isEmpty();
    }
}
