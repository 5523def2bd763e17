package net.telrelin.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.Launcher;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1676;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.telrelin.ChaosServer;
import net.telrelin.TestServer;
import net.telrelin.event.EventRegistry;
import net.telrelin.event.Polarity;
import net.telrelin.network.DoubleJumpPayload;

/** The legendary and mythic items' abilities, used from the console as a player would. */
class AbilitiesTest {
	private final Launcher host = TestServer.launcher();
	private final class_3222 player = TestServer.player("Wielder");
	private final class_3218 world = player.method_51469();
	private boolean paused;

	@BeforeEach
	void setUp() {
		paused = ChaosServer.get().data().paused;
		ChaosServer.get().scheduler().setPaused(true);
		host.run("/tp Wielder 400.5 64 -400.5");
	}

	@AfterEach
	void tearDown() {
		host.run("/chaos stop all");
		world.method_8390(class_1297.class, area(), e -> !(e instanceof class_3222)).forEach(class_1297::method_31472);
		ChaosServer.get().scheduler().setPaused(paused);
		host.run(":leave Wielder");
	}

	private static class_238 area() {
		return new class_238(new class_2338(400, 64, -400)).method_1014(40);
	}

	private <T extends class_1297> List<T> all(Class<T> type) {
		return world.method_8390(type, area(), e -> e.method_5805());
	}

	private List<String> as(String line) {
		return host.run(":as Wielder " + line);
	}

	private class_1309 summon(String type, String xyz) {
		host.run("/summon " + type + " " + xyz);
		return all(class_1309.class).stream().filter(e -> !(e instanceof class_3222)).reduce((a, b) -> b).orElseThrow();
	}

	private int carried(class_1792 item) {
		int count = 0;
		for (int slot = 0; slot < 36; slot++) {
			class_1799 stack = player.method_31548().method_5438(slot);
			count += stack.method_31574(item) ? stack.method_7947() : 0;
		}
		return count;
	}

	/** Thunder Blade: a hit calls a bolt on the target (set ablaze) and arcs 4 damage to mobs within 4 blocks; then 40 ticks' rest. */
	@Test
	void thunderBladeStrikesAndArcs() {
		host.run("/give Wielder telrelin:thunder_blade");
		class_1309 target = summon("telrelin:goblin", "403 64 -400");
		class_1309 near = summon("minecraft:pig", "404 64 -398");
		class_1309 far = summon("minecraft:pig", "410 64 -400");
		as(":attack " + target.method_5628());
		assertEquals(2, all(class_1538.class).size(), "bolts on the target and the one mob in reach");
		assertTrue(target.method_5809());
		assertEquals(6.0F, near.method_6032());
		assertEquals(10.0F, far.method_6032());
		all(class_1538.class).forEach(class_1297::method_31472);
		host.run(":wait 20");
		as(":attack " + target.method_5628());
		assertEquals(0, all(class_1538.class).size(), "still resting");
		host.run(":wait 20");
		as(":attack " + target.method_5628());
		assertFalse(all(class_1538.class).isEmpty(), "ready again after 40 ticks");
	}

	/** Excavator: the eight blocks around a broken one follow, in the wall facing the player or flat when looking down, never harder ones. */
	@Test
	void excavatorDigsThreeByThree() {
		host.run("/give Wielder telrelin:excavator");
		for (int x = 399; x <= 401; x++) {
			for (int y = 69; y <= 71; y++) {
				host.run("/setblock " + x + " " + y + " -396 minecraft:dirt");
			}
		}
		host.run("/setblock 399 69 -396 minecraft:obsidian");
		as(":break 400 70 -396");
		assertTrue(world.method_8320(new class_2338(399, 69, -396)).method_27852(class_2246.field_10540), "harder than dirt");
		for (class_2338 pos : class_2338.method_10097(new class_2338(399, 69, -396), new class_2338(401, 71, -396))) {
			assertTrue(pos.method_10263() == 399 && pos.method_10264() == 69 || world.method_8320(pos).method_26215(), pos::toString);
		}
		assertEquals(8, all(class_1542.class).stream().mapToInt(i -> i.method_6983().method_7947()).sum());

		player.method_36457(90.0F);
		as(":break 400 63 -405");
		for (class_2338 pos : class_2338.method_10097(new class_2338(399, 63, -406), new class_2338(401, 63, -404))) {
			assertTrue(world.method_8320(pos).method_26215(), pos::toString);
		}
		assertFalse(world.method_8320(new class_2338(400, 62, -405)).method_26215(), "flat: nothing below");
	}

	/** Cloud Boots: a double jump request (as the client sends it) forgives the fall, only with the boots on, in the air, once per 10 ticks. */
	@Test
	void cloudBootsDoubleJumpForgivesTheFall() {
		host.run("/give Wielder telrelin:cloud_boots");
		as(":use");
		assertTrue(player.method_6118(class_1304.field_6166).method_31574(ChaosItems.CLOUD_BOOTS), "worn");
		assertEquals(0.0, jump(false));
		assertEquals(5.0, jump(false), "within 10 ticks of the last");
		host.run(":wait 10");
		assertEquals(5.0, jump(true), "on the ground");
		assertEquals(0.0, jump(false));
		host.run(":wait 10");
		player.method_5673(class_1304.field_6166, class_1799.field_8037);
		assertEquals(5.0, jump(false), "without the boots");
	}

	/** The fall distance left after a double jump request from 5 blocks of falling. */
	private double jump(boolean onGround) {
		player.method_24830(onGround);
		player.field_6017 = 5.0;
		ServerPlayNetworking.receive(player, DoubleJumpPayload.INSTANCE);
		return player.field_6017;
	}

	/** Chaos Blade: its hit curses the victim (harmful, level II, 5 s); its kill blesses the wielder (helpful, 10 s); a bare hand does neither. */
	@Test
	void chaosBladeCursesOnHitAndBlessesOnKill() {
		class_1309 bare = summon("telrelin:goblin", "402 64 -398");
		as(":attack " + bare.method_5628());
		assertTrue(bare.method_6026().isEmpty());
		host.run("/give Wielder telrelin:chaos_blade");
		class_1309 goblin = summon("telrelin:goblin", "403 64 -400");
		as(":attack " + goblin.method_5628());
		class_1293 curse = goblin.method_6026().iterator().next();
		assertFalse(curse.method_5579().comp_349().method_5573());
		assertEquals(MythicAbilities.CURSE_AMPLIFIER, curse.method_5578());
		assertEquals(MythicAbilities.CURSE_TICKS, curse.method_5584());
		assertTrue(player.method_6026().isEmpty());
		host.run(":wait 10");
		as(":attack " + goblin.method_5628());
		assertFalse(goblin.method_5805());
		class_1293 blessing = player.method_6026().iterator().next();
		assertTrue(blessing.method_5579().comp_349().method_5573());
		assertEquals(MythicAbilities.BLESSING_TICKS, blessing.method_5584());
	}

	/** Eternity Wings: worn, they allow flight; taken off, flight goes, and a player who was flying floats down. */
	@Test
	void eternityWingsGrantFlightWhileWorn() {
		host.run("/give Wielder telrelin:eternity_wings");
		as(":use");
		host.run(":wait 1");
		assertTrue(player.method_31549().field_7478);
		player.method_31549().field_7479 = true;
		host.run("/give Wielder minecraft:diamond_chestplate");
		as(":use");
		host.run(":wait 1");
		assertFalse(player.method_31549().field_7478);
		assertFalse(player.method_31549().field_7479);
		assertTrue(player.method_6059(class_1294.field_5906), "slow falling");
	}

	/** Void Pickaxe: the drops go straight into the inventory, none on the ground; creative breaks as usual. */
	@Test
	void voidPickaxeSendsDropsToTheInventory() {
		host.run("/give Wielder telrelin:void_pickaxe");
		as(":break 400 63 -403");
		assertTrue(world.method_8320(new class_2338(400, 63, -403)).method_26215());
		assertEquals(1, carried(class_1802.field_8831));
		assertEquals(0, all(class_1542.class).size());
		host.run("/gamemode creative Wielder");
		as(":break 401 63 -403");
		assertTrue(world.method_8320(new class_2338(401, 63, -403)).method_26215());
		assertEquals(1, carried(class_1802.field_8831));
	}

	/** Chaos Staff: use starts one event, never a negative one, for the holder alone; then it recharges for 3 minutes. */
	@Test
	void chaosStaffStartsOneGoodEventThenRecharges() {
		host.run("/give Wielder telrelin:chaos_staff");
		List<String> started = as(":use").stream().filter(l -> l.startsWith("[client Wielder] EventStartedPayload")).toList();
		assertEquals(1, started.size());
		String id = started.getFirst().replaceAll(".*EventEntry\\[id=([^,]+),.*", "$1");
		assertNotSame(Polarity.NEGATIVE, EventRegistry.get(class_2960.method_60654(id)).polarity());
		host.run("/chaos stop all");
		List<String> again = as(":use");
		assertTrue(again.contains("[Wielder] [action bar] The staff is recharging: 180 s left"), again::toString);
		assertTrue(again.stream().noneMatch(l -> l.contains("EventStartedPayload")));
	}

	/** Blast Bow: its arrows carry the telrelin_blast tag (the explosion is the projectile mixin's). */
	@Test
	void blastBowTagsItsArrows() {
		host.run("/give Wielder telrelin:blast_bow");
		host.run("/give Wielder minecraft:arrow 4");
		as(":use");
		List<class_1676> shot = all(class_1676.class);
		assertEquals(1, shot.size());
		assertTrue(shot.getFirst().method_5752().contains(BlastBowItem.TAG));
	}
}
