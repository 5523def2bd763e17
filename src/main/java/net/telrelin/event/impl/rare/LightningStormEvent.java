/*
 * Runs a thunderstorm with repeated lightning near each living participant. start stores the
 * direct-hit chance and sets overworld thunder to last past the event. tick runs on every tick and
 * counts down a cooldown for each player in a shared map; when a countdown runs out it strikes and
 * resets to 30 to 60 ticks. end drops the participants' cooldowns and clears the weather again.
 */
package net.telrelin.event.impl.rare;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/**
 * A thunderstorm during which lightning strikes near each participant every
 * 1.5–3 seconds; with a configurable direct-hit chance the bolt lands right
 * on the player.
 */
public class LightningStormEvent extends RareEvent {

    /**
     * Per-player countdowns in ticks, shared by every instance of this event object and removed in
     * end.
     */
    private final Map<UUID, Integer> cooldowns = new HashMap<>();
    private final Random random = new Random();

    public LightningStormEvent(String path) {
        super(path, Polarity.NEGATIVE, EventType.TIMED, Set.of("disaster", "weather"));
        param("min_seconds", 25);
        param("max_seconds", 35);
        param("direct_hit_chance", 0.10);
    }

    @Override
    public int rollDuration(EventContext ctx) {
        return seconds(ctx, "min_seconds", "max_seconds") * 20;
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        // Stored so tick can read the chance without the context, with 0.10 as the fallback. The
        // weather call below acts on the server's method_30002 level only, whichever levels the
        // participants are in.
        instance.data().method_10549("direct", ctx.params().getDouble("direct_hit_chance"));
        // Thunder for the whole event plus 200 ticks.
        ctx.server().method_30002().method_27910(0, instance.totalTicks() + 200, true, true);
    }

    @Override
    public void tick(EventInstance instance, MinecraftServer server) {
        double direct = instance.data().method_68563("direct", 0.10);
        forEachAlive(instance.participants(), server, player -> {
            // A player with no entry starts from a random 0 to 19 minus one, so first strikes are
            // staggered over the first 20 ticks. A start of 0 or 1 strikes at once; a start of 5
            // stores 4.
            int cooldown = cooldowns.getOrDefault(player.method_5667(), random.nextInt(20)) - 1;
            if (cooldown > 0) {
                cooldowns.put(player.method_5667(), cooldown);
                return;
            }
            // 30 to 60 ticks, which is 1.5 to 3 seconds.
            cooldowns.put(player.method_5667(), 30 + random.nextInt(31));
            // A chance of 0 never hits directly, and 1 always does.
            strike(player, random.nextDouble() < direct);
        });
    }

    /**
     * Lands a bolt directly on the player when {@code direct}, otherwise
     * 3–15 blocks away in a random direction.
     */
    private void strike(class_3222 player, boolean direct) {
        class_3218 level = PlayerUtil.level(player);
        class_2338 pos;
        if (direct) {
            pos = player.method_24515();
        } else {
            // The angle is uniform over a full circle and the distance is from 3 up to, but not
            // including, 15 blocks.
            double angle = random.nextDouble() * Math.PI * 2;
            double distance = 3 + random.nextDouble() * 12;
            // Flooring instead of casting makes negative coordinates round down to the correct
            // block.
            int x = (int) Math.floor(player.method_23317() + Math.cos(angle) * distance);
            int z = (int) Math.floor(player.method_23321() + Math.sin(angle) * distance);
            int y = level.method_8597().comp_643()
                    ? player.method_31478() // dimensions with a ceiling: stay at the player's height
                    : level.method_8624(class_2902.class_2903.field_13197, x, z);
            pos = new class_2338(x, y, z);
        }
        class_1538 bolt = class_1299.field_6112
                .method_5883(level, class_3730.field_16467);
        // If the bolt cannot be created, that strike is skipped and the cooldown stays reset.
        if (bolt == null) {
            return;
        }
        bolt.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0, 0);
        level.method_8649(bolt);
    }

    @Override
    public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        for (UUID uuid : instance.participants()) {
            cooldowns.remove(uuid);
        }
        // Clear the weather again.
        class_3218 overworld = server.method_30002();
        // Sets 6000 ticks of clear weather with no rain or thunder, but only if the level's key is
        // class_1937.field_25179.
        if (overworld.method_27983() == class_1937.field_25179) {
            overworld.method_27910(6000, 0, false, false);
        }
    }
}
