/*
 * An instant per-player event drops a random number of Chaos Box blocks in a 17x17 area around
 * each target, and a static entry point resolves a box that is broken open. start picks one count
 * from the min_boxes/max_boxes range and uses it for every target, then picks a column and a drop
 * height for each box. open rolls one of three outcomes: supply-drop loot, a chip payout, or a
 * random basic event aimed at the opener, which falls back to chips when no event can start.
 */
package net.telrelin.event.impl.v12;

import java.util.List;
import java.util.Random;
import java.util.Set;

import net.telrelin.TelreLin;
import net.telrelin.ChaosServer;
import net.telrelin.block.ChaosBlocks;
import net.telrelin.config.ChaosConfig;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventRegistry;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.Tier;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_124;
import net.minecraft.class_1540;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Drop several Chaos Boxes somewhere near each target - break one open
 * for a random result.
 */
public class ChaosBoxEvent extends ChaosEvent {

    /**
     * Used only by open and startBasicEvent; start draws from the context's random instead.
     */
    private static final Random RANDOM = new Random();

    public ChaosBoxEvent(String path) {
        super(TelreLin.id(path), Tier.EPIC, Polarity.MIXED, EventType.INSTANT, Scope.PER_PLAYER, Set.of());
        // Defaults for the inclusive box-count range read back in start through getRange.
        param("min_boxes", 6);
        param("max_boxes", 10);
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        int[] range = ctx.params().getRange("min_boxes", "max_boxes");
        // Inclusive roll: with 6 and 10, nextInt(5) gives 0..4, so count is 6..10. max(0, ...)
        // stops a negative configured minimum from giving a negative count.
        int count = Math.max(0, range[0] + ctx.random().nextInt(range[1] - range[0] + 1));
        for (class_3222 player : ctx.targets()) {
            class_3218 level = PlayerUtil.level(player);
            for (int i = 0; i < count; i++) {
                // nextInt(17) - 8 spans -8..+8 blocks from the player on each horizontal axis.
                int x = player.method_31477() + ctx.random().nextInt(17) - 8;
                int z = player.method_31479() + ctx.random().nextInt(17) - 8;
                // When the dimension flag is set, the player's own Y is the base and the box
                // starts 2 above it; otherwise the heightmap top at (x, z) is the base and the box
                // starts 14 above.
                int ground = level.method_8597().comp_643()
                        ? player.method_31478()
                        : level.method_8624(class_2902.class_2903.field_13197, x, z);
                // Height is capped one below the level's top limit; for example ground 70 without
                // the flag gives y 84.
                class_2338 pos = new class_2338(x, Math.min(level.method_31600() - 1,
                        ground + (level.method_8597().comp_643() ? 2 : 14)), z);
                // A blocked or out-of-border spot is skipped, not retried, so fewer than count
                // boxes may land.
                if (level.method_8320(pos).method_26215() && level.method_8621().method_11952(pos)) {
                    class_1540.method_40005(level, pos, ChaosBlocks.CHAOS_BOX.method_9564());
                }
            }
        }
    }

    /** Break a Chaos Box open: roll a random reward. */
    public static void open(class_3222 player, class_2338 pos) {
        class_3218 level = PlayerUtil.level(player);
        // Particles and sound are centred on the block by adding .5 to each coordinate.
        level.method_65096(class_2398.field_11249, pos.method_10263() + .5, pos.method_10264() + .5,
                pos.method_10260() + .5, 30, .4, .4, .4, .1);
        level.method_8396(null, pos, class_3417.field_14952, class_3419.field_15245, 1, 1.3f);
        // roll 0-3 gives loot (40%), 4-6 gives chips (30%), 7-9 tries a basic event (30%).
        int roll = RANDOM.nextInt(10);
        if (roll < 4) {
            // 40% - supply drop loot
            PlayerUtil.dropLoot(level, pos.method_46558(),
                    TelreLin.lootTable("event/rare/supply_drop"));
            return;
        }
        // 30% - a small chip payout; the rest tries a basic event and falls back to chips
        if (roll < 7 || !startBasicEvent(player)) {
            // 5 + nextInt(21) pays 5..25 chips.
            V12.chips(player, 5 + RANDOM.nextInt(21));
        }
    }

    /** Start a random enabled, startable basic event targeting just the opener. */
    private static boolean startBasicEvent(class_3222 player) {
        ChaosServer chaos = ChaosServer.get();
        // With no server instance no event can start, so the caller pays chips instead.
        if (chaos == null) {
            return false;
        }
        // Candidates are basic per-player events that are enabled in config and that the event
        // manager accepts for this one player.
        List<ChaosEvent> options = EventRegistry.byTier(Tier.BASIC).stream()
                .filter(e -> e.scope() == Scope.PER_PLAYER && ChaosConfig.isEnabled(e))
                .filter(e -> chaos.events().canStart(e, List.of(player)))
                .toList();
        // No eligible event returns false, so open falls back to chips.
        if (options.isEmpty()) {
            return false;
        }
        ChaosEvent event = options.get(RANDOM.nextInt(options.size()));
        V12.say(player, "telrelin.chaos_box.event", class_124.field_1076, event.coloredName());
        chaos.events().start(event, List.of(player), true);
        return true;
    }
}
