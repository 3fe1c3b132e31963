/*
 * Runs the /fp command end to end. Each test seeds a player's record with write(db(name), ...)
 * where it needs one, then types a script of console lines into a fresh server process with run.
 * It then checks the captured text, where a line starting with [Name] is a message to that player,
 * and re-reads the flat-file record with read. Lines in one script share one process, so their
 * order is the order of events.
 */
package com.github.elbemex.foreverpickaxe;

import static com.github.elbemex.foreverpickaxe.ServerConsole.*;
import static org.junit.Assert.*;

import java.util.Properties;

import org.junit.Before;
import org.junit.Test;

/** J3 to J8: what /fp does when typed. */
public class FPCommandTest {

	@Before
	public void newWorld() {
		// Deletes the server folder, so a record or config left by an earlier test can't be read
		// on join.
		reset();
	}

	@Test
	public void createIsRefusedWhileThePlayerHasAPickaxe() throws Exception {
		// Join hands out a pickaxe, so the first create is refused; d and c are the short forms,
		// and after d the c succeeds.
		String out = run("join Alex", "Alex /fp create", "Alex /fp d", "Alex /fp c", "inv Alex");
		assertPrinted(out, "[Alex] Destroy your current pickaxe to get a new one!",
				"slot 0: WOOD_PICKAXE lore [Forever Pickaxe]");
		// Two tips: one from the join and one from the successful c.
		assertEquals(2, count(out, "[Alex] Type /fp to track your pickaxe stats!"));
	}

	@Test
	public void destroyRemovesThePickaxeFromInventoryMemoryAndStore() throws Exception {
		write(db("Alex"), "level=3", "xp=10", "sp=1", "material=STONE_PICKAXE");
		// Five lines run after the destroy; inv, sp and the bare /fp each show the pickaxe is gone
		// from inventory and memory.
		String out = run("join Alex", "Alex /fp destroy", "inv Alex", "Alex /fp sp luk", "Alex /fp");
		assertFalse(out, out.contains("slot 0:"));
		assertPrinted(out, "ForeverPickaxe error, could not get pickaxe when using /fp",
				"[Alex] You need a forever pickaxe for that command to work!");
		// Destroy also deletes the stored record, not just the in-memory pickaxe.
		assertFalse(file(db("Alex")).exists());
	}

	@Test
	public void helpLinesUnknownWordsAndTheConsole() throws Exception {
		// The bare "/fp" has no name prefix, so it is typed by the console.
		String out = run("join Alex", "Alex /fp help", "Alex /fp sp", "Alex /fp sp help", "Alex /fp foo",
				"Alex /fp foo bar", "Alex /fp a b c d", "/fp");
		assertPrinted(out, "[Alex] /fp sp - more information about pickaxe stats.",
				"[Alex] Have a faulty pickaxe? Try /fp d[estroy] then /fp c[reate].",
				"[Alex] eff - increases ore yield.", "[CONSOLE] /fp [create|destroy|help|sp <stat> [amount]]");
		// Both "/fp sp" and "/fp sp help" print the stat usage line.
		assertEquals(2, count(out, "[Alex] /fp sp <stat> [amount]"));
		// One each for "foo", "foo bar" and "a b c d".
		assertEquals(3, count(out, "[Alex] Could not recognize that ForeverPickaxe command!"));
	}

	@Test
	public void fpTogglesTheSidebar() throws Exception {
		// Sequence: none, /fp shows, sidebar, /fp hides, none; so "no sidebar" appears exactly
		// twice.
		String out = run("join Alex", "board Alex", "Alex /fp", "board Alex", "Alex /fp", "board Alex");
		assertEquals(2, count(out, "Alex has no sidebar"));
		// For a new player: level 1, XP 0.0% and every stat 0, scored 4 down to 0 under a blank
		// score-5 line.
		assertPrinted(out, "sidebar: Your Pickaxe Stats\n  5 \n  4 Level: 1\n  3 XP: 0.0%\n  2 Luk: 0\n  1 Dmg: 0\n  0 Eff: 0");
	}

	@Test
	public void spendingOnePointRaisesTheStatAndIsSaved() throws Exception {
		write(db("Alex"), "level=3", "xp=10", "sp=1", "material=STONE_PICKAXE");
		// The /fp first shows the sidebar, so the later board reflects the spent point; the sp dmg
		// after it finds sp at 0.
		String out = run("join Alex", "Alex /fp", "Alex /fp sp foo", "Alex /fp sp luk", "board Alex", "Alex /fp sp dmg");
		assertPrinted(out, "[Alex] Could not recognize that ForeverPickaxe command!", "[Alex] You now have 1 luk.",
				"  2 Luk: 1", "[Alex] You must have SP!");
		Properties stored = read(db("Alex"));
		assertEquals("1", stored.getProperty("luk"));
		assertEquals("0", stored.getProperty("sp"));
		// dmg was not seeded yet is stored as 0, so a save writes every stat.
		assertEquals("0", stored.getProperty("dmg"));
	}

	@Test
	public void spendingAnAmountNeedsThatManyPoints() throws Exception {
		write(db("Alex"), "level=4", "xp=10", "sp=3", "material=STONE_PICKAXE");
		// With sp=3: 4 is too many; 0 and -2 print no "eff." message; 3 on luk spends them all.
		String out = run("join Alex", "Alex /fp sp eff 4", "Alex /fp sp eff 0", "Alex /fp sp eff -2",
				"Alex /fp sp luk 3");
		assertPrinted(out, "[Alex] You don't have enough SP!", "[Alex] You now have 3 luk.");
		assertFalse(out, out.contains("eff."));
		Properties stored = read(db("Alex"));
		assertEquals("3", stored.getProperty("luk"));
		// None of the three eff attempts changed eff.
		assertEquals("0", stored.getProperty("eff"));
		assertEquals("0", stored.getProperty("sp"));
	}
}
