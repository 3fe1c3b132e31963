/*
 * Handles the player-only fp command, branching on argument count: none toggles scoreboard
 * tracking for a pickaxe holder, one runs destroy, create, sp or help, and two or three spend stat
 * points on luk, dmg or eff. Spending finds the player's Pickaxe in FPUtil, loading the player
 * once if absent, lowers its SP, saves it through the plugin's database and refreshes the
 * scoreboard. The method returns false only for a non-player sender or an unmatched label, so
 * Bukkit shows the usage text in just those cases.
 */
package com.github.elbemex.foreverpickaxe.commands;

import com.github.elbemex.foreverpickaxe.ForeverPickaxe;
import com.github.elbemex.foreverpickaxe.abstracts.FPCommandExecutor;
import com.github.elbemex.foreverpickaxe.objects.Pickaxe;
import com.github.elbemex.foreverpickaxe.utils.FPUtil;
import com.github.elbemex.foreverpickaxe.utils.ScoreboardUtil;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FPCommand extends FPCommandExecutor {
	
	public FPCommand(String commandLabel) {
		
		super(commandLabel);
		
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		
		// Console and command blocks are not Players and fall through to return false.
		if(sender instanceof Player) {
			
			Player player = (Player) sender;
			
			// Bukkit passes the alias that was typed, so an alias other than the registered label
			// also ends in false.
			if(commandLabel.equalsIgnoreCase(getCommandLabel())) {
				
				if(args.length >= 1) {
					
					if(args.length == 1) {
						
						if(args[0].equalsIgnoreCase("destroy") || args[0].equalsIgnoreCase("d")) {
							
							FPUtil.destroyPickaxe(player);
							
						} else if(args[0].equalsIgnoreCase("create") || args[0].equalsIgnoreCase("c")) {
							
							// A second pickaxe is refused until the current one is destroyed.
							if(FPUtil.hasForeverPickaxe(player)) {
								
								player.sendMessage("Destroy your current pickaxe to get a new one!");
								
							} else {
								
								FPUtil.giveForeverPickaxe(player);
								
							}
							
						} else if(args[0].equalsIgnoreCase("sp")) {
							
							player.sendMessage("/fp sp <stat> [amount]");
							player.sendMessage("luk" + ChatColor.GRAY + " - increases chance of receiving haste while mining.");
							player.sendMessage("dmg" + ChatColor.GRAY + " - increases damage against entities.");
							player.sendMessage("eff" + ChatColor.GRAY + " - increases ore yield.");
							
						} else if(args[0].equalsIgnoreCase("help")) {
							
							player.sendMessage("/fp sp" + ChatColor.GRAY + " - more information about pickaxe stats.");
							player.sendMessage("Have a faulty pickaxe? Try " + ChatColor.GRAY + "/fp d[estroy]" + ChatColor.WHITE + " then " + ChatColor.GRAY + "/fp c[reate]" + ChatColor.WHITE + ".");
							
						} else {
							
							player.sendMessage("Could not recognize that ForeverPickaxe command!");
							
						}
						
						return true;
						
					} else if(args.length == 2) {
						
						// Missing from FPUtil, the player is loaded once and looked up again; a
						// second miss is only logged to the console and the player sees no reply.
						Pickaxe pick = FPUtil.getPickaxe(player.getUniqueId());
						
						if(pick == null) {
							
							FPUtil.loadPlayer(player);
							pick = FPUtil.getPickaxe(player.getUniqueId());
							
							if(pick == null) {
								
								System.out.println("ForeverPickaxe error, could not get pickaxe when using /fp");
								return true;
								
							}
							
							
						}
						
						if(args[0].equalsIgnoreCase("sp")) {
							
							// Help is exempt so a player without SP can still read it; with SP 0,
							// sp luk stops here.
							if(pick.getSP() == 0 && !args[1].equalsIgnoreCase("help")) {
								
								player.sendMessage("You must have SP!");
								return true;
								
							}
							
							if(args[1].equalsIgnoreCase("luk")) {
								
								pick.addLuk(1);
								player.sendMessage("You now have " + pick.getLuk() + " luk.");
								
							} else if(args[1].equalsIgnoreCase("dmg")) {
								
								pick.addDmg(1);
								player.sendMessage("You now have " + pick.getDmg() + " dmg.");
								
							} else if(args[1].equalsIgnoreCase("eff")) {
								
								pick.addEff(1);
								player.sendMessage("You now have " + pick.getEff() + " eff.");
								
							} else if(args[1].equalsIgnoreCase("help")) {
								
								player.sendMessage("/fp sp <stat> [amount]");
								player.sendMessage("luk" + ChatColor.GRAY + " - increases chance of receiving haste while mining.");
								player.sendMessage("dmg" + ChatColor.GRAY + " - increases damage against entities.");
								player.sendMessage("eff" + ChatColor.GRAY + " - increases ore yield.");
								return true;
								
							} else {
								
								player.sendMessage("Could not recognize that ForeverPickaxe command!");
								return true;
								
							}
							
							// Reached only for luk, dmg or eff, since help and unknown stats
							// return earlier, so each valid call costs exactly one SP.
							pick.setSP(pick.getSP() - 1);
							
							// Saved and redrawn after the SP change so storage and the scoreboard
							// show the new totals.
							ForeverPickaxe.instance.db.savePlayer(pick);
							ScoreboardUtil.update(player);
							return true;
							
							
						} else {
							
							player.sendMessage("Could not recognize that ForeverPickaxe command!");
							return true;
							
							
						}
						
					} else if(args.length == 3) {
						
						Pickaxe pick = FPUtil.getPickaxe(player.getUniqueId());
						
						if(pick == null) {
							
							FPUtil.loadPlayer(player);
							pick = FPUtil.getPickaxe(player.getUniqueId());
							
							if(pick == null) {
								
								System.out.println("ForeverPickaxe error, could not get pickaxe when using /fp");
								return true;
								
							}
							
							
						}
						
						if(!args[0].equalsIgnoreCase("sp")) {
							
							player.sendMessage("Could not recognize that ForeverPickaxe command!");
							return true;
							
						}
						
						int amount;
						
						try {
							
							// Any non-integer amount, such as 2.5 or two, gets the
							// unrecognized-command reply.
							amount = Integer.valueOf(args[2]);
							
						} catch (NumberFormatException e) {
							
							player.sendMessage("Could not recognize that ForeverPickaxe command!");
							return true;
							
						}
						
						// Negative amounts would take stat points away and hand out SP
						if(amount <= 0) return true;
						
						// No SP-zero check is needed here: with SP 0 any positive amount exceeds
						// it. With SP 3, sp eff 5 is refused and sp eff 2 leaves SP 1.
						if(amount > pick.getSP()) {
							
							player.sendMessage("You don't have enough SP!");
							return true;
							
						} else {
							
							// The stat name is checked only after the SP check, so an unknown stat
							// with too large an amount still gets the not-enough reply.
							if(args[1].equalsIgnoreCase("luk")) {
								
								pick.addLuk(amount);
								player.sendMessage("You now have " + pick.getLuk() + " luk.");
								
							} else if(args[1].equalsIgnoreCase("dmg")) {
								
								pick.addDmg(amount);
								player.sendMessage("You now have " + pick.getDmg() + " dmg.");
								
							} else if(args[1].equalsIgnoreCase("eff")) {
								
								pick.addEff(amount);
								player.sendMessage("You now have " + pick.getEff() + " eff.");
								
							} else {
								
								player.sendMessage("Could not recognize that ForeverPickaxe command!");
								return true;
								
							}
							
							pick.setSP(pick.getSP() - amount);
							
							ForeverPickaxe.instance.db.savePlayer(pick);
							ScoreboardUtil.update(player);
							return true;
							
						}
						
						
					} else {
						
						// Four or more arguments are rejected.
						player.sendMessage("Could not recognize that ForeverPickaxe command!");
						return true;
						
					}
					
				} else if(args.length == 0) {
					
					// Without a pickaxe, tracking is not toggled and only the warning is sent.
					if(FPUtil.hasForeverPickaxe(player)) {
						
						ScoreboardUtil.toggleTracking(player);
						
					} else {
						
						player.sendMessage("You need a forever pickaxe for that command to work!");
						
					}
					
					return true;
					
				}
				
			}
			
		}
		
		return false;
	}

}
