package net.telrelin.entity.chaosling;

import java.util.List;
import java.util.UUID;

import net.telrelin.ChaosServer;
import net.telrelin.advancement.ChaosAdvancements;
import net.telrelin.config.ChaosConfig;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EventRegistry;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.Tier;
import net.telrelin.item.ChaosItems;
import net.telrelin.util.ChaosText;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1301;
import net.minecraft.class_1321;
import net.minecraft.class_1347;
import net.minecraft.class_1350;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1386;
import net.minecraft.class_1394;
import net.minecraft.class_1429;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5819;

/**
 * A small critter that casts random events. A tamed chaosling casts a beneficial event on its
 * owner on a timer; a wild one casts a harmful one on the nearest player.
 */
public class ChaoslingEntity extends class_1321 {
	/** Ducks fed before taming can succeed. */
	public static final int FEEDS_BEFORE_TAMING = 3;
	/**
	 * The feed count lives in the entity's string tags as this prefix followed by the number.
	 * setFeeds removes every matching tag before adding one, so at most one exists and feeds()
	 * reads the first.
	 */
	private static final String FEEDS_TAG = "telrelin_feeds:";
	/** Ticks between showing the player what's coming and the effect actually firing. */
	public static final int CHARGE_TICKS = 60; // 3 seconds

	/**
	 * -1 means no cooldown has been set yet. The first server tick replaces it with the 400–799
	 * tick settling delay.
	 */
	private int cooldown = -1;
	/** Countdown until the queued effect fires; -1 when idle. */
	private int charging = -1;
	/**
	 * Only the UUID is kept while charging. The player is looked up again when the effect fires,
	 * because they may have logged out or changed level in the meantime.
	 */
	private UUID chargeTarget;

	/** Most recent effect it cast. */
	private ChaosEvent lastCast;

	public ChaoslingEntity(class_1299<? extends ChaoslingEntity> type, class_1937 level) {
		super(type, level);
	}

	public static class_5132.class_5133 createAttributes() {
		return class_1429.method_61457()
				.method_26868(class_5134.field_23716, 16.0)
				.method_26868(class_5134.field_23719, 0.32)
				.method_26868(class_5134.field_49079, 256.0);
	}

	/** Spawns where it's dark enough for monsters, on solid ground. */
	public static boolean checkSpawnRules(class_1299<ChaoslingEntity> type, class_5425 level,
			class_3730 reason, class_2338 pos, class_5819 random) {
		return class_1588.method_20679(level, pos, random) && level.method_8320(pos.method_10074()).method_51367();
	}

	// region Taming

	/**
	 * Whether this many feeds earns it as a pet. Cooked ducks tame it more readily.
	 */
	public static boolean tames(int feeds, boolean cooked, class_5819 random) {
		// The first two feeds can never tame it. From the third feed on, each feed rolls again.
		if (feeds < FEEDS_BEFORE_TAMING) return false;
		// This is a 35% chance per feed with a cooked duck and 25% with a raw one.
		return random.method_43057() < (cooked ? 0.35f : 0.25f);
	}

	@Override
	protected void method_5959() {
		field_6201.method_6277(0, new class_1347(this));
		field_6201.method_6277(1, new class_1386(this));
		field_6201.method_6277(3, new class_1350(this, 1.0, 10.0f, 2.0f));
		field_6201.method_6277(6, new class_1394(this, 0.8));
		field_6201.method_6277(7, new class_1361(this, class_1657.class, 10.0f));
		field_6201.method_6277(8, new class_1376(this));
	}

	/**
	 * A tag whose number fails to parse counts as 0, so the next feed starts the count again at 1.
	 */
	private int feeds() {
		for (String tag : method_5752()) {
			if (tag.startsWith(FEEDS_TAG)) {
				try {
					return Integer.parseInt(tag.substring(FEEDS_TAG.length()));
				} catch (NumberFormatException e) {
					return 0;
				}
			}
		}
		return 0;
	}

	private void setFeeds(int feeds) {
		method_5752().removeIf(tag -> tag.startsWith(FEEDS_TAG));
		method_5780(FEEDS_TAG + feeds);
	}

	@Override
	public class_1269 method_5992(class_1657 player, class_1268 hand) {
		class_1799 stack = player.method_5998(hand);
		boolean meat = stack.method_31574(ChaosItems.RAW_DUCK) || stack.method_31574(ChaosItems.COOKED_DUCK);
		// Only an untamed chaosling takes ducks. The duck is used up on both sides, but the feed
		// count and taming roll run only on the server.
		if (!method_6181() && meat) {
			if (!method_73183().method_8608()) {
				feed(player, stack.method_31574(ChaosItems.COOKED_DUCK));
			}
			stack.method_57008(1, player);
			return class_1269.field_5812;
		}
		// The owner toggles sitting with any item except a duck. A tamed chaosling offered a duck
		// falls through to the default handling.
		if (method_6181() && method_6171(player) && !meat) {
			if (!method_73183().method_8608()) {
				method_24346(!method_24345()); // sit / stand
			}
			return class_1269.field_5812;
		}
		return super.method_5992(player, hand);
	}

	/** Feeds it one duck. Returns whether this one was the taming feed. Server-side only. */
	public boolean feed(class_1657 player, boolean cooked) {
		int feeds = feeds() + 1;
		setFeeds(feeds);
		method_5783(class_3417.field_20614.comp_349(), 1.0f, 1.3f);
		if (tames(feeds, cooked, field_5974)) {
			method_6170(player);
			if (player instanceof class_3222 serverPlayer) {
				ChaosAdvancements.grant(serverPlayer, ChaosAdvancements.BEST_FRIEND);
			}
			method_73183().method_8421(this, (byte) 7); // heart particles
			// The first gift comes 1200–1799 ticks after taming. Clearing charging drops any curse
			// that was already charging.
			cooldown = 1200 + field_5974.method_43048(600);
			charging = -1;
			return true;
		}
		method_73183().method_8421(this, (byte) 6); // smoke particles
		return false;
	}

	// endregion

	// region Casting

	private int nextCooldown() {
		// Tamed: 2400–4799 ticks between casts. Wild: 1200–2399.
		return method_6181() ? 2400 + field_5974.method_43048(2400) : 1200 + field_5974.method_43048(1200);
	}

	/** Cancels the queued effect (if any) and sets the next one to start after {@code ticks}. */
	public void setCooldown(int ticks) {
		this.cooldown = ticks;
		this.charging = -1;
	}

	public ChaosEvent lastCast() {
		return lastCast;
	}

	@Override
	protected void method_5958(class_3218 level) {
		super.method_5958(level);
		// While charging, the cooldown is frozen and the charge counts down instead.
		if (charging >= 0) {
			charge(level);
			return;
		}
		if (cooldown < 0) {
			cooldown = 400 + field_5974.method_43048(400); // settle in before the first one
		}
		// The countdown fires on the tick it reaches 0. For example, a cooldown of 1 casts on the
		// very next tick.
		if (--cooldown > 0) return;

		class_3222 target = target(level);
		if (target == null) {
			cooldown = 100; // nothing to cast on yet; try again soon
			return;
		}
		chargeTarget = target.method_5667();
		// The effect fires CHARGE_TICKS later. The message and sound below give the target that
		// long to react.
		charging = CHARGE_TICKS;
		target.method_43502(ChaosText.tr(method_6181()
						? "telrelin.chaosling.charging_gift"
						: "telrelin.chaosling.charging_curse")
				.method_27692(method_6181() ? class_124.field_1060 : class_124.field_1064), true);
		method_5783(method_6181() ? class_3417.field_26980 : class_3417.field_14908, 1.0f, 1.5f);
	}

	private void charge(class_3218 level) {
		level.method_65096(method_6181() ? class_2398.field_11211 : class_2398.field_11249,
				method_23317(), method_23318() + 0.6, method_23321(), 3, 0.3, 0.4, 0.3, 0.02);
		// Particles are shown on every tick of the charge, including the tick it fires.
		if (--charging > 0) return;
		charging = -1;
		class_3222 target = chargeTarget == null ? null
				: level.method_8503().method_3760().method_14602(chargeTarget);
		// safety: drop the cast if the target left this level, wandered off, or is spectating
		if (target != null && (target.method_51469() != level
				|| target.method_5858(this) > 48 * 48 || target.method_7325())) {
			target = null;
		}
		// A cast with no valid target or no eligible event retries after 100 ticks instead of the
		// full cooldown.
		cooldown = castEvent(target) == null ? 100 : nextCooldown();
	}

	private class_3222 target(class_3218 level) {
		// A tamed chaosling only ever targets its owner, and only when the owner is in this level,
		// within 32 blocks and not spectating. A wild one targets the nearest matching player
		// within 24 blocks.
		if (method_6181()) {
			return method_35057() instanceof class_3222 player
					&& player.method_51469() == level && player.method_5858(this) < 32 * 32
					&& !player.method_7325() ? player : null;
		}
		return level.method_8604(method_23317(), method_23318(), method_23321(), 24, class_1301.field_6155) instanceof class_3222 player
				? player : null;
	}

	/** Casts a random basic event of its polarity on a player in range. Returns null if none fit. */
	public ChaosEvent castEvent() {
		// This casts immediately on a freshly chosen target, skipping the charge and leaving the
		// cooldown untouched.
		return method_73183() instanceof class_3218 level ? castEvent(target(level)) : null;
	}

	public ChaosEvent castEvent(class_3222 target) {
		if (target == null || !(method_73183() instanceof class_3218 level)) return null;
		ChaosServer server = ChaosServer.get();
		if (server == null) return null;
		Polarity wanted = method_6181() ? Polarity.POSITIVE : Polarity.NEGATIVE;
		// An event is eligible only if it is a BASIC per-player event of the wanted polarity, is
		// enabled in the config, and is startable for this one target.
		List<ChaosEvent> options = EventRegistry.byTier(Tier.BASIC).stream()
				.filter(e -> e.polarity() == wanted && e.scope() == Scope.PER_PLAYER
						&& ChaosConfig.isEnabled(e)
						&& server.events().canStart(e, List.of(target)))
				.toList();
		if (options.isEmpty()) return null;
		ChaosEvent event = options.get(field_5974.method_43048(options.size()));
		level.method_65096(method_6181() ? class_2398.field_11211 : class_2398.field_11249,
				method_23317(), method_23318() + 0.8, method_23321(), 20, 0.4, 0.4, 0.4, 0.05);
		method_5783(method_6181() ? class_3417.field_38370 : class_3417.field_19153, 1.0f, 1.6f);
		target.method_64398(ChaosText.tr(method_6181() ? "telrelin.chaosling.gift" : "telrelin.chaosling.curse",
				event.coloredName()).method_27692(method_6181() ? class_124.field_1060 : class_124.field_1064));
		server.events().start(event, List.of(target), true);
		// lastCast changes only when a cast succeeds.
		lastCast = event;
		return event;
	}

	// endregion

	@Override
	public boolean method_6481(class_1799 stack) {
		return false;
	}

	@Override
	public class_1296 method_5613(class_3218 level, class_1296 partner) {
		return null;
	}

	@Override
	public boolean method_5974(double distance) {
		return !method_6181() && !method_16914(); // named and tamed chaoslings don't despawn
	}

	@Override
	protected class_3414 method_5994() {
		return class_3417.field_14812;
	}

	@Override
	protected class_3414 method_6011(class_1282 source) {
		return class_3417.field_15072;
	}

	@Override
	protected class_3414 method_6002() {
		return class_3417.field_14964;
	}

	@Override
	public float method_6017() {
		// Pitch falls in 1.4–1.6.
		return 1.4f + field_5974.method_43057() * 0.2f;
	}
}
