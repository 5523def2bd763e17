/*
 * Instant negative per-player event that spawns a rolled number of hostile mobs around each
 * target. One count is rolled per start and passed through Balance.mobCount, and every target
 * passing the method_5805 check then gets that many attempts. Each attempt picks a type from a
 * pool and asks SpawnUtil for a position within the distance range. It may raise that position and
 * swap the type for a biome variant, then spawns the mob and runs the customizer. With
 * localization on, the pool depends on the target's dimension.
 */
package net.telrelin.event.impl.basic;

import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.function.BiConsumer;

import net.telrelin.TelreLin;
import net.telrelin.balance.Balance;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.Tier;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_1972;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_6880;

/** Groups of hostile mobs near each participant. Localizes the overworld pool per participant's dimension. */
public class SpawnMobsEvent extends ChaosEvent {

	/**
	 * Fixed pools that poolFor returns instead of the supplied list when localization is on and
	 * the world key matches.
	 */
	private static final List<class_1299<? extends class_1308>> NETHER = mobs(class_1299.field_6050,
			class_1299.field_6076, class_1299.field_6099, class_1299.field_6102);
	private static final List<class_1299<? extends class_1308>> END = mobs(class_1299.field_6091, class_1299.field_6128);

	private final List<class_1299<? extends class_1308>> overworld;
	/**
	 * Also gates the variant call, so turning it off disables both the dimension pools and the
	 * biome swaps.
	 */
	private boolean localized = true;
	/**
	 * A value of zero or less keeps spawns at the found spot.
	 */
	private int airborne;
	private BiConsumer<class_1308, Random> customizer;

	public SpawnMobsEvent(String id, List<class_1299<? extends class_1308>> overworld, int min, int max) {
		this(id, Tier.BASIC, overworld, min, max);
	}

	public SpawnMobsEvent(String id, Tier tier, List<class_1299<? extends class_1308>> overworld, int min, int max) {
		super(TelreLin.id(id), tier, Polarity.NEGATIVE, EventType.INSTANT, Scope.PER_PLAYER, Set.of());
		this.overworld = overworld;
		param("min_count", min);
		param("max_count", max);
		// Defaults for the search ring; they reach findSpawnPos as its minimum and maximum
		// distance.
		param("min_distance", 6);
		param("max_distance", 14);
	}

	/** Nether/End participants get their own pool instead of overworld mobs. On by default. */
	public SpawnMobsEvent localized(boolean localized) {
		this.localized = localized;
		return this;
	}

	/** Spawns the mobs this many blocks (plus up to two more) above the found spot. */
	public SpawnMobsEvent airborne(int dropHeight) {
		this.airborne = dropHeight;
		return this;
	}

	public SpawnMobsEvent customize(BiConsumer<class_1308, Random> customizer) {
		this.customizer = customizer;
		return this;
	}

	@SafeVarargs
	public static List<class_1299<? extends class_1308>> mobs(class_1299<? extends class_1308>... types) {
		return List.of(types);
	}

	@Override
	public void start(EventInstance instance, EventContext ctx) {
		int[] countRange = ctx.params().getRange("min_count", "max_count");
		int[] distRange = ctx.params().getRange("min_distance", "max_distance");
		// Rolled once, so every target gets the same number of attempts. For example, a range of
		// 2..4 gives 2 to 4 before Balance.mobCount adjusts it.
		int count = Balance.mobCount(countRange[0] + ctx.random().nextInt(countRange[1] - countRange[0] + 1));

		for (class_3222 player : ctx.targets()) {
			if (!player.method_5805()) {
				continue;
			}
			class_3218 world = PlayerUtil.level(player);
			List<class_1299<? extends class_1308>> pool = localized ? poolFor(world) : overworld;
			for (int i = 0; i < count; i++) {
				// The type is drawn separately for each attempt, so one group can mix types.
				class_1299<? extends class_1308> type = pool.get(ctx.random().nextInt(pool.size()));
				Optional<class_2338> spot = SpawnUtil.findSpawnPos(world, player.method_24515(),
						distRange[0], distRange[1], ctx.random());
				// A failed search drops that attempt without a retry, so fewer than count mobs can
				// appear.
				if (spot.isEmpty()) {
					continue;
				}
				// Raises the spot by airborne plus 0 to 2 blocks. For example, airborne 10 places
				// the mob 10 to 12 blocks above the found spot.
				class_2338 pos = airborne > 0
						? spot.get().method_10086(airborne + ctx.random().nextInt(3))
						: spot.get();
				class_1308 mob = SpawnUtil.spawnHostile(world, localized ? variant(world, pos, type) : type,
						pos, player, class_3730.field_16467, ctx.random());
				// spawnHostile can return null, so the customizer only sees mobs that were
				// actually returned.
				if (mob != null && customizer != null) {
					customizer.accept(mob, ctx.random());
				}
			}
		}
	}

	private List<class_1299<? extends class_1308>> poolFor(class_3218 world) {
		// Compared by identity against the two dimension key constants, and any other world falls
		// back to the overworld list.
		if (world.method_27983() == class_1937.field_25180) {
			return NETHER;
		}
		if (world.method_27983() == class_1937.field_25181) {
			return END;
		}
		return overworld;
	}

	/** Picks the biome-specific variant of the mob type for the spawn position. */
	private static class_1299<? extends class_1308> variant(class_3218 world, class_2338 pos,
			class_1299<? extends class_1308> type) {
		// The biome is read at the final, possibly raised, position.
		class_6880<class_1959> biome = world.method_23753(pos);
		// Only these two swaps exist, and every other case returns the type unchanged.
		if (type == class_1299.field_6051
				&& (biome.method_40225(class_1972.field_9424) || biome.method_40225(class_1972.field_9415))) {
			return class_1299.field_6071;
		}
		if (type == class_1299.field_6137 && (biome.method_40225(class_1972.field_35117)
				|| biome.method_40225(class_1972.field_9453) || biome.method_40225(class_1972.field_9454)
				|| biome.method_40225(class_1972.field_35115) || biome.method_40225(class_1972.field_34472))) {
			return class_1299.field_6098;
		}
		return type;
	}
}
