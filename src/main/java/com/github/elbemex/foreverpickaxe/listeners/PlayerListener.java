/*
 * Manages the pickaxe across a player's session. On join it hands out a pickaxe to a player who
 * lacks one and loads stored data otherwise. It is removed from death drops, given again on
 * respawn if it is missing from the inventory, and saved and cleared from memory on quit.
 * Placements of block types that have an xp reward are recorded in FPUtil.playerPlaced so the
 * pickaxe listener can deny xp for them.
 */
package com.github.elbemex.foreverpickaxe.listeners;

import com.github.elbemex.foreverpickaxe.ForeverPickaxe;
import com.github.elbemex.foreverpickaxe.abstracts.FPListener;
import com.github.elbemex.foreverpickaxe.utils.FPUtil;
import com.github.elbemex.foreverpickaxe.utils.XpUtil;

import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerListener extends FPListener {

    /**
     * MONITOR runs after every other priority, so the location is recorded once other handlers
     * have acted on the placement.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onBlockPlace(BlockPlaceEvent event) {
        Block block = event.getBlockPlaced();
        if (block == null) {
            return;
        }
        // Only block types with an xp reward are recorded, which limits the set to locations that
        // matter for xp.
        if (XpUtil.expRewardTable.containsKey(block.getType())) {
            if (!FPUtil.playerPlaced.contains(block.getLocation())) {
                FPUtil.playerPlaced.add(block.getLocation());
            }
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerDeath(PlayerDeathEvent event) {
        // LOWEST runs first, so later handlers see the drop list without the pickaxe.
        if (event.getDrops() == null || event.getDrops().size() <= 0) {
            return;
        }
        ItemStack pickaxe = null;
        // The loop keeps the last match, so one forever pickaxe at most is taken out of the drops.
        for (ItemStack item : event.getDrops()) {
            if (item == null) {
                continue;
            }
            if (FPUtil.isForeverPickaxe(item)) {
                pickaxe = item;
            }
        }
        if (pickaxe != null)
            event.getDrops().remove(pickaxe);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // A player who already has a pickaxe gets stored data loaded; otherwise a new one is given
        // and loadPlayer is not called here.
        if (!FPUtil.hasForeverPickaxe(player)) {
            FPUtil.giveForeverPickaxe(player);
        } else {
            FPUtil.loadPlayer(player);
        }
    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        // Only the inventory is checked, since the death handler removed the pickaxe from the
        // drops.
        if (!FPUtil.hasForeverPickaxeInInventory(player)) {
            FPUtil.giveForeverPickaxe(player);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();
        // Every loaded pickaxe is saved and removed from memory, so a rejoin loads what was saved.
        if (FPUtil.pickTable.containsKey(uuid)) {
            ForeverPickaxe.instance.db.savePlayer(uuid);
            FPUtil.removeFromMemory(uuid);
        }
    }
}
