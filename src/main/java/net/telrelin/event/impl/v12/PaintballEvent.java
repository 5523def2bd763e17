/*
 * Runs a timed, per-player event: at start each target gets two marked stacks of
 * class_1802.field_8543, and every tick the nearby projectiles of every participant are scanned
 * for hits from other participants. A counted hit removes the ball, gives the victim an effect,
 * particles, a sound and an action-bar note naming the shooter, and pays the shooter. At end, and
 * again through onLateEnd, items carrying the mark are stripped.
 */
package net.telrelin.event.impl.v12;

import java.util.List;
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
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_124;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2390;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.server.MinecraftServer;

/** Participants get marked snowballs; a hit from another participant tags the victim and pays the thrower. */
public class PaintballEvent extends ChaosEvent {
    /**
     * Tag put on each handed-out stack by PlayerUtil.mark; end and onLateEnd remove items by this
     * same value, so all three must agree.
     */
    private static final String MARK = "paintball";

    public PaintballEvent(String path) {
        super(TelreLin.id(path), Tier.RARE, Polarity.MIXED, EventType.TIMED, Scope.PER_PLAYER, Set.of());
        param("seconds", 120);
    }

    @Override
    public boolean canRun(EventContext ctx) {
        return ctx.targets().size() >= 2; // shooting needs somebody to shoot
    }

    @Override
    public int rollDuration(EventContext ctx) {
        // Clamps to at least 10 seconds, then converts at 20 ticks per second: the default 120
        // gives 2400 ticks, a configured 5 gives 200.
        return Math.max(10, ctx.params().getInt("seconds")) * 20;
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        for (class_3222 player : ctx.targets()) {
            // Two separate stacks of 16, each given or dropped on its own.
            PlayerUtil.giveOrDrop(player, PlayerUtil.mark(new class_1799(class_1802.field_8543, 16), MARK));
            PlayerUtil.giveOrDrop(player, PlayerUtil.mark(new class_1799(class_1802.field_8543, 16), MARK));
        }
    }

    @Override
    public void tick(EventInstance instance, MinecraftServer server) {
        for (UUID p : instance.participants()) {
            class_3222 player = server.method_3760().method_14602(p);
            // Absent, dead or method_7325 players are skipped as victims, but their own balls can
            // still hit others, since the shooter test only checks participation.
            if (player == null || !player.method_5805() || player.method_7325()) continue;
            class_3218 level = PlayerUtil.level(player);
            // Only entities within 4 blocks of the player's box, of type class_1299.field_6068 and
            // alive, are considered.
            List<class_1676> balls = level.method_8390(class_1676.class,
                    player.method_5829().method_1014(4.0),
                    b -> b.method_5864() == class_1299.field_6068 && b.method_5805());
            for (class_1676 ball : balls) {
                // Self-hits, balls whose owner is not a class_3222, and balls from
                // non-participants are ignored, so outsiders never tag anyone.
                if (!(ball.method_24921() instanceof class_3222 shooter) || shooter == player
                        || !instance.participants().contains(shooter.method_5667())) continue;
                // Tests the current position and the segment to position plus velocity against the
                // box grown by 0.3, so a fast ball that would skip past the box in one tick still
                // counts.
                if (!Rare12Events.hitsBox(ball.method_73189(), ball.method_18798(),
                        player.method_5829().method_1014(0.3))) continue;
                ball.method_31472();
                PlayerUtil.effect(player, class_1294.field_5912, 100, 0);
                level.method_65096(new class_2390(0xFF40C0, 1.5f),
                        player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                        25, 0.3, 0.5, 0.3, 0.0);
                V12.sound(player, class_3417.field_15095, 1.0f, 1.4f);
                // Each counted hit pays 2 chips, with no limit per tick or per victim.
                V12.chips(shooter, 2);
                V12.actionBar(player, "telrelin.paintball.hit", class_124.field_1076, shooter.method_5476());
            }
        }
    }

    @Override
    public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        for (UUID uuid : instance.participants()) {
            class_3222 player = server.method_3760().method_14602(uuid);
            // Offline participants are skipped here; needsLateEnd returning true routes them to
            // onLateEnd, which strips the same mark.
            if (player != null) PlayerUtil.removeMarked(player, MARK);
        }
    }

    @Override
    public boolean needsLateEnd() {
        return true;
    }

    @Override
    public void onLateEnd(EventInstance instance, class_3222 player) {
        PlayerUtil.removeMarked(player, MARK);
    }
}
