/*
 * Tests drive the plug-in end to end: each has() call loads it into a new StandInServer over the
 * temporary plugins folder, replays a script of console lines, and asserts that the captured
 * output contains every expected fragment. Many fragments span a line break, such as "true\na x",
 * which ties a click's printed cancelled flag, or a reply, to the player state line printed right
 * after it.
 */
package online.evnetia.juuuuuuuuump;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.*;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class JuuuuuuuuumpTest {
	/**
	 * This folder is new for each test but shared by every has() call within one, so a config file
	 * written by one call is read by the next.
	 */
	@TempDir
	File plugins;

	// Runs console lines, split at "; ", on the stand-in server as its start does.
	private void has(String lines, String... parts) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Building the server loads and enables the plug-in, and run() disables it after the last
		// line, so each call starts with no players or blocks, and everything printed goes into
		// the byte buffer.
		new StandInServer(getClass().getClassLoader(), plugins, new PrintStream(out)).run(new BufferedReader(new StringReader(lines.replace("; ", "\n"))));
		for (String part : parts) {
			assertTrue(out.toString().contains(part), out::toString);
		}
	}

	@Test
	void enablingWritesConfigAndTakesItsTriggerItem() throws Exception {
		Logger logger = Logger.getLogger("Juuuuuuuuump");
		List<String> log = new ArrayList<>();
		// The filter records each message, and because List.add returns true the record is still
		// logged.
		logger.setFilter(r -> log.add(r.getMessage()));
		File config = new File(plugins, "Juuuuuuuuump/config.yml");
		// An empty script only enables and disables the plug-in, and the next check expects that
		// alone to create config.yml.
		has("");
		assertTrue(config.isFile());
		Files.writeString(config.toPath(), "triggerItem: NOPE");
		// The test expects an unknown material name to fall back to CLOCK and to log the message
		// checked below.
		has("join a juuuuuuuuump.jump", "Trigger item: CLOCK");
		assertTrue(log.contains("The trigger item string is invalid => NOPE"));
		Files.writeString(config.toPath(), "triggerItem: FEATHER");
		has("join a juuuuuuuuump.jump", "[a] [juuuuuuuuump] Trigger item: FEATHER");
		logger.setFilter(null);
	}

	@Test
	void joiningShowsTheSettingsToJumpersOnly() throws Exception {
		// "flying=false\nb x" matches only if b got no message between a's state line and its own.
		has("join a juuuuuuuuump.jump; join b juuuuuuuuump.fly", "[a] [juuuuuuuuump] Moving distance: about 20 blocks\n[a] [juuuuuuuuump] Force move: No\n[a] [juuuuuuuuump] Trigger item: CLOCK\na x", "flying=false\nb x");
	}

	@Test
	void triggerCommandChangesThatPlayersTrigger() throws Exception {
		// a makes FEATHER its trigger and jumps with it. Once CLOCK replaces it in slot 0, a's
		// click is not cancelled and a stays at y=2.0, while b, whose trigger was never changed,
		// still jumps with CLOCK.
		has("join a *; join b *; give a 0 FEATHER; give b 0 CLOCK; cmd a juuuuuuuuump; click a RIGHT_CLICK_AIR; give a 0 CLOCK; click a RIGHT_CLICK_AIR; click b RIGHT_CLICK_AIR",
				"[a] Changed item for trigger: FEATHER", "true\na x=0.5 y=2.0", "false\na x=0.5 y=2.0", "true\nb x=0.5 y=2.0");
		has("join a *; join b; cmd a juuuuuuuuump; cmd b juuuuuuuuump; juuuuuuuuump",
				"[a] Please hold an item for trigger.", "[b] /juuuuuuuuump", "\nOnly players can execute this command.\n");
	}

	@Test
	void forceCommandTogglesForceMove() throws Exception {
		has("join a *; cmd a juuuuuuuuumpf; join a *; cmd a juuuuuuuuumpf; join b; cmd b juuuuuuuuumpf",
				"[a] Toggled force move: Yes", "Force move: Yes", "[a] Toggled force move: No", "[b] /juuuuuuuuumpf");
	}

	@Test
	void tabCompletionOffersForceToItsNodeOnly() throws Exception {
		has("join a juuuuuuuuump.changeforcemove; join b; tab a juuuuuuuuump; tab b juuuuuuuuumpf", "[force]\na x", "null\nb x");
	}

	@Test
	void rightClickJumpsOntoTheBlockOrIntoTheAir() throws Exception {
		// The eye ray from y=2.62 along +z meets the stone at z=10, so a lands on top of it at
		// y=3.0. Once that block is air, the click carries a 20 blocks to z=20.5.
		has("join a *; give a 0 CLOCK; slot a 0; block 0 2 10 STONE; click a RIGHT_CLICK_BLOCK; tp a 0.5 1 0.5 0 0; block 0 2 10 AIR; click a RIGHT_CLICK_AIR",
				"true\na x=0.5 y=3.0 z=10.5 mode=SURVIVAL allowFlight=true flying=false", "true\na x=0.5 y=2.0 z=20.5 mode=SURVIVAL allowFlight=true flying=true");
		has("join a *; join b juuuuuuuuump.fly; give a 0 FEATHER; give b 0 CLOCK; click a RIGHT_CLICK_AIR; click b RIGHT_CLICK_AIR",
				"false\na x=0.5 y=1.0", "false\nb x=0.5 y=1.0");
	}

	@Test
	void forceMoveGoesStraightThroughBlocks() throws Exception {
		has("join a *; give a 0 CLOCK; gamemode a CREATIVE; cmd a juuuuuuuuumpf; block 0 2 10 STONE; click a RIGHT_CLICK_AIR; tp a 0.5 1 0.5 0 90; click a RIGHT_CLICK_AIR",
				"true\na x=0.5 y=1.0 z=20.5", "true\na x=0.5 y=1.0 z=0.5");
	}

	@Test
	void leftClickRotatesTheDistance() throws Exception {
		// The first left click raises the distance from 20 to 40. After eleven more clicks the
		// test expects 260, and it expects the twelfth to wrap back to 20.
		has("join a *; give a 0 CLOCK; click a LEFT_CLICK_BLOCK; click a RIGHT_CLICK_AIR" + "; click a LEFT_CLICK_AIR".repeat(12),
				"about 40 blocks\ncancelled=true", "z=40.5", "about 260 blocks", "moving distance: about 20 blocks");
	}

	@Test
	void flightFollowsTheHeldItemInSurvivalAndAdventure() throws Exception {
		has("join a juuuuuuuuump.fly; give a 1 CLOCK; slot a 1; gamemode a ADVENTURE; slot a 2; gamemode a CREATIVE; slot a 1; gamemode a SURVIVAL",
				"SURVIVAL allowFlight=true", "ADVENTURE allowFlight=false", "CREATIVE allowFlight=false flying=false\na x=0.5 y=1.0 z=0.5 mode=SURVIVAL allowFlight=true");
	}
}
