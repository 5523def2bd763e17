/*
 * A timed world event picks two living players in the same level, builds a glass box 40 blocks
 * above the first and teleports both in to face each other. Each fighter's return position is
 * saved under their UUID in instance data; the first fighter to take lethal damage is spared
 * instead, the fight ends, and the other is paid. end sends every online fighter back and restores
 * the recorded blocks, and onLateEnd returns fighters who were offline when it ended.
 */
package net.telrelin.event.impl.v12;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.impl.epic.EpicEvent;
import net.telrelin.util.BlockSnapshot;
import net.telrelin.util.BuildUtil;
import net.telrelin.util.ChaosText;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Gladiators: two players, one arena, one winner who takes the reward.
 */
public class GladiatorsEvent extends EpicEvent {

    /**
     * Compound mapping each fighter's UUID string to their saved dimension and coordinates.
     */
    private static final String FIGHTERS = "fighters";

    public GladiatorsEvent(String path) {
        super(path, Polarity.MIXED, EventType.TIMED, Scope.WORLD, Set.of("arena_duel"));
        param("seconds", 120);
        param("reward", 50);
    }

    @Override
    public boolean canRun(EventContext ctx) {
        // The event runs only when some valid pair exists among the targets; start searches again
        // after shuffling.
        return pair(ctx.targets()) != null;
    }

    private static List<class_3222> pair(List<class_3222> players) {
        for (class_3222 a : players) {
            // The first player must be alive and in a level whose dimension flag is unset; the
            // second shares that level, so the check covers both.
            if (!a.method_5805() || a.method_51469().method_8597().comp_643()) {
                continue;
            }
            for (class_3222 b : players) {
                if (b == a || !b.method_5805() || b.method_51469() != a.method_51469()) {
                    continue;
                }
                // Returns the first valid pair in list order, which is why start shuffles first.
                return List.of(a, b);
            }
        }
        return null;
    }

    @Override
    public int rollDuration(EventContext ctx) {
        return seconds(ctx, "seconds");
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        List<class_3222> shuffled = new ArrayList<>(ctx.targets());
        Collections.shuffle(shuffled, ctx.random());
        List<class_3222> pair = pair(shuffled);
        if (pair == null) {
            // Ends at once without building anything when no pair is found at start time.
            instance.finish();
            return;
        }
        class_3218 level = PlayerUtil.level(pair.getFirst());
        class_2338 center = pair.getFirst().method_24515().method_10086(40);
        // The box spans y-1 to y+4, so a centre within 6 of the top limit is lowered to top-7,
        // putting the roof at top-3.
        if (center.method_10264() + 6 >= level.method_31600()) {
            center = new class_2338(center.method_10263(), level.method_31600() - 7, center.method_10260());
        }
        // A 13x13 glass arena 40 blocks above the first fighter.
        BuildUtil.box(level, center.method_10069(-6, -1, -6), center.method_10069(6, 4, 6),
                class_2246.field_10033.method_9564(), true, instance.data());
        BuildUtil.box(level, center.method_10069(-5, -1, -5), center.method_10069(5, -1, 5),
                class_2246.field_10360.method_9564(), false, instance.data());
        instance.data().method_10544("center", center.method_10063());

        class_2487 fighters = new class_2487();
        for (int i = 0; i < 2; i++) {
            class_3222 player = pair.get(i);
            class_2487 back = new class_2487();
            // The return point saves the dimension id and exact coordinates before the teleport
            // moves the player.
            back.method_10582("dim", player.method_51469().method_27983().method_29177().toString());
            back.method_10549("x", player.method_23317());
            back.method_10549("y", player.method_23318());
            back.method_10549("z", player.method_23321());
            fighters.method_10566(player.method_5667().toString(), back);
            // Fighters stand 4 blocks either side of the centre on z; yaw 0 and 180 turn them
            // toward each other.
            player.method_48105(level, center.method_10263() + 0.5, center.method_10264(),
                    center.method_10260() + 0.5 + (i == 0 ? -4 : 4), Set.of(),
                    i == 0 ? 0f : 180f, 0f, true);
            // Both start at full health.
            player.method_6033(player.method_6063());
        }
        instance.data().method_10566(FIGHTERS, fighters);
        // A negative configured reward is stored as 0.
        instance.data().method_10569("reward", Math.max(0, ctx.params().getInt("reward")));
        ctx.server().method_3760().method_43514(ChaosText.tr("telrelin.gladiators.start",
                pair.get(0).method_5476(), pair.get(1).method_5476()).method_27692(class_124.field_1065), false);
    }

    private static boolean isFighter(EventInstance instance, UUID player) {
        return instance.data().method_68568(FIGHTERS).method_10545(player.toString());
    }

    @Override
    public boolean allowDeath(EventInstance instance, class_3222 player, class_1282 source) {
        // Non-fighters, and any death after the fight is decided, proceed normally.
        if (!isFighter(instance, player.method_5667()) || instance.data().method_68566("over", false)) {
            return true;
        }
        // The loser is left at 2 health, and returning false cancels the death.
        player.method_6033(2);
        // Set before paying so a second lethal hit cannot produce another winner.
        instance.data().method_10556("over", true);
        MinecraftServer server = player.method_51469().method_8503();
        for (String key : instance.data().method_68568(FIGHTERS).method_10541()) {
            if (key.equals(player.method_5667().toString())) {
                continue;
            }
            class_3222 winner = server.method_3760().method_14602(UUID.fromString(key));
            // An opponent who is offline gets neither reward nor announcement.
            if (winner == null) {
                continue;
            }
            // Reads the stored reward, defaulting to 50 if the key is absent.
            V12.chips(winner, instance.data().method_68083("reward", 50));
            server.method_3760().method_43514(ChaosText.tr("telrelin.gladiators.won",
                    winner.method_5476(), player.method_5476()).method_27692(class_124.field_1065), false);
        }
        // Finishing here leads to end, which sends both fighters home.
        instance.finish();
        return false;
    }

    @Override
    public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        class_2487 fighters = instance.data().method_68568(FIGHTERS);
        for (String key : fighters.method_10541()) {
            class_3222 player = server.method_3760().method_14602(UUID.fromString(key));
            if (player != null) {
                sendBack(player, fighters.method_68568(key));
            }
        }
        // Blocks are restored after players are moved out of the arena.
        BlockSnapshot.restoreAll(instance.data(), server);
    }

    private static void sendBack(class_3222 player, class_2487 back) {
        // An unparseable or empty id, or a level that isn't loaded, falls back to the overworld;
        // missing coordinates default to 0, 64, 0.
        class_2960 dim = class_2960.method_12829(back.method_68564("dim", ""));
        class_3218 level = dim == null ? null
                : player.method_51469().method_8503().method_3847(class_5321.method_29179(class_7924.field_41223, dim));
        if (level == null) {
            level = player.method_51469().method_8503().method_3847(class_1937.field_25179);
        }
        // Keeps the player's current yaw and levels their pitch to 0.
        player.method_48105(level, back.method_68563("x", 0), back.method_68563("y", 64),
                back.method_68563("z", 0), Set.of(), player.method_36454(), 0f, true);
        player.method_38785();
    }

    @Override
    public boolean needsLateEnd() {
        // Enables onLateEnd so fighters who were offline at end are returned later.
        return true;
    }

    @Override
    public void onLateEnd(EventInstance instance, class_3222 player) {
        class_2487 back = instance.data().method_68568(FIGHTERS).method_68568(player.method_5667().toString());
        // Players without a saved entry are left where they are.
        if (!back.method_33133()) {
            sendBack(player, back);
        }
    }
}
