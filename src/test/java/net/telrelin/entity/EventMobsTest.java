package net.telrelin.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.Launcher;
import net.chaoscore.economy.Chips;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.telrelin.ChaosServer;
import net.telrelin.TestServer;
import net.telrelin.entity.duck.DuckEntity;
import net.telrelin.entity.duck.MallardEntity;
import net.telrelin.entity.mob.ButterflyEntity;
import net.telrelin.entity.mob.ChipThiefEntity;
import net.telrelin.entity.mob.GoblinEntity;
import net.telrelin.entity.mob.GoldenChickenEntity;
import net.telrelin.entity.mob.PinataEntity;
import net.telrelin.entity.mob.PizzaCourierEntity;
import net.telrelin.entity.mob.SkyPirateEntity;
import net.telrelin.item.ChaosItems;

/** The event mobs: each one an event spawns (or /summon makes) does its own thing. */
class EventMobsTest {
	private final Launcher host = TestServer.launcher();
	private final class_3222 player = TestServer.player("MobHost");
	private final class_3218 world = player.method_51469();
	private boolean paused;

	@BeforeEach
	void setUp() {
		paused = ChaosServer.get().data().paused;
		ChaosServer.get().scheduler().setPaused(true);
		host.run("/tp MobHost -700.5 64 700.5");
	}

	@AfterEach
	void tearDown() {
		host.run("/chaos stop all");
		world.method_8390(class_1297.class, area(), e -> !(e instanceof class_3222)).forEach(class_1297::method_31472);
		ChaosServer.get().scheduler().setPaused(paused);
		host.run(":leave MobHost");
	}

	private static class_238 area() {
		return new class_238(new class_2338(-700, 64, 700)).method_1014(40);
	}

	private <T extends class_1297> List<T> all(Class<T> type) {
		return world.method_8390(type, area(), e -> e.method_5805());
	}

	/** How many of the item lie on the ground. */
	private long ground(class_1792 item) {
		return all(class_1542.class).stream().map(class_1542::method_6983).filter(s -> s.method_31574(item))
				.mapToLong(class_1799::method_7947).sum();
	}

	private long groundChips() {
		return all(class_1542.class).stream().map(class_1542::method_6983)
				.mapToLong(s -> s.method_7947() * Chips.unitValue(s)).sum();
	}

	private void clearItems() {
		all(class_1542.class).forEach(class_1297::method_31472);
	}

	private List<String> trigger(String event) {
		List<String> lines = host.run("/chaos trigger " + event + " MobHost");
		assertTrue(has(lines, "Started "), lines::toString);
		return lines;
	}

	private int carried(class_1792 item) {
		int count = 0;
		for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
			class_1799 stack = player.method_31548().method_5438(slot);
			count += stack.method_31574(item) ? stack.method_7947() : 0;
		}
		return count;
	}

	/** A hit credited to the player, as :attack deals it. */
	private void hit(class_1309 mob, float damage) {
		mob.method_64397(world, world.method_48963().method_48802(player), damage);
	}

	private static boolean has(List<String> lines, String text) {
		return lines.stream().anyMatch(l -> l.contains(text));
	}

	/** A spawn egg used on a block puts its mob on the clicked face and is used up. */
	@Test
	void spawnEggUsedOnABlockSpawnsItsMob() {
		host.run("/give MobHost telrelin:goblin_spawn_egg");
		assertTrue(has(host.run(":as MobHost :use -698 63 702"), "goblin_spawn_egg \"Goblin Spawn Egg\" on -698 63 702: SUCCESS"));
		List<GoblinEntity> goblins = all(GoblinEntity.class);
		assertEquals(1, goblins.size());
		assertEquals(new class_2338(-698, 64, 702), goblins.getFirst().method_24515());
		assertTrue(player.method_6047().method_7960(), "the egg is used up");
	}

	/** The thief takes a tenth of the chips (nothing from empty pockets) and drops exactly that when killed. */
	@Test
	void chipThiefStealsATenthAndDropsItWhenKilled() {
		Chips.give(player, 100);
		assertTrue(has(trigger("chip_thief"), "[MobHost] A chip thief snatched 10 chips!"));
		assertEquals(90, Chips.value(player));
		ChipThiefEntity thief = all(ChipThiefEntity.class).getFirst();
		assertEquals(10, thief.stolen());
		host.run("/kill @e[type=telrelin:chip_thief]");
		assertEquals(10, groundChips());
		assertEquals(0, thief.stolen());
		clearItems();
		host.run("/chaos stop all");

		player.method_31548().method_5448();
		assertTrue(has(trigger("chip_thief"), "[MobHost] A chip thief tried to rob you, but your pockets are empty."));
		host.run("/kill @e[type=telrelin:chip_thief]");
		assertEquals(0, groundChips());
	}

	/** The goblin flees; an event goblin drops 2-5 chips per player hit and 50 chips with 2-5 gold ingots when a player kills it. */
	@Test
	void goblinFleesAndDropsChipsWhenHitAndItsHoardWhenKilled() {
		trigger("golden_goblin");
		GoblinEntity goblin = all(GoblinEntity.class).getFirst();
		double start = goblin.method_5739(player);
		host.run(":wait 40");
		assertTrue(goblin.method_5739(player) > start, "it runs from " + start + " to " + goblin.method_5739(player));
		assertTrue(host.run(":as MobHost :attack " + goblin.method_5628()).getFirst().contains("dealt"));
		long chips = groundChips();
		assertTrue(chips >= 2 && chips <= 5, chips + " chips");
		clearItems();
		hit(goblin, 100);
		chips = groundChips();
		assertTrue(chips >= 52 && chips <= 55, "hoard of 50 and the hit's 2-5, got " + chips);
		long gold = ground(class_1802.field_8695);
		assertTrue(gold >= 2 && gold <= 5, gold + " gold ingots");
		clearItems();

		host.run("/summon telrelin:goblin -695 64 700");
		host.run("/kill @e[type=telrelin:goblin]");
		assertEquals(0, all(class_1542.class).size(), "a death not by a player drops nothing");
	}

	/** The golden chicken lays 1-3 gold nuggets 60 ticks in, then again within 80-139 ticks while its event runs. */
	@Test
	void goldenChickenLaysGold() {
		trigger("golden_chicken");
		assertEquals(1, all(GoldenChickenEntity.class).size());
		// Out of pickup reach, so the player never takes what it lays.
		host.run("/tp MobHost -700.5 64 725.5");
		host.run(":wait 59");
		assertEquals(0, ground(class_1802.field_8397));
		host.run(":wait 1");
		long first = ground(class_1802.field_8397);
		assertTrue(first >= 1 && first <= 3, first + " nuggets");
		host.run(":wait 139");
		assertTrue(ground(class_1802.field_8397) > first, "a second lay");
		host.run("/chaos stop all");
		assertEquals(0, all(GoldenChickenEntity.class).size(), "gone with its event");
	}

	/** Each player hit on the pinata drops sweets; breaking an event's pinata bursts the supply drop loot and 10 chips. */
	@Test
	void pinataDropsSweetsWhenHitAndBurstsIntoLoot() {
		trigger("pinata");
		PinataEntity pinata = all(PinataEntity.class).getFirst();
		host.run(":as MobHost :attack " + pinata.method_5628());
		long sweets = ground(class_1802.field_8423) + ground(class_1802.field_8479) + ground(class_1802.field_16998)
				+ ground(class_1802.field_20417);
		assertTrue(sweets >= 1 && sweets <= 3, sweets + " sweets");
		clearItems();
		hit(pinata, 100);
		assertTrue(groundChips() >= 10, "10 chips on top of the loot");
		assertTrue(all(class_1542.class).stream().anyMatch(i -> Chips.unitValue(i.method_6983()) == 0), "supply drop loot");
		clearItems();

		host.run("/summon telrelin:pinata -695 64 700");
		host.run("/kill @e[type=telrelin:pinata]");
		assertEquals(0, all(class_1542.class).size(), "one not from an event bursts into nothing");
	}

	/** The courier walks to its customer, hands over the order near them, leaves 200 ticks later; one without a customer leaves at once. */
	@Test
	void pizzaCourierDeliversToItsCustomerAndLeaves() {
		trigger("pizza_delivery");
		PizzaCourierEntity courier = all(PizzaCourierEntity.class).getFirst();
		assertTrue(courier.method_5739(player) >= 7, "it starts away from the customer");
		for (int i = 0; i < 400 && !courier.delivered(); i++) {
			host.tick();
		}
		assertTrue(courier.delivered());
		long bread = ground(class_1802.field_8229);
		assertTrue(bread >= 4 && bread <= 7, bread + " bread");
		assertEquals(2, ground(class_1802.field_8741), "two pumpkin pies");
		assertTrue(all(class_1542.class).stream().allMatch(i -> i.method_5739(player) < 3), "handed over at the customer");
		host.run(":wait 200");
		assertTrue(courier.method_5805(), "walking away");
		host.run(":wait 1");
		assertFalse(courier.method_5805(), "left");

		host.run("/summon telrelin:pizza_courier -695 64 700");
		host.run(":wait 1");
		assertEquals(0, all(PizzaCourierEntity.class).size(), "no customer: it leaves");
	}

	/** Four pirates crew a deck 15 above the player and attack who boards; the end removes crew and ship. */
	@Test
	void skyPiratesCrewADeckAndAttack() {
		trigger("sky_pirates");
		List<SkyPirateEntity> crew = all(SkyPirateEntity.class);
		assertEquals(4, crew.size());
		assertTrue(crew.stream().allMatch(p -> p.method_23318() == 79));
		assertTrue(world.method_8320(new class_2338(-702, 78, 700)).method_27852(class_2246.field_10075));
		host.run("/tp MobHost -698.5 79 701.5");
		for (int i = 0; i < 200 && player.method_6032() == 20; i++) {
			host.tick();
		}
		assertTrue(player.method_6032() < 20, "boarders are attacked");
		host.run("/chaos stop all");
		assertEquals(0, all(SkyPirateEntity.class).size());
		assertTrue(world.method_8320(new class_2338(-702, 78, 700)).method_26215());
	}

	/** A wild butterfly is tamed with a small flower; the event's own carries loose items to its owner and leaves with the event. */
	@Test
	void butterflyIsTamedWithAFlowerAndFetchesItemsForItsOwner() {
		host.run("/summon telrelin:butterfly -697 66 703");
		ButterflyEntity wild = all(ButterflyEntity.class).getFirst();
		host.run("/give MobHost minecraft:dandelion 2");
		List<String> tame = host.run(":as MobHost :interact " + wild.method_5628());
		assertTrue(tame.getFirst().endsWith(": SUCCESS"), tame::toString);
		assertTrue(wild.hasOwner());
		assertEquals(1, player.method_6047().method_7947(), "the flower is used up");
		wild.method_31472();

		trigger("butterfly");
		ButterflyEntity fly = all(ButterflyEntity.class).getFirst();
		assertTrue(fly.hasOwner());
		world.method_8649(new class_1542(world, -694.5, 64, 700.5, new class_1799(class_1802.field_8477)));
		host.run(":wait 200");
		assertEquals(1, carried(class_1802.field_8477), "the diamond was brought");
		assertEquals(0, ground(class_1802.field_8477));
		host.run("/chaos stop all");
		assertFalse(fly.method_5805(), "the event's butterfly leaves with it");
	}

	/** Inner Duck drops five hostile ducks around the player, which attack; they go when it ends. */
	@Test
	void innerDuckFlockAttacks() {
		trigger("inner_duck");
		assertEquals(5, all(DuckEntity.class).size());
		host.run(":wait 80");
		assertTrue(player.method_6032() < 20, "the ducks attack");
		host.run("/chaos stop all");
		assertEquals(0, all(DuckEntity.class).size());
	}

	/** A duck or a mallard killed by the player drops raw duck (its type's loot table). */
	@Test
	void ducksAndMallardsDropRawDuck() {
		for (String type : List.of("duck", "mallard")) {
			host.run("/summon telrelin:" + type + " -698.5 64 700.5");
			class_1309 bird = all(class_1309.class).stream().filter(e -> !(e instanceof class_3222)).findFirst().orElseThrow();
			hit(bird, 100);
			assertEquals(1, ground(ChaosItems.RAW_DUCK), type);
			clearItems();
		}
	}

	/** Mallards follow seeds and breed on them; about one in twenty naturally spawned turns into a hostile duck. */
	@Test
	void mallardsFollowSeedsBreedAndSometimesTurnEvil() {
		host.run("/summon telrelin:mallard -697 64 700");
		host.run("/summon telrelin:mallard -696 64 700");
		host.run("/give MobHost minecraft:wheat_seeds 4");
		all(MallardEntity.class).forEach(m -> host.run(":as MobHost :interact " + m.method_5628()));
		host.run(":wait 100");
		assertEquals(3, all(MallardEntity.class).size(), "a duckling");
		host.run("/tp MobHost -705.5 64 700.5");
		host.run(":wait 100");
		assertTrue(all(MallardEntity.class).stream().allMatch(m -> m.method_5739(player) < 6), "they follow the seeds");

		for (int i = 0; i < 200; i++) {
			MallardEntity mallard = ChaosEntities.MALLARD.method_5883(world, class_3730.field_16459);
			mallard.method_5808(-720.5 + i % 10, 64, 720.5 + i / 10, 0, 0);
			mallard.method_5943(world, world.method_8404(mallard.method_24515()), class_3730.field_16459, null);
			world.method_8649(mallard);
		}
		host.run(":wait 1");
		int ducks = all(DuckEntity.class).size();
		assertTrue(ducks > 0 && ducks < 40, ducks + " of 200 turned evil");
		assertEquals(203 - ducks, all(MallardEntity.class).size());
		all(class_1309.class).stream().filter(e -> !(e instanceof class_3222)).forEach(class_1297::method_31472);

		// Made with a generated chunk, then saved with it and loaded again (tags kept) before their first tick.
		for (int i = 0; i < 200; i++) {
			MallardEntity generated = ChaosEntities.MALLARD.method_5883(world, class_3730.field_16472);
			generated.method_5943(world, world.method_8404(generated.method_24515()), class_3730.field_16472, null);
			MallardEntity loaded = ChaosEntities.MALLARD.method_5883(world, class_3730.field_16472);
			loaded.method_5752().addAll(generated.method_5752());
			loaded.method_5808(-720.5 + i % 10, 64, 720.5 + i / 10, 0, 0);
			world.method_8649(loaded);
		}
		host.run(":wait 1");
		ducks = all(DuckEntity.class).size();
		assertTrue(ducks > 0 && ducks < 40, ducks + " of 200 loaded with their chunk turned evil");
	}
}
