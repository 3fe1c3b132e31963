/*
 * Covers mining: XP per broken block, its fall as the level rises, level ups and pickaxe
 * promotion, and the luk, dmg and eff perks. The numbers fit an ore reward of 0.5 × (10 − level) /
 * 10 times a factor in [1, 1.5). At level 1 that is 0.45 to 0.675 per diamond ore.
 */
package com.github.elbemex.foreverpickaxe;

import static com.github.elbemex.foreverpickaxe.ServerConsole.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;

/**
 * J9 to J14 with the default max level 10. Chance perks are set high enough to be certain: luk 70,
 * dmg 34 and eff 50 make each chance at least 1.
 */
public class PickaxeListenerTest {

	@Before
	public void newWorld() {
		reset();
	}

	@Test
	public void miningGivesXpAndSavesOnceFiveHaveGathered() throws Exception {
		// Seven breaks give at most 7 × 0.675 = 4.725 XP, under five, and ending the input does
		// not save, so no record exists.
		run("join Alex", "break Alex DIAMOND_ORE 0 64 0 7");
		assertFalse(file(db("Alex")).exists());
		// A new process starts from zero; twelve breaks give at least 12 × 0.45 = 5.4, enough to
		// trigger a save.
		String out = run("join Alex", "break Alex DIAMOND_ORE 0 64 0 12");
		assertEquals(12, count(out, "dropped DIAMOND_ORE"));
		assertTrue(storedXp("Alex") >= 5);
	}

	@Test
	public void theRewardFallsAsTheLevelRises() throws Exception {
		write(db("Alex"), "level=5", "xp=0", "material=IRON_PICKAXE");
		run("join Alex", "break Alex DIAMOND_ORE 0 64 0", "quit Alex");
		double xp = storedXp("Alex");
		// Level 5: 0.5 × 5 / 10 = 0.25, so 0.25 ≤ xp < 0.375.
		assertTrue(String.valueOf(xp), xp >= 0.5 * 5 / 10 && xp < 1.5 * 0.5 * 5 / 10);
	}

	@Test
	public void noXpForPlacedOrProtectedBlocksOnceAtMaxLevelOrWithAnotherTool() throws Exception {
		write(db("Max"), "level=10", "xp=50", "material=DIAMOND_PICKAXE");
		// Ann breaks a block she placed, then a protected one; Max is at max level; Tom holds a
		// plain stone pickaxe in slot 1.
		String out = run("join Ann", "place Ann DIAMOND_ORE 0 64 0", "break Ann DIAMOND_ORE 0 64 0",
				"protect 5 64 5", "break Ann DIAMOND_ORE 5 64 5", "quit Ann",
				"join Max", "break Max DIAMOND_ORE 0 64 0", "quit Max",
				"join Tom", "give Tom STONE_PICKAXE", "hold Tom 1", "break Tom DIAMOND_ORE 0 64 0", "quit Tom");
		// Three drops: Ann's placed ore, Max's and Tom's. The protected block drops nothing.
		assertEquals(3, count(out, "dropped DIAMOND_ORE"));
		assertPrinted(out, "[Ann] This block is protected.");
		// Ann's record exists with 0 XP, written by her quit.
		assertEquals(0, storedXp("Ann"), 0);
		assertEquals(50, storedXp("Max"), 0);
		assertEquals(0, storedXp("Tom"), 0);
		// In a new process the same position is not marked as placed, so the break pays.
		run("join Ann", "break Ann DIAMOND_ORE 0 64 0", "quit Ann");
		assertTrue(storedXp("Ann") > 0);
	}

	@Test
	public void a100thXpLevelsUpAndKeepsTheOverflow() throws Exception {
		write(db("Alex"), "level=1", "xp=99.99", "sp=0", "material=WOOD_PICKAXE");
		String out = run("join Alex", "break Alex DIAMOND_ORE 0 64 0", "inv Alex", "quit Alex");
		assertPrinted(out, "[Alex] Level up! You have 1 unused /fp sp.", "[Alex] sound ENTITY_PLAYER_LEVELUP",
				"slot 0: WOOD_PICKAXE");
		Properties stored = read(db("Alex"));
		assertEquals("2", stored.getProperty("level"));
		assertEquals("1", stored.getProperty("sp"));
		double xp = storedXp("Alex");
		// 99.99 plus 0.45 to 0.675 passes 100; the overflow is kept, so 0.44 ≤ xp < 0.665.
		assertTrue(String.valueOf(xp), xp >= 99.99 + 0.45 - 100 && xp < 99.99 + 0.675 - 100);
	}

	@Test
	public void thePickaxeIsPromotedAtEachTierThreshold() throws Exception {
		String[] names = { "Ann", "Bob", "Cy", "Di", "Ed" };
		// Each player starts at 99.99 XP, so one break lifts these levels to 3, 5, 6, 8 and 10;
		// tiers holds the expected material for each.
		int[] levels = { 2, 4, 5, 7, 9 };
		String[] tiers = { "STONE", "IRON", "WOOD", "GOLD", "DIAMOND" };
		List<String> lines = new ArrayList<String>();
		List<String> inventories = new ArrayList<String>();
		for (int i = 0; i < names.length; i++) {
			write(db(names[i]), "level=" + levels[i], "xp=99.99", "material=WOOD_PICKAXE");
			lines.addAll(Arrays.asList("join " + names[i], "break " + names[i] + " DIAMOND_ORE 0 64 0"));
			inventories.add("slot 0: " + tiers[i] + "_PICKAXE lore [Forever Pickaxe] durability lost 0\nheld slot 0");
		}
		for (String name : names) lines.add("inv " + name);
		// The inv lines run in names order, so the joined inventories must appear as one
		// contiguous block.
		assertPrinted(run(lines.toArray(new String[0])), String.join("\n", inventories));
	}

	@Test
	public void effGivesExtraDropsOfTheBrokenBlock() throws Exception {
		write(db("Alex"), "level=1", "xp=0", "eff=50", "material=WOOD_PICKAXE");
		String out = run("join Alex", "break Alex COAL_ORE 0 64 0");
		// One normal drop and two extra ones; each extra drop plays a dispense sound.
		assertEquals(3, count(out, "dropped COAL_ORE at 0 64 0"));
		assertEquals(2, count(out, "[Alex] sound BLOCK_DISPENSER_DISPENSE"));
	}

	@Test
	public void lukGivesHasteButNotWhileItLasts() throws Exception {
		write(db("Alex"), "level=1", "xp=0", "luk=70", "material=WOOD_PICKAXE");
		// Three breaks but one haste effect: it is still active at the second and third break.
		String out = run("join Alex", "break Alex STONE 0 64 0 3");
		assertEquals(1, count(out, "[Alex] effect FAST_DIGGING amplifier 1 for "));
		assertTrue(out, out.matches("(?s).* for [246]0 ticks.*"));
	}

	@Test
	public void dmgAddsOneToThreeDamage() throws Exception {
		write(db("Alex"), "level=1", "xp=0", "dmg=34", "material=WOOD_PICKAXE");
		String out = run("join Alex", "hit Alex");
		// One damage plus one to three from dmg.
		assertTrue(out, out.matches("(?s).*Alex deals [234]\\.0 damage.*"));
		assertPrinted(out, "[Alex] sound ENTITY_ITEMFRAME_BREAK");
	}

	@Test
	public void thePickaxeNeverWears() throws Exception {
		// Hits don't reduce durability.
		String out = run("join Alex", "hit Alex", "hit Alex", "inv Alex");
		assertPrinted(out, "slot 0: WOOD_PICKAXE lore [Forever Pickaxe] durability lost 0");
	}
}
