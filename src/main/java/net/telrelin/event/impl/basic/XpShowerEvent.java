/*
 * Instant positive per-player event that splits one rolled experience total into several orbs
 * placed around and above each target passing the method_5805 check. The total is rolled once per
 * start, so every target receives the same amount.
 */
package net.telrelin.event.impl.basic;

import java.util.Set;

import net.telrelin.TelreLin;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.Tier;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_1303;
import net.minecraft.class_243;
import net.minecraft.class_3222;

/** A shower of experience orbs above each participant. */
public class XpShowerEvent extends ChaosEvent {

	public XpShowerEvent(String id) {
		super(TelreLin.id(id), Tier.BASIC, Polarity.POSITIVE, EventType.INSTANT, Scope.PER_PLAYER, Set.of());
		param("min_xp", 40);
		param("max_xp", 120);
		param("orbs", 12);
	}

	@Override
	public void start(EventInstance instance, EventContext ctx) {
		int[] range = ctx.params().getRange("min_xp", "max_xp");
		int total = range[0] + ctx.random().nextInt(range[1] - range[0] + 1);
		// Clamped so at least one orb is made even when the parameter is zero or negative.
		int orbs = Math.max(1, ctx.params().getInt("orbs"));
		for (class_3222 player : ctx.targets()) {
			if (!player.method_5805()) {
				continue;
			}
			int remaining = total;
			for (int i = 0; i < orbs && remaining > 0; i++) {
				// Every orb except the last gets total/orbs, but at least 1, and the last takes
				// the remainder. For example, 50 over 12 orbs gives eleven orbs of 4 and a last
				// orb of 6. When the floor of 1 uses up a small total early, the loop stops with
				// fewer orbs.
				int amount = i == orbs - 1 ? remaining : Math.max(1, total / orbs);
				remaining -= amount;
				// Offsets from method_73189's result are Gaussian with a 1.5 spread horizontally
				// and 2.5 to 3.5 vertically.
				class_243 pos = player.method_73189().method_1031(
						ctx.random().nextGaussian() * 1.5, 2.5 + ctx.random().nextDouble(),
						ctx.random().nextGaussian() * 1.5);
				class_1303.method_31493(PlayerUtil.level(player), pos, amount);
			}
		}
	}
}
