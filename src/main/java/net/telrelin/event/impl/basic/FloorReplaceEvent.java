/*
 * Timed per-player event that replaces the block under each qualifying participant with the
 * configured block every fifth tick. Before each write, the original block is recorded in the
 * instance data through BlockSnapshot. The duration is rolled in seconds from the min/max
 * parameters and converted to ticks. Replacement stops once the snapshot count reaches MAX_BLOCKS,
 * and end restores every recorded block from the same data.
 */
package net.telrelin.event.impl.basic;

import java.util.Set;
import java.util.UUID;

import net.telrelin.TelreLin;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.Tier;
import net.telrelin.util.BlockSnapshot;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Turns the ground a player walks on into one surprise block. Snapshots restore afterwards. */
public class FloorReplaceEvent extends ChaosEvent {

	/**
	 * Cap on snapshots for the whole instance. It is checked against the shared instance data, so
	 * it limits all participants together, not each one separately.
	 */
	private static final int MAX_BLOCKS = 400;
	private final class_2248 block;

	public FloorReplaceEvent(String id, Tier tier, Polarity polarity, class_2248 block, int minSec, int maxSec) {
		super(TelreLin.id(id), tier, polarity, EventType.TIMED, Scope.PER_PLAYER, Set.of("floor"));
		this.block = block;
		param("min_seconds", minSec);
		param("max_seconds", maxSec);
	}

	@Override
	public int rollDuration(EventContext ctx) {
		int[] range = ctx.params().getRange("min_seconds", "max_seconds");
		// Inclusive roll in seconds, times 20 ticks. For example, a range of 10..20 calls
		// nextInt(11), which gives 10 to 20 seconds, or 200 to 400 ticks.
		return (range[0] + ctx.random().nextInt(range[1] - range[0] + 1)) * 20;
	}

	@Override
	public void start(EventInstance instance, EventContext ctx) {
	}

	@Override
	public void tick(EventInstance instance, MinecraftServer server) {
		// Replacement runs only when the remaining ticks are a multiple of 5, which is four passes
		// per second at 20 ticks per second.
		if (instance.remainingTicks() % 5 != 0) {
			return;
		}
		for (UUID uuid : instance.participants()) {
			class_3222 player = server.method_3760().method_14602(uuid);
			if (player == null || !player.method_5805() || player.method_7325()
					|| BlockSnapshot.size(instance.data()) >= MAX_BLOCKS || !player.method_24828()) {
				continue;
			}
			class_3218 world = PlayerUtil.level(player);
			class_2338 below = player.method_23312();
			class_2680 state = world.method_8320(below);
			// Skipping blocks that already are the target block stops later passes over the same
			// spot from taking a second snapshot of the replacement, which would otherwise be what
			// gets restored.
			if (state.method_27852(block) || state.method_26215() || !state.method_26234(world, below)) {
				continue;
			}
			// Positions are skipped when method_8321 returns non-null or method_26214 is negative.
			if (world.method_8321(below) != null || state.method_26214(world, below) < 0) {
				continue;
			}
			// The snapshot must come before the write; in the reverse order restoreAll would
			// record and restore the new block.
			BlockSnapshot.save(instance.data(), world, below);
			world.method_8501(below, block.method_9564());
		}
	}

	@Override
	public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
		BlockSnapshot.restoreAll(instance.data(), server);
	}
}
