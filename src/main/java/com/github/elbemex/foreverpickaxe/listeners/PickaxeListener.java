/*
 * Gives the forever pickaxe its levelled perks by reacting to server events. The item test and the
 * in-memory Pickaxe lookup come from FPUtil. Each perk's chance is one stat divided by the
 * configured max level, times a cap: dmg adds melee damage, luk grants brief haste when digging
 * starts, and eff can drop a block's items again. Breaking a block with the pickaxe also adds xp
 * from XpUtil, but blocks listed in FPUtil.playerPlaced earn nothing. The item never loses
 * durability and cannot be dropped; the drop key toggles scoreboard tracking instead, and hotbar
 * switches turn tracking on or off for players in scoreboardEnabled.
 */
package com.github.elbemex.foreverpickaxe.listeners;

import com.github.elbemex.foreverpickaxe.ForeverPickaxe;
import com.github.elbemex.foreverpickaxe.abstracts.FPListener;
import com.github.elbemex.foreverpickaxe.objects.Pickaxe;
import com.github.elbemex.foreverpickaxe.utils.FPUtil;
import com.github.elbemex.foreverpickaxe.utils.ScoreboardUtil;
import com.github.elbemex.foreverpickaxe.utils.XpUtil;

import java.util.Collection;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerItemDamageEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PickaxeListener extends FPListener {

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Player) {
            Player player = (Player) event.getDamager();
            if (FPUtil.isForeverPickaxe(player.getInventory().getItemInMainHand())) {
                Pickaxe pick = FPUtil.getPickaxe(player.getUniqueId());
                // The pickaxe may not be in memory yet, and then it gives no bonus.
                if (pick == null) {
                    return;
                }
                int dmg = pick.getDmg();
                // The cast avoids integer division: dmg 50 with a max level of 100 gives weight
                // 0.5 and a 0.15 chance, and dmg equal to the max level gives the 0.3 cap.
                double weight = (double) dmg / ForeverPickaxe.instance.config.getMaxLevel();
                double maxChance = 0.3;
                Random rand = new Random();
                if (rand.nextDouble() <= weight * maxChance) {
                    // nextInt(3) yields 0 to 2, so a successful roll adds 1 to 3 damage on top of
                    // the event's current damage.
                    event.setDamage(event.getDamage() + rand.nextInt(3) + 1);
                    player.playSound(event.getEntity().getLocation(), Sound.ENTITY_ITEMFRAME_BREAK, 10, 1);
                }
            }
        }
    }

    @EventHandler
    public void onBlockDamageEvent(BlockDamageEvent event) {
        ItemStack item = event.getItemInHand();
        Player player = event.getPlayer();
        // A player already under haste gets no roll, so this perk never replaces or stacks with an
        // active haste effect from any source.
        if (player.hasPotionEffect(PotionEffectType.FAST_DIGGING)) {
            return;
        }
        if (FPUtil.isForeverPickaxe(item)) {
            Pickaxe pick = FPUtil.getPickaxe(player.getUniqueId());
            if (pick == null) {
                return;
            }
            int luk = pick.getLuk();
            // Same scaling as the dmg perk with a 0.15 cap: luk 20 with max level 100 gives weight
            // 0.2 and a 0.03 chance per block-damage event.
            double weight = (double) luk / ForeverPickaxe.instance.config.getMaxLevel();
            double maxChance = 0.15;
            Random rand = new Random();
            int maxTime = 3;
            if (rand.nextDouble() <= weight * maxChance) {
                // The duration is 1 to 3 seconds, converted to ticks at 20 per second, and
                // amplifier 1 is the second haste level.
                int seconds = rand.nextInt(maxTime) + 1;
                player.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, seconds * 20, 1));
                player.playSound(player.getEyeLocation(), Sound.BLOCK_BREWING_STAND_BREW, 10, 1);
            }
        }
    }

    @EventHandler
    public void onPlayerItemHeldEvent(PlayerItemHeldEvent event) {

        Player player = event.getPlayer();
        Inventory inv = player.getInventory();
        ItemStack prevItem = inv.getItem(event.getPreviousSlot());
        ItemStack newItem = inv.getItem(event.getNewSlot());

        // The branches are exclusive: when the previous slot held a forever pickaxe, only
        // disabling runs, even if the new slot holds one too. Empty slots give null, hence the
        // null checks.
        if (prevItem != null && FPUtil.isForeverPickaxe(prevItem)) {
            if (FPUtil.scoreboardEnabled.contains(player.getUniqueId())) {
                ScoreboardUtil.disablePickTracking(player);
            }
        } else if (newItem != null && FPUtil.isForeverPickaxe(newItem)) {
            if (FPUtil.scoreboardEnabled.contains(player.getUniqueId())) {
                ScoreboardUtil.enablePickTracking(player);
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerItemDamageEvent(PlayerItemDamageEvent event) {
        ItemStack item = event.getItem();
        if (FPUtil.isForeverPickaxe(item)) {
            // Setting the damage to 0 and cancelling the event leaves durability unchanged, and
            // HIGHEST applies this after lower-priority handlers.
            event.setDamage(0);
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerDropItem(PlayerDropItemEvent event) {
        ItemStack item = event.getItemDrop().getItemStack();
        if (FPUtil.isForeverPickaxe(item)) {
            ScoreboardUtil.toggleTracking(event.getPlayer());
            // Cancelling keeps the item in the inventory, so the drop key acts only as the
            // tracking toggle.
            event.setCancelled(true);
        }
    }

    /**
     * HIGHEST runs after other handlers, so a break that one of them, such as a protection plug-in,
     * cancelled is left alone. The vanilla break is replaced by cancel plus breakNaturally.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();
        if (FPUtil.isForeverPickaxe(item)) {
            // A block the player placed gives no xp and its vanilla break goes ahead; removing its
            // location limits this check to the first break there.
            if (FPUtil.playerPlaced.contains(event.getBlock().getLocation())) {
                FPUtil.playerPlaced.remove(event.getBlock().getLocation());
                return;
            }
            Pickaxe pick = FPUtil.getPickaxe(player.getUniqueId());
            if (pick == null) {
                System.out.println("CRITICAL ERROR! Cannot getPickaxe()! If this error persists something is WRONG.");
                // One reload through FPUtil is tried; if the pickaxe is still missing, the break
                // proceeds as vanilla with no xp.
                FPUtil.loadPlayer(player);
                pick = FPUtil.getPickaxe(player.getUniqueId());
                if (pick == null)
                    return;
            }
            // At the max level the event is left untouched, so the block breaks normally with no
            // xp and no eff bonus.
            if (pick.getLevel() == ForeverPickaxe.instance.config.getMaxLevel())  {
                return;
            }
            double xp = XpUtil.getRewardXp(event.getBlock().getType(), pick);
            pick.addXp(xp);
            // Cancelling stops the vanilla break, and breakNaturally below removes the block and
            // drops its items, so the normal drops still appear once.
            event.setCancelled(true);
            // The drops are read first: a broken block is AIR and has none.
            Collection<ItemStack> drops = event.getBlock().getDrops();
            event.getBlock().breakNaturally();
            // One roll decides the bonus for all drops, with chance 0.2 times the eff weight: eff
            // 50 with max level 100 gives 0.1. On success each drop is spawned once more, and
            // because 0.5 is at least 0.25, each drop also gets its own 0.1 roll for a third copy.
            double weight = (double) pick.getEff() / ForeverPickaxe.instance.config.getMaxLevel();
            double maxChance = 0.2;
            Random random = new Random();
            if (random.nextDouble() <= maxChance * weight) {
                for (ItemStack drop : drops) {
                    player.getWorld().dropItemNaturally(event.getBlock().getLocation(), drop);
                    // The sound plays once per extra item, so several drops give several sounds.
                    player.playSound(event.getBlock().getLocation(), Sound.BLOCK_DISPENSER_DISPENSE,
                            10, 1);
                    if (weight >= 0.25) {
                        if (random.nextDouble() <= maxChance * weight) {
                            player.getWorld().dropItemNaturally(event.getBlock().getLocation(), drop);
                            player.playSound(event.getBlock().getLocation(), Sound.BLOCK_DISPENSER_DISPENSE,
                                    10, 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Breaks a block on run only if a freshly fired BlockBreakEvent for this player survives every
     * registered handler uncancelled, then plays an anvil sound.
     */
    public class DelayedBlockBreak implements Runnable {

        private Player player;
        private Block block;

        DelayedBlockBreak(Player player, Block block) {
            this.player = player;
            this.block = block;
        }

        @Override
        public void run() {
            BlockBreakEvent event = new BlockBreakEvent(block, player);
            Bukkit.getServer().getPluginManager().callEvent(event);
            if (!event.isCancelled()) {
                block.breakNaturally();
                player.playSound(block.getLocation(), Sound.BLOCK_ANVIL_HIT, 10, 1);
            }
        }
    }
}
