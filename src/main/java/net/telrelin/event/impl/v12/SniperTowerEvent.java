/*
 * For each target, finds a spot 14 to 20 blocks away and builds a 3 by 3 shaft HEIGHT blocks tall,
 * topped by a wall ring. It then places a sniper with an enchanted bow inside the ring, aimed at
 * that player. This class is not an EpicEvent, so the snipers are tracked under "snipers" through
 * EpicEvent's static helpers. end discards them and restores the block snapshots kept in the
 * instance data.
 */
package net.telrelin.event.impl.v12;

import java.util.Optional;
import java.util.Set;

import net.telrelin.TelreLin;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.Tier;
import net.telrelin.event.impl.epic.EpicEvent;
import net.telrelin.util.BlockSnapshot;
import net.telrelin.util.BuildUtil;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.telrelin.util.WorldUtil;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/** A tower with a skeleton sniper on top near each player. */
public class SniperTowerEvent extends ChaosEvent {

    private static final int HEIGHT = 7;

    public SniperTowerEvent(String path) {
        super(TelreLin.id(path), Tier.RARE, Polarity.NEGATIVE, EventType.TIMED,
            Scope.PER_PLAYER, Set.of());
        param("seconds", 120);
    }

    @Override public int rollDuration(EventContext ctx) {
        // Ticks at 20 per second with a 10 second floor: 120 gives 2400, and 3 is raised to 10,
        // giving 200.
        return Math.max(10, ctx.params().getInt("seconds")) * 20;
    }

    @Override public void start(EventInstance instance, EventContext ctx) {
        for (class_3222 player : ctx.targets()) {
            class_3218 level = PlayerUtil.level(player);
            Optional<class_2338> spot = SpawnUtil.findSpawnPos(level, player.method_24515(), 14, 20, ctx.random());
            // With no spot, that player gets neither tower nor sniper, while the other targets
            // still get theirs.
            if (spot.isEmpty()) continue;
            class_2338 base = spot.get();

            // Tower shaft with a walled platform at the top.
            BuildUtil.box(level, base.method_10069(-1, 0, -1),
                base.method_10069(1, HEIGHT - 1, 1), class_2246.field_10445.method_9564(), false,
                instance.data());
            BuildUtil.walls(level, base.method_10069(-1, HEIGHT, -1),
                base.method_10069(1, HEIGHT, 1), class_2246.field_10625.method_9564(),
                instance.data());

            class_1308 sniper = class_1299.field_6137.method_5883(level, class_3730.field_16467);
            // At this point the tower is already built; only the sniper is skipped.
            if (sniper == null) continue;
            // Standing at y + HEIGHT puts the sniper in the ring's open centre, on the shaft's top
            // block.
            sniper.method_5808(base.method_10263() + 0.5, base.method_10264() + HEIGHT, base.method_10260() + 0.5,
                0f, 0f);
            sniper.method_5943(level, level.method_8404(base), class_3730.field_16467, null);
            class_1799 bow = new class_1799(class_1802.field_8102);
            // The bow gets a level 5 enchantment before the sniper is given it.
            bow.method_7978(WorldUtil.enchantment(ctx.server(), class_1893.field_9103), 5);
            sniper.method_5673(class_1304.field_6173, bow);
            sniper.method_5946(class_1304.field_6173, 0f);
            sniper.method_5971();
            sniper.method_5780(SpawnUtil.EVENT_MOB_TAG);
            sniper.method_5980(player); // aims at the player from the start
            level.method_8649(sniper);
            EpicEvent.track(instance, "snipers", sniper);
        }
    }

    @Override public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        EpicEvent.forEachTracked(instance, "snipers", server, V12::discard);
        BlockSnapshot.restoreAll(instance.data(), server);
    }
}
