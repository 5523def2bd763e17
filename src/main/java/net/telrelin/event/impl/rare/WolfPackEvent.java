/*
 * Instant positive rare event that spawns wolves (the wolves param, at least 1) around each living
 * target. Each wolf is placed 1 to 3 blocks away, or on the player's own block if no spot is
 * found. It is then initialised, given the player via method_6170, passed false to method_24346
 * and added to the world.
 */
package net.telrelin.event.impl.rare;

import java.util.Set;

import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.minecraft.class_1299;
import net.minecraft.class_1493;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

public class WolfPackEvent extends RareEvent {

	public WolfPackEvent(String id) {
		super(id, Polarity.POSITIVE, EventType.INSTANT, Set.of());
		param("wolves", 3);
	}

	@Override
	public void start(EventInstance event, EventContext ctx) {
		int count = Math.max(1, ctx.params().getInt("wolves"));
		for (class_3222 player : ctx.targets()) {
			if (!player.method_5805()) continue;
			class_3218 world = PlayerUtil.level(player);
			for (int i = 0; i < count; i++) {
				// The search runs again for every wolf, so the pack may spread across different
				// spots.
				class_2338 pos = SpawnUtil.findSpawnPos(world, player.method_24515(), 1, 3, ctx.random())
						.orElse(player.method_24515());
				class_1493 wolf = class_1299.field_6055.method_5883(world, class_3730.field_16467);
				// A null result skips that wolf without a retry.
				if (wolf != null) {
					wolf.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
							ctx.random().nextFloat() * 360.0F, 0.0F);
					wolf.method_5943(world, world.method_8404(pos), class_3730.field_16467, null);
					wolf.method_6170(player);
					wolf.method_24346(false);
					world.method_8649(wolf);
				}
			}
		}
	}
}
