/*
 * Builds a floating ship above one chosen target, crews it with four pirates, and when the timed
 * event ends discards the pirates still tracked and restores the saved blocks. start picks the
 * anchor, clamps the deck height, calls build, then spawns the crew and tracks it under "pirates".
 * end reads that key and the snapshots in instance.data(), so it depends on what start wrote
 * there.
 */
package net.telrelin.event.impl.v12;

import java.util.Set;

import net.telrelin.TelreLin;
import net.telrelin.entity.ChaosEntities;
import net.telrelin.entity.mob.SkyPirateEntity;
import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.impl.epic.EpicEvent;
import net.telrelin.util.BlockSnapshot;
import net.telrelin.util.BuildUtil;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/** A pirate deck appears in the sky above a player, crewed by sky pirates. */
public class SkyPiratesEvent extends EpicEvent {

    public SkyPiratesEvent(String path) {
        super(path, Polarity.MIXED, EventType.TIMED, Scope.SHARED_LOCATION, Set.of());
        param("seconds", 600);
    }

    @Override public int rollDuration(EventContext ctx) { return seconds(ctx, "seconds"); }

    @Override public boolean canRun(EventContext ctx) {
        // The event is offered only when at least one target passes the same check that start uses
        // to pick its anchor.
        return ctx.targets().stream().anyMatch(p -> !p.method_51469().method_8597().comp_643());
    }

    @Override public void start(EventInstance instance, EventContext ctx) {
        class_3222 anchor = ctx.targets().stream()
            .filter(p -> !p.method_51469().method_8597().comp_643())
            .findFirst().orElse(null);
        // If no target passes the check by the time start runs, the instance finishes at once and
        // nothing is built.
        if (anchor == null) { instance.finish(); return; }
        class_3218 level = PlayerUtil.level(anchor);

        // Float the deck 14 up if there is room, below the build ceiling otherwise.
        class_2338 deck = anchor.method_24515().method_10086(14);
        // The highest block in build sits 8 above the deck, so the deck is lowered when that would
        // reach the ceiling. For example, with a ceiling of 320 and a player at 300, the deck
        // would be at 314; 314 + 8 = 322 >= 320, so it drops to 311 and the top block lands on
        // 319.
        if (deck.method_10264() + 8 >= level.method_31600()) {
            deck = new class_2338(deck.method_10263(), level.method_31600() - 9, deck.method_10260());
        }
        build(level, deck, instance);

        for (int i = 0; i < 4; i++) {
            SkyPirateEntity pirate = ChaosEntities.SKY_PIRATE.method_5883(level, class_3730.field_16467);
            if (pirate == null) continue;
            // Pirates stand at x offsets -3, -1, 1 and 3 (i * 2 - 3), on the centre line and one
            // block above the hull.
            pirate.method_5808(deck.method_10263() - 3 + i * 2 + 0.5, deck.method_10264() + 1,
                deck.method_10260() + 0.5, ctx.random().nextFloat() * 360f, 0f);
            pirate.method_5943(level, level.method_8404(deck), class_3730.field_16467, null);
            pirate.method_5971();
            pirate.method_5780(SpawnUtil.EVENT_MOB_TAG);
            level.method_8649(pirate);
            // Tracking under "pirates" is what lets end find and discard the crew.
            track(instance, "pirates", pirate);
        }
    }

    /** Wooden hull with railings, a mast with a sail and a treasure chest on deck. */
    static void build(class_3218 level, class_2338 deck, EventInstance instance) {
        class_2680 hull = class_2246.field_10075.method_9564();
        class_2680 rail = class_2246.field_10020.method_9564();
        // Hull rows run from x -5 to 5, 3 wide on the two end rows and 5 wide elsewhere, for 51
        // blocks. Rails go on every row edge and across both end rows.
        for (int x = -5; x <= 5; x++) {
            int halfWidth = Math.abs(x) == 5 ? 1 : 2;
            for (int z = -halfWidth; z <= halfWidth; z++) {
                BuildUtil.place(level, deck.method_10069(x, 0, z), hull, instance.data());
                // The keel covers |x| <= 3 and |z| <= 1, a 7 by 3 patch one block below the hull.
                if (Math.abs(x) <= 3 && Math.abs(z) <= 1) {
                    // A keel under the middle of the deck.
                    BuildUtil.place(level, deck.method_10069(x, -1, z), class_2246.field_9975.method_9564(), instance.data());
                }
                if (Math.abs(z) == halfWidth || Math.abs(x) == 5) {
                    BuildUtil.place(level, deck.method_10069(x, 1, z), rail, instance.data());
                }
            }
        }
        // The mast fills y 1 to 7 at the centre, and the sail is a 5-wide, 4-tall sheet at x = 1.
        // The block at y 8 is the top that the ceiling clamp in start allows for.
        for (int y = 1; y <= 7; y++) {
            BuildUtil.place(level, deck.method_10069(0, y, 0), class_2246.field_10037.method_9564(), instance.data());
        }
        for (int y = 3; y <= 6; y++) {
            for (int z = -2; z <= 2; z++) {
                BuildUtil.place(level, deck.method_10069(1, y, z), class_2246.field_10446.method_9564(), instance.data());
            }
        }
        BuildUtil.place(level, deck.method_10069(0, 8, 0), class_2246.field_10146.method_9564(), instance.data());

        // The chest spot is snapshotted so the original block comes back at the end.
        class_2338 chest = deck.method_10069(-4, 1, 0);
        // The chest goes at x -4, inside the rails on the centre line. If canPlace fails, no
        // snapshot is taken and no chest appears.
        if (BuildUtil.canPlace(level, chest)) {
            BlockSnapshot.save(instance.data(), level, chest);
            PlayerUtil.placeLootChest(level, chest, TelreLin.lootTable("event/rare/treasure"));
        }
    }

    @Override public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        forEachTracked(instance, "pirates", server, V12::discard);
        BlockSnapshot.restoreAll(instance.data(), server);
    }
}
