/*
 * Runs a timed earthquake whose length is rolled from two second parameters and converted to
 * ticks. start stores the crack setting in instance data and sends each target a screen-shake
 * payload. Join and respawn resend that payload, so players arriving late shake for the time that
 * is left. tick does work only every tenth remaining tick, or on the single midpoint tick when
 * cracking is on. On those ticks it throws rubble and opens fissures around every living
 * participant, and both use canMove to decide which blocks may be touched.
 */
package net.telrelin.event.impl.rare;

import java.util.Random;
import java.util.Set;

import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.network.ChaosNetworking;
import net.telrelin.network.ScreenShakePayload;
import net.telrelin.util.LocationUtil;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_1540;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * A short earthquake: the screen shakes for every participant, every half
 * second loose ground blocks around them are thrown up as falling blocks, and
 * (when enabled) a fissure opens next to each of them halfway through.
 */
public class EarthquakeEvent extends RareEvent {

    /**
     * One unseeded generator serves every instance of this event object, so rubble offsets and
     * fissure spacing do not follow the context's random source.
     */
    private final Random random = new Random();

    public EarthquakeEvent(String path) {
        super(path, Polarity.NEGATIVE, EventType.TIMED, Set.of("disaster"));
        param("min_seconds", 15);
        param("max_seconds", 25);
        // Any value above zero turns fissures on; start reads it once and stores it as a boolean.
        param("crack", 1);
    }

    @Override
    public int rollDuration(EventContext ctx) {
        // The second count is multiplied by 20 ticks per second, so 20 seconds becomes 400 ticks.
        return seconds(ctx, "min_seconds", "max_seconds") * 20;
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        // Stored in instance data so tick can read it without the context; tick falls back to true
        // if the entry is missing.
        instance.data().method_10556("crack", ctx.params().getInt("crack") > 0);
        for (class_3222 player : ctx.targets()) {
            shake(instance, player);
        }
    }

    private static void shake(EventInstance instance, class_3222 player) {
        // The shake length is the remaining ticks at the moment of the call, so a player who joins
        // with 120 ticks left shakes for 120 ticks at the fixed strength of 1.2.
        ChaosNetworking.send(player, new ScreenShakePayload(1.2f, instance.remainingTicks()));
    }

    @Override
    public void onPlayerJoin(EventInstance instance, class_3222 player) {
        shake(instance, player);
    }

    @Override
    public void onPlayerRespawn(EventInstance instance, class_3222 player) {
        shake(instance, player);
    }

    @Override
    public void tick(EventInstance instance, MinecraftServer server) {
        // True on exactly one tick, using integer division: a total of 401 ticks cracks at
        // remaining 200. That tick need not be a multiple of 10, for example 430 / 2 = 215, so the
        // early return below must let it through.
        boolean crackNow = instance.data().method_68566("crack", true)
                && instance.remainingTicks() == instance.totalTicks() / 2;

        // Only act on the half-second or on the crack tick.
        if (instance.remainingTicks() % 10 != 0 && !crackNow) {
            return;
        }

        forEachAlive(instance.participants(), server, player -> {
            class_3218 level = PlayerUtil.level(player);

            if (crackNow) {
                crack(level, player);
            }

            // Loose blocks next to each player, thrown on the half-second.
            if (instance.remainingTicks() % 10 != 0) {
                // On a crack tick that is not also a half-second, the fissure opens but no rubble
                // is thrown.
                return;
            }
            // Throws 3 to 6 blocks per player on each half-second.
            int rubble = 3 + random.nextInt(4);
            for (int i = 0; i < rubble; i++) {
                // Offsets run from -8 to +8 inclusive, covering a 17 by 17 square centred on the
                // player.
                int x = player.method_31477() + random.nextInt(17) - 8;
                int z = player.method_31479() + random.nextInt(17) - 8;
                // The target is one below the height LocationUtil.groundY returns for that column,
                // given the player's y.
                class_2338 ground = new class_2338(x, LocationUtil.groundY(level, x, z,
                        player.method_31478()) - 1, z);
                class_2680 state = level.method_8320(ground);
                if (canMove(level, ground, state)) {
                    class_1540 falling = class_1540.method_40005(level, ground, state);
                    // Horizontal speed is a small Gaussian scaled by 0.1, and vertical speed is
                    // 0.35 to 0.55, so rubble hops up and lands nearby.
                    falling.method_18800(random.nextGaussian() * 0.1,
                            0.35 + random.nextDouble() * 0.2,
                            random.nextGaussian() * 0.1);
                    falling.field_6037 = true;
                }
            }
        });
    }

    /** Opens a six-block fissure a few blocks to the side of the player, four blocks deep. */
    private void crack(class_3218 level, class_3222 player) {
        // Chooses the direction with the level's random source rather than the shared field.
        class_2350 direction = class_2350.class_2353.field_11062
                .method_10183(level.method_8409());
        // The fissure's offset from the player is 3 to 6 blocks.
        int ahead = 3 + random.nextInt(4);
        // The base is shifted along the direction's method_10170 result, while the fissure itself
        // runs along the direction, which puts it beside the player.
        int baseX = player.method_31477() + direction.method_10170().method_10148() * ahead;
        int baseZ = player.method_31479() + direction.method_10170().method_10165() * ahead;
        // side runs from -3 to 2, which gives six columns.
        for (int side = -3; side < 3; side++) {
            int x = baseX + direction.method_10148() * side;
            int z = baseZ + direction.method_10165() * side;
            // Each column finds its own surface, so the fissure follows the terrain.
            int surface = LocationUtil.groundY(level, x, z, player.method_31478()) - 1;
            for (int depth = 0; depth <= 3; depth++) {
                class_2338 pos = new class_2338(x, surface - depth, z);
                class_2680 state = level.method_8320(pos);
                if (canMove(level, pos, state)) {
                    level.method_22352(pos, true);
                }
            }
        }
    }

    /**
     * Rejects a block if any of five checks fails: the state test, a non-empty fluid, a non-null
     * block entity at the position, a negative value from method_26214, or the border test. Rubble
     * and fissures share it, so both skip the same blocks.
     */
    private static boolean canMove(class_3218 level, class_2338 pos, class_2680 state) {
        return !state.method_26215()
                && state.method_26227().method_15769()
                && level.method_8321(pos) == null
                && state.method_26214(level, pos) >= 0
                && level.method_8621().method_11952(pos);
    }
}
