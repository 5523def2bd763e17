/*
 * Exercises the death arena both through triggered death_arena events and through ArenaManager
 * directly: reserving a slot, teleporting in, the periodic sweep, and release with claimed items.
 * Before each test the host player is moved to -300.5 64 300.5, which is why assertHome expects
 * block -301 64 300. setUp pauses the scheduler. tearDown stops events, releases the player's
 * slot, undoes the player-side changes a test made, sets survival mode and moves the player back
 * near spawn.
 */
package net.telrelin.arena;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.Launcher;
import net.chaoscore.economy.Chips;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.telrelin.ChaosServer;
import net.telrelin.TestServer;
import net.telrelin.event.EventInstance;
import net.telrelin.event.impl.mythic.DeathArenaEvent;

/** The death arena: the player is moved to a built arena slot with a boss, and comes back when the fight ends. */
class DeathArenaTest {
	private Launcher host;
	private MinecraftServer server;
	private class_3222 player;
	/**
	 * The pause flag from before the test, restored in tearDown.
	 */
	private boolean paused;

	@BeforeEach
	void setUp() {
		host = TestServer.launcher();
		server = host.server();
		player = host.player();
		paused = ChaosServer.get().data().paused;
		ChaosServer.get().scheduler().setPaused(true);
		// A spot of its own, clear of what other tests build near the spawn.
		host.run("/tp Player -300.5 64 300.5");
	}

	@AfterEach
	void tearDown() {
		host.run("/chaos stop all");
		// Releases any slot a failed test left behind. Otherwise the next reserve for this player
		// would be refused as a second slot.
		ArenaManager.release(server, player.method_5667());
		ChaosServer.get().scheduler().setPaused(paused);
		player.method_31548().method_5448();
		player.method_6012();
		player.method_7316(-player.field_7520);
		host.run("/gamemode survival");
		host.run("/tp Player 0.5 64 0.5");
	}

	private static boolean has(List<String> lines, String text) {
		return lines.stream().anyMatch(l -> l.contains(text));
	}

	private static void assertHas(List<String> lines, String text) {
		assertTrue(has(lines, text), text + " in " + lines);
	}

	/**
	 * Uses the first running event, relying on the paused scheduler to leave the triggered arena
	 * as the only one.
	 */
	private EventInstance start() {
		assertHas(host.run("/chaos trigger death_arena Player"), "[subtitle] Defeat the boss to win!");
		return ChaosServer.get().events().running().getFirst();
	}

	/**
	 * -300.5 and 300.5 floor to blocks -301 and 300, so a return must land on exactly the block
	 * the player left.
	 */
	private void assertHome() {
		assertEquals(server.method_30002(), player.method_51469());
		assertEquals(new class_2338(-301, 64, 300), player.method_24515());
	}

	@Test
	void killingTheBossRewardsTheFighterWhoReturnsFiveSecondsLater() {
		host.run("/gamemode creative");
		EventInstance event = start();
		class_3218 arena = ArenaManager.level(server);
		class_2338 center = ArenaManager.center(ArenaManager.slot(server, player.method_5667()));
		assertEquals(arena, player.method_51469());
		// The fighter arrives ten blocks toward negative z from the slot center, at the same
		// height.
		assertEquals(center.method_10069(0, 0, -10), player.method_24515());
		assertFalse(arena.method_8320(center.method_10074()).method_26215(), "the floor is built");
		// The boss's UUID is read as a string from the fighter record's "boss" entry, then looked
		// up in the arena level.
		class_1297 boss = arena.method_66347(UUID.fromString(DeathArenaEvent.fighter(event, player.method_5667()).method_68564("boss", "")));
		String name = boss.method_5477().getString();
		assertHas(host.run(":wait 1"), "[boss bar → Player] shown: " + name + " 100%");

		long chips = Chips.value(player);
		List<String> win = host.run("/kill " + boss.method_5667());
		assertHas(win, "[title] Victory!");
		assertHas(win, "Player defeated " + name + " in the Death Arena!");
		// A win pays exactly 150 chips.
		assertEquals(chips + 150, Chips.value(player));
		// More than one slot line in :me means something besides the chips was handed out.
		assertTrue(host.run(":me").stream().filter(l -> l.contains(" slot ")).count() > 1, "loot beside the chips");
		// After 95 ticks the boss bar is gone but the winner is still in the arena. Ten more ticks
		// (105 in all) bring them home, past the five-second grace for collecting loot.
		assertHas(host.run(":wait 95"), "[boss bar → Player] hidden: " + name);
		assertEquals(arena, player.method_51469(), "time to collect the loot");

		host.run(":wait 10");
		assertHome();
		assertTrue(arena.method_8320(center.method_10074()).method_26215(), "the arena is cleared");
		assertFalse(ArenaManager.hasSlot(server, player.method_5667()));
		assertTrue(ChaosServer.get().events().running().isEmpty());
	}

	/** The first lethal hit in a running fight is cancelled: healed, then sent home with debuffs and five levels fewer. */
	@Test
	void aLethalHitInTheArenaIsADefeatNotADeath() {
		// Ten levels are given first so the penalty shows: 10 minus 5 leaves XP level 5.
		player.method_7316(10);
		start();
		// /kill deals the lethal hit. There must be no death message, and health must be back to
		// its maximum straight away.
		List<String> hit = host.run("/kill Player");
		assertFalse(has(hit, "Player died"), String.join("\n", hit));
		assertEquals(player.method_6063(), player.method_6032());
		assertHas(host.run(":wait 1"), "You were defeated in the arena.");
		assertHome();
		List<String> me = host.run(":me");
		assertHas(me, "XP level 5");
		for (String effect : new String[] {"minecraft:poison", "minecraft:slowness 2", "minecraft:weakness 2"}) assertHas(me, effect);
		host.run(":wait 1");
		assertTrue(ChaosServer.get().events().running().isEmpty());
	}

	/** A stopped arena only sends the fighter home; one that runs out of time punishes a fighter still inside. */
	@Test
	void onlyTheClockRunningOutPunishes() {
		start();
		// A stop sends the fighter home with no effects at all.
		host.run("/chaos stop all");
		assertHome();
		assertHas(host.run(":me"), "effects: none");

		EventInstance event = start();
		while (event.remainingTicks() > 1) event.tickDown();
		assertHas(host.run(":wait 1"), "Time's up! The arena punishes you.");
		assertHome();
		assertHas(host.run(":me"), "minecraft:poison");
	}

	/** One slot per player; a slot whose owning event is not running is freed by the 200-tick sweep, blocks and all. */
	@Test
	void aSlotWithoutItsEventIsFreedAndItsPlayerSentHome() {
		// The owner id is a random UUID that names no running event, so the sweep treats this slot
		// as orphaned. A second reserve for the same player returns null.
		class_2338 center = ArenaManager.reserve(player, UUID.randomUUID().toString());
		assertNotNull(center);
		assertNull(ArenaManager.reserve(player, UUID.randomUUID().toString()), "a second slot");
		ArenaManager.set(server, player.method_5667(), center.method_10074(), class_2246.field_10340.method_9564());
		ArenaManager.teleportIn(player, center, 0.0F);
		assertTrue(ArenaManager.isArena(player.method_51469()));

		// Waiting 200 ticks makes sure one full sweep interval has passed, whatever the sweep's
		// phase.
		host.run(":wait 200");
		assertHome();
		assertFalse(ArenaManager.hasSlot(server, player.method_5667()));
		assertTrue(ArenaManager.level(server).method_8320(center.method_10074()).method_26215());
	}

	/** A claimed item in the slot is handed back once, and to a fighter who was offline when the slot was freed, on rejoining. */
	@Test
	void claimedItemsAreHandedBackOnceEvenToAnOfflineFighter() {
		// Runs once for the online host and once for Fighter. Fighter leaves before the release
		// and rejoins after it, so the second pass checks delivery on rejoin.
		for (class_3222 fighter : new class_3222[] {player, TestServer.player("Fighter")}) {
			class_2338 center = ArenaManager.reserve(fighter, UUID.randomUUID().toString());
			// A stack of 3 is claimed for the fighter and then spawned in the slot. Exactly 3 in
			// the inventory afterwards means it was handed back once, not twice.
			var item = new class_1542(ArenaManager.level(server), center.method_10263(), center.method_10264(), center.method_10260(), new class_1799(class_1802.field_8477, 3));
			ArenaManager.claim(server, fighter.method_5667(), item);
			ArenaManager.level(server).method_8649(item);
			if (fighter != player) host.run(":leave Fighter");
			ArenaManager.release(server, fighter.method_5667());
			// Rejoining creates a new player object, so the variable is replaced before the
			// inventory is read.
			if (fighter != player) fighter = TestServer.player("Fighter");
			assertEquals(3, fighter.method_31548().method_18861(class_1802.field_8477), fighter.method_5477().getString());
			assertFalse(ArenaManager.hasSlot(server, fighter.method_5667()));
		}
		host.run(":leave Fighter");
	}
}
