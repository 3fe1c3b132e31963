/*
 * Checks start-up and shut-down messages, the default files written on a first start, and that a
 * later start reads edited config.yml and xp.yml. Both tests inspect the data folder with read,
 * which uses java.util.Properties; that format also splits a line on ':', so simple YAML key lines
 * load too.
 */
package com.github.elbemex.foreverpickaxe;

import static com.github.elbemex.foreverpickaxe.ServerConsole.*;
import static org.junit.Assert.*;

import java.util.Properties;

import org.junit.Before;
import org.junit.Test;

/** J1: starting and stopping the plug-in, and the configuration it reads. */
public class ForeverPickaxeTest {

	@Before
	public void newWorld() {
		reset();
	}

	@Test
	public void firstStartWritesDefaultsAndTheNextStartReadsEdits() throws Exception {
		// The closing "stop" makes the shutdown message the last output.
		String out = run("join Alex", "Alex /fp help", "stop");
		assertTrue(out, out.startsWith("ForeverPickaxe is using flat file database!\nForeverPickaxe is enabled!\n"));
		assertTrue(out, out.contains("[Alex] /fp sp - more information about pickaxe stats."));
		assertTrue(out, out.endsWith("ForeverPickaxe is disabled!\n"));
		Properties config = read("config.yml");
		assertEquals("flatfile", config.getProperty("db"));
		assertEquals("10", config.getProperty("maxLevel"));
		// A first start writes seven XP entries.
		assertEquals(7, read("xp.yml").size());
		assertTrue(file("db").isDirectory());

		// With max level 3, level 2 is the gold tier; xp.yml's dirt reward levels up in one block.
		write("config.yml", "db=FlatFile", "maxLevel=3");
		// A lower-case key still has to match the DIRT block for the level up below, and
		// "FlatFile" in any case still picks the flat file.
		write("xp.yml", "dirt=1000");
		out = run("join Bea", "break Bea DIRT 0 64 0", "inv Bea");
		assertTrue(out, out.contains("ForeverPickaxe is using flat file database!"));
		assertTrue(out, out.contains("[Bea] Level up!"));
		assertTrue(out, out.contains("slot 0: GOLD_PICKAXE"));
	}

	@Test
	public void anotherDbFallsBackToTheFlatFileAndABadXpEntryIsSkipped() throws Exception {
		write("config.yml", "db=mysql", "maxLevel=10");
		// The unknown block is skipped, and the STONE entry after it still loads.
		write("xp.yml", "NOT_A_BLOCK=1", "STONE=0.08");
		String out = run("join Alex", "break Alex STONE 0 64 0", "quit Alex");
		assertPrinted(out, "ForeverPickaxe has no mysql database, using flat file database!");
		// Positive stored XP proves STONE still gives XP, and that quit saved the record.
		assertTrue(storedXp("Alex") > 0);
	}
}
