/*
 * Tests the chaos box on a live test server. The first test triggers the chaos_boxes event on a
 * player teleported to a fixed spot and counts the boxes found nearby 60 ticks later. The second
 * places a box in front of another player again and again, has the player break it, and sorts each
 * opening into event, loot or chips until all three have turned up. Each test removes its player
 * in a finally block, so a failed assertion still leaves no player behind.
 */
package net.telrelin.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import host.Launcher;
import net.chaoscore.economy.Chips;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.telrelin.ChaosServer;
import net.telrelin.TestServer;
import net.telrelin.block.ChaosBlocks;

/** The chaos box job: breaking a telrelin:chaos_box opens it for loot, chips or a basic event on the opener. */
class ChaosBoxTest {
	/** The chaos_boxes event drops 6 to 10 boxes within 8 blocks of each target; they land as blocks. */
	@Test
	void theEventDropsSixToTenBoxesAroundTheTarget() {
		Launcher host = TestServer.launcher();
		class_3222 target = TestServer.player("BoxTarget");
		class_3218 world = target.method_51469();
		try {
			host.run("/tp BoxTarget -100 64 100");
			// Boxes that land on the same spot stack or are lost, so the roll is seeded to keep the count fixed.
			ChaosServer.get().random().setSeed(7);
			host.run("/chaos trigger chaos_boxes BoxTarget");
			host.run(":wait 60");
			int boxes = 0;
			// The scan spans 8 blocks each way from the target at -100, 64, 100 (x -108 to -92, z
			// 92 to 108) and 16 up, y 64 to 80; each box found is set to air so none stays in the
			// world.
			for (class_2338 pos : class_2338.method_10097(new class_2338(-108, 64, 92), new class_2338(-92, 80, 108))) {
				if (world.method_8320(pos).method_27852(ChaosBlocks.CHAOS_BOX)) {
					boxes++;
					world.method_8501(pos, class_2246.field_10124.method_9564());
				}
			}
			assertTrue(boxes >= 6 && boxes <= 10, boxes + " boxes");
		} finally {
			host.run(":leave BoxTarget");
		}
	}

	@Test
	void breakingABoxGivesLootChipsOrAnEventOnTheOpener() {
		Launcher host = TestServer.launcher();
		class_3222 opener = TestServer.player("BoxOpener");
		class_3218 world = opener.method_51469();
		class_2338 box = new class_2338(101, 64, 100);
		// The box's block grown by 3 on every side, where its drops are looked for.
		class_238 around = new class_238(box).method_1014(3);
		Set<String> seen = new HashSet<>();
		try {
			host.run("/tp BoxOpener 100 64 100");
			// The outcome is random, so the loop is capped at 60 openings and stops as soon as all
			// three outcomes have been seen.
			for (int i = 0; i < 60 && seen.size() < 3; i++) {
				long chips = Chips.value(opener);
				host.run("/setblock 101 64 100 telrelin:chaos_box");
				List<String> lines = host.run(":as BoxOpener :break 101 64 100");
				assertTrue(world.method_8320(box).method_26215(), "the box is gone");
				boolean event = lines.stream().anyMatch(l -> l.startsWith("[BoxOpener] The Chaos Box unleashes "));
				// Items of the chaos box itself are left out, so a box dropping as an item is not
				// taken for loot.
				boolean loot = world.method_8390(class_1542.class, around,
						e -> !e.method_6983().method_31574(ChaosBlocks.CHAOS_BOX.method_8389())).size() > 0;
				long gained = Chips.value(opener) - chips;
				// Event is checked before loot and chips come last: an opening with neither
				// message nor items must have paid 5 to 25 chips.
				if (event) {
					// Stopped at once so the event does not run on into the next opening.
					host.run("/chaos stop all");
					seen.add("event");
				} else if (loot) {
					seen.add("loot");
				} else {
					assertTrue(gained >= 5 && gained <= 25, "5 to 25 chips, got " + gained);
					seen.add("chips");
				}
				// Non-player entities within 19 blocks of the box (3 plus 16) are removed, so the
				// next loot check starts empty.
				world.method_8390(class_1297.class, around.method_1014(16), e -> !(e instanceof class_3222))
						.forEach(class_1297::method_31472);
			}
			assertEquals(Set.of("event", "loot", "chips"), seen);
		} finally {
			host.run("/chaos stop all");
			host.run(":leave BoxOpener");
		}
	}
}
