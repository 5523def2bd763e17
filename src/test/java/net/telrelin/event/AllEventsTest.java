package net.telrelin.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.Launcher;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2509;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;
import net.telrelin.ChaosServer;
import net.telrelin.TestServer;
import net.telrelin.data.ChaosSavedData;

/**
 * Every registered event, started with /chaos trigger while two players are online: it runs a few ticks and
 * ends (at once, by /chaos stop, or when its time runs out) without an error, and leaves nothing of its own behind.
 */
class AllEventsTest {
	/** What the log, the command system or the host print when something throws. */
	private static final Pattern ERROR = Pattern.compile("ERROR|Exception|An unexpected error occurred|^\\s+at |\\[host\\] error");

	private Launcher host;
	private MinecraftServer server;
	private ChaosSavedData data;
	private class_3222 player;
	private final List<class_1799> inventory = new ArrayList<>();
	private boolean paused;
	private int ticksLeft;
	private int interval;
	private long time;
	private final List<String> faults = new ArrayList<>();
	/** Events seen putting blocks back and removing entities, so the checks are known to have run. */
	private final Set<String> restoredBlocks = new TreeSet<>();
	private final Set<String> removedEntities = new TreeSet<>();

	@BeforeEach
	void setUp() {
		host = TestServer.launcher();
		server = host.server();
		data = ChaosServer.get().data();
		player = host.player();
		for (int i = 0; i < player.method_31548().method_5439(); i++) {
			inventory.add(player.method_31548().method_5438(i).method_7972());
		}
		paused = data.paused;
		ticksLeft = data.ticksLeft;
		interval = data.interval;
		time = server.method_30002().method_8532();
		// No event of the scheduler's own between the ones walked here.
		ChaosServer.get().scheduler().setPaused(true);
		// Targets (king for a day, gladiators) and swaps need a second player.
		TestServer.player("Alex");
	}

	@AfterEach
	void tearDown() {
		host.run("/chaos stop all");
		host.run(":leave Alex");
		clear();
		for (int i = 0; i < inventory.size(); i++) {
			player.method_31548().method_5447(i, inventory.get(i));
		}
		player.method_7336(class_1934.field_9215);
		server.method_30002().method_29199(time);
		server.method_30002().method_27910(0, 0, false, false);
		ChaosServer.get().scheduler().setPaused(paused);
		data.ticksLeft = ticksLeft;
		data.interval = interval;
	}

	@Test
	void everyEventStartsRunsAndStops() {
		for (ChaosEvent event : EventRegistry.all()) {
			walk(event, false);
		}
		assertEquals(List.of(), faults);
	}

	@Test
	void expiringEventsRestoreTheirBlocksAndRemoveTheirEntities() {
		for (ChaosEvent event : EventRegistry.all()) {
			if (event.isLasting()) {
				walk(event, true);
			}
		}
		assertEquals(List.of(), faults);
		assertTrue(restoredBlocks.containsAll(List.of("gladiators", "cage", "mythic_temple", "sky_pirates")), "restored blocks: " + restoredBlocks);
		assertTrue(removedEntities.containsAll(List.of("golden_goblin", "zombie_titan", "warden_invasion", "hell_zone")),
				"removed entities: " + removedEntities);
	}

	/**
	 * Trigger, 10 ticks, then the end (none for an instant event, /chaos stop, or the timer run out); each block the
	 * event saved must be back and each entity it tracked gone, and every player back in the dimension it left.
	 */
	private void walk(ChaosEvent event, boolean expire) {
		String id = event.id().method_12832();
		Map<String, class_243> at = new HashMap<>();
		Map<String, class_5321<class_1937>> dimensions = new HashMap<>();
		for (String name : List.of("Player", "Alex")) {
			at.put(name, host.player(name).method_73189());
			dimensions.put(name, host.player(name).method_51469().method_27983());
		}
		List<String> out = new ArrayList<>(host.run("/chaos trigger " + id));
		out.addAll(host.run(":wait 10"));
		EventInstance instance = running(event.id());
		List<class_2487> blocks = new ArrayList<>();
		List<class_1297> tracked = new ArrayList<>();
		if (instance != null) {
			collect(instance.data().method_10553(), blocks, tracked);
			if (expire) {
				instance.finish();
			} else {
				out.addAll(host.run("/chaos stop " + id));
			}
		} else if (event.isLasting()) {
			faults.add(id + ": ended on its own within 10 ticks");
		}
		out.addAll(host.run(":wait 2"));
		for (String line : out) {
			if (ERROR.matcher(line).find()) {
				faults.add(id + ": " + line);
			}
		}
		if (running(event.id()) != null) {
			faults.add(id + ": still running after its end");
		}
		List<String> left = new ArrayList<>();
		for (class_2487 entry : blocks) {
			class_3218 world = server.method_3847(class_5321.method_29179(class_7924.field_41223,
					class_2960.method_60654(entry.method_68564("dim", ""))));
			class_2338 pos = class_2338.method_10092(entry.method_68080("pos", 0L));
			class_2680 saved = class_2680.field_24734.parse(class_2509.field_11560, entry.method_10580("state")).result().orElseThrow();
			if (world.method_8320(pos) != saved) {
				left.add(world.method_8320(pos) + " at " + pos.method_23854() + " instead of " + saved);
			}
		}
		if (!left.isEmpty()) {
			faults.add(id + ": " + left.size() + " of " + blocks.size() + " saved blocks not restored, e.g. " + left.getFirst());
		}
		if (!blocks.isEmpty()) {
			restoredBlocks.add(id);
		}
		// The escort's villager stays, and an elite champion that outlives the timer stays: both by design.
		if (!id.equals("escort") && !(expire && id.equals("elite_mob"))) {
			for (class_1297 entity : tracked) {
				if (!entity.method_31481() && entity.method_5805()) {
					faults.add(id + ": " + entity + " left behind");
				}
			}
			if (!tracked.isEmpty()) {
				removedEntities.add(id);
			}
		}
		for (String name : List.of("Player", "Alex")) {
			class_3222 p = host.player(name);
			if (event.isLasting() && p.method_51469().method_27983() != dimensions.get(name)) {
				faults.add(id + ": " + name + " left in " + p.method_51469().method_27983().method_29177());
			}
			// The gladiators' arena is 40 blocks up: the fighters are sent back where they stood.
			if (id.equals("gladiators") && p.method_73189().method_1022(at.get(name)) > 1) {
				faults.add(id + ": " + name + " not sent back, at " + p.method_73189());
			}
		}
		// Whatever else is running (an event another one started) ends here, cleanly too.
		for (String line : host.run("/chaos stop all")) {
			if (ERROR.matcher(line).find()) {
				faults.add(id + " (stop all): " + line);
			}
		}
		clear();
	}

	private EventInstance running(class_2960 id) {
		for (EventInstance instance : ChaosServer.get().events().running()) {
			if (instance.eventId().equals(id)) {
				return instance;
			}
		}
		return null;
	}

	/** Block snapshot entries (BlockSnapshot.save) and the non-player entities named by UUID anywhere in the event's data. */
	private void collect(class_2520 tag, List<class_2487> blocks, List<class_1297> tracked) {
		if (tag instanceof class_2487 compound) {
			if (compound.method_10545("dim") && compound.method_10545("pos") && compound.method_10545("state")) {
				blocks.add(compound);
			}
			for (String key : compound.method_10541()) {
				entity(key, tracked);
				collect(compound.method_10580(key), blocks, tracked);
			}
		} else if (tag instanceof class_2499 list) {
			list.forEach(element -> collect(element, blocks, tracked));
		} else if (tag instanceof class_2519 string) {
			entity(string.method_68658().orElse(""), tracked);
		}
	}

	private void entity(String text, List<class_1297> tracked) {
		UUID uuid;
		try {
			uuid = text.length() == 36 ? UUID.fromString(text) : null;
		} catch (IllegalArgumentException notUuid) {
			uuid = null;
		}
		if (uuid == null) {
			return;
		}
		for (class_3218 world : server.method_3738()) {
			class_1297 entity = world.method_66347(uuid);
			if (entity != null && !(entity instanceof class_1657)) {
				tracked.add(entity);
			}
		}
	}

	/**
	 * Between events: no mobs or drops left over, the flat ground around the spawn back (explosions and the sinkhole
	 * dig there, and a fall into the hole would hurt), both players home in the overworld (ten blocks apart, out of reach of
	 * the chest a mimic chest places for the other), healthy and without effects.
	 */
	private void clear() {
		class_3218 overworld = server.method_30002();
		for (class_2338 pos : class_2338.method_10094(-16, 48, -16, 18, 96, 16)) {
			class_2680 flat = class_1937.Generator.OVERWORLD.at(pos.method_10263(), pos.method_10264(), pos.method_10260());
			if (overworld.method_8320(pos) != flat) {
				overworld.method_8652(pos, flat, 2);
			}
		}
		for (class_3218 world : server.method_3738()) {
			for (class_1297 entity : world.entities()) {
				if (!(entity instanceof class_1657)) {
					entity.method_31472();
				}
			}
		}
		for (String name : List.of("Player", "Alex")) {
			class_3222 p = host.player(name);
			if (p != null) {
				p.method_48105(server.method_30002(), name.equals("Player") ? 0.5 : 10.5, 64, 0.5, Set.of(), 0, 0, true);
				p.method_18799(class_243.field_1353);
				p.method_6012();
				p.method_6033(p.method_6063());
				p.method_5646();
			}
		}
	}
}
