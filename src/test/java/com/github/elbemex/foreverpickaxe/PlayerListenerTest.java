/*
 * Covers the player lifecycle: the pickaxe given on join, the drop key, slot switches, death and
 * respawn, and saving on quit. Stored records are read back on a later join or in a new process.
 * Each test seeds or builds a record, runs a script in one server process, and checks the printed
 * inventory, sidebar and messages or the record on disk.
 */
package com.github.elbemex.foreverpickaxe;

import static com.github.elbemex.foreverpickaxe.ServerConsole.*;
import static org.junit.Assert.*;

import java.util.Properties;

import org.junit.Before;
import org.junit.Test;

/** J2 and J15 to J19: joining, the drop key, slot switches, death, quitting and restarts. */
public class PlayerListenerTest {

	@Before
	public void newWorld() {
		reset();
	}

	@Test
	public void aNewPlayerGetsAWoodenForeverPickaxe() throws Exception {
		// The pickaxe goes to slot 0 and is held, with no durability lost.
		String out = run("join Alex", "inv Alex");
		assertPrinted(out, "[Alex] Type /fp to track your pickaxe stats!",
				"slot 0: WOOD_PICKAXE lore [Forever Pickaxe] durability lost 0\nheld slot 0");
	}

	@Test
	public void aReturningPlayersPickaxeGetsTheStoredValues() throws Exception {
		write(db("Alex"), "level=4", "xp=42.5", "sp=2", "luk=1", "dmg=2", "eff=3", "material=STONE_PICKAXE");
		String out = run("join Alex", "quit Alex", "join Alex", "Alex /fp", "board Alex", "inv Alex");
		// Two joins, but only one prints the tip.
		assertEquals(1, count(out, "Type /fp"));
		// The sidebar shows the seeded values, with xp 42.5 as 42.5%.
		assertPrinted(out, "  4 Level: 4\n  3 XP: 42.5%\n  2 Luk: 1\n  1 Dmg: 2\n  0 Eff: 3",
				"slot 0: STONE_PICKAXE lore [Forever Pickaxe]");
	}

	@Test
	public void aFullInventoryGetsNoPickaxe() throws Exception {
		// Destroy deletes the record, and 36 dirt fill every slot, so the next join can't place a
		// new pickaxe.
		String out = run("join Alex", "Alex /fp d", "give Alex DIRT 36", "quit Alex", "join Alex", "inv Alex");
		assertPrinted(out, "[Alex] Tried to give you a forever pickaxe, but your inventory was full!");
		assertFalse(out, out.contains("PICKAXE lore"));
	}

	@Test
	public void droppingThePickaxeIsCancelledAndTogglesTheSidebar() throws Exception {
		// Both drops are cancelled, so the pickaxe stays in slot 0; the first shows the sidebar
		// and the second hides it.
		String out = run("join Alex", "drop Alex", "board Alex", "inv Alex", "drop Alex", "board Alex");
		assertFalse(out, out.contains("dropped"));
		assertPrinted(out, "sidebar: Your Pickaxe Stats", "slot 0: WOOD_PICKAXE", "Alex has no sidebar");
	}

	@Test
	public void switchingAwayHidesTheTrackedSidebarAndBackShowsIt() throws Exception {
		// /fp is typed while dirt in slot 1 is held, so no sidebar shows until slot 0 is held;
		// back on slot 1 it hides again.
		String out = run("join Alex", "give Alex DIRT", "hold Alex 1", "Alex /fp", "board Alex", "hold Alex 0",
				"board Alex", "hold Alex 1", "board Alex");
		assertEquals(out, 2, count(out, "Alex has no sidebar"));
		assertTrue(out, out.indexOf("Alex has no sidebar") < out.indexOf("sidebar: Your Pickaxe Stats"));
		// The order must be: none, shown, none.
		assertTrue(out, out.indexOf("sidebar: Your Pickaxe Stats") < out.lastIndexOf("Alex has no sidebar"));
	}

	@Test
	public void deathKeepsThePickaxeAndRespawnRestoresTheStoredStats() throws Exception {
		write(db("Alex"), "level=4", "xp=20", "sp=0", "luk=5", "material=IRON_PICKAXE");
		String out = run("join Alex", "give Alex DIRT", "die Alex", "respawn Alex", "inv Alex", "Alex /fp",
				"board Alex");
		// Death drops the dirt but keeps the pickaxe; respawn rebuilds it from the stored iron
		// tier and luk 5.
		assertPrinted(out, "dropped DIRT", "slot 0: IRON_PICKAXE lore [Forever Pickaxe]", "  2 Luk: 5");
		assertFalse(out, out.contains("dropped IRON_PICKAXE"));
	}

	@Test
	public void quitSavesAPlayerWhoNeverTypedFp() throws Exception {
		// Three level-1 breaks give 1.35 to 2.025 XP, below the save threshold, so only the quit
		// writes it.
		String out = run("join Alex", "break Alex DIAMOND_ORE 0 64 0 3", "quit Alex", "join Alex", "Alex /fp",
				"board Alex");
		double xp = storedXp("Alex");
		assertTrue(xp > 1);
		// The sidebar floors XP to two decimals, e.g. 1.4567 shows as 1.45.
		assertPrinted(out, "  3 XP: " + Math.floor(xp * 100) / 100 + "%");
	}

	@Test
	public void allStatsAndTheMaterialSurviveARestart() throws Exception {
		write(db("Alex"), "level=4", "xp=42.5", "sp=2", "luk=1", "dmg=2", "eff=3", "material=STONE_PICKAXE");
		// Spending a point then quitting saves luk 2 and sp 1 for the next process.
		run("join Alex", "Alex /fp sp luk", "quit Alex");
		String out = run("join Alex", "Alex /fp", "board Alex", "inv Alex", "quit Alex");
		assertPrinted(out, "  4 Level: 4\n  3 XP: 42.5%\n  2 Luk: 2\n  1 Dmg: 2\n  0 Eff: 3",
				"slot 0: STONE_PICKAXE");
		Properties stored = read(db("Alex"));
		assertEquals("1", stored.getProperty("sp"));
		assertEquals("STONE_PICKAXE", stored.getProperty("material"));
	}
}
