/*
 * Shared base for the mod's bosses: it keeps a synced phase number and cast timer, a boss bar
 * shown to tracking players, and a home position. On its first server step a boss reads its home
 * and highest reached phase back from command tags. Each later step pulls it home in arena levels
 * if it drops too far, raises the phase from the health fraction and calls the subclass hook
 * onPhaseChange, updates the bar, and counts down to the next useAbility. Subclasses supply those
 * two hooks and call cast, summon and nearbyPlayers from them.
 */
package net.telrelin.entity.boss;

import java.util.List;
import java.util.Random;

import net.telrelin.arena.ArenaManager;
import net.telrelin.util.SpawnUtil;
import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public abstract class ChaosBoss extends class_1588 {
    /**
     * Both values are tracked data, so the phase and remaining cast ticks set on the server reach
     * clients; they start at 1 and 0 in method_5693.
     */
    private static final class_2940<Integer> DATA_PHASE = class_2945.method_12791(ChaosBoss.class, class_2943.field_13327);
    private static final class_2940<Integer> DATA_CAST = class_2945.method_12791(ChaosBoss.class, class_2943.field_13327);

    private final class_3213 bossEvent;
    /**
     * Server steps left before the next ability; the initial 60 delays the first one, and
     * afterwards it is reset to what useAbility returns, never below 10.
     */
    private int abilityCooldown = 60;
    /**
     * A command tag with this prefix followed by the home's packed long is how the home survives
     * saving and loading.
     */
    private static final String HOME_TAG = "telrelin_home:";
    /** Each phase reached is kept as a tag too, so a boss loaded again resumes it. */
    private static final String PHASE_TAG = "telrelin_phase:";
    /**
     * Null until the first server step calls loadHome; home() falls back to the current block
     * position until then.
     */
    private class_2338 home;

    /**
     * The bar starts with the current display name and the given color; method_5971 makes the boss
     * persistent, and field_6194 gives it 250 experience.
     */
    protected ChaosBoss(class_1299<? extends ChaosBoss> type, class_1937 level, class_1259.class_1260 color) {
        super(type, level);
        this.bossEvent = new class_3213(method_5476(), color, class_1259.class_1261.field_5791);
        this.bossEvent.method_5406(true);
        this.field_6194 = 250;
        method_5971();
    }

    /**
     * Subclasses pass the four per-boss numbers, as InfernoTitan does with 600, 14, 0.27 and 12;
     * the other four attributes are the same for every boss.
     */
    protected static class_5132.class_5133 bossAttributes(double health, double damage, double speed, double armor) {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, health)
                .method_26868(class_5134.field_23721, damage)
                .method_26868(class_5134.field_23719, speed)
                .method_26868(class_5134.field_23724, armor)
                .method_26868(class_5134.field_23725, 4.0)
                .method_26868(class_5134.field_23718, 1.0)
                .method_26868(class_5134.field_23717, 48.0)
                .method_26868(class_5134.field_49079, 256.0);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(DATA_PHASE, 1);
        builder.method_56912(DATA_CAST, 0);
    }

    /**
     * Lower numbers take precedence when goals compete: staying afloat at 0 and melee chasing at 2
     * come before wandering and looking around, and targeting first retaliates against attackers,
     * then seeks players.
     */
    @Override
    protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(2, new class_1366(this, 1.0, true));
        field_6201.method_6277(7, new class_1394(this, 0.8));
        field_6201.method_6277(8, new class_1361(this, class_1657.class, 24.0F));
        field_6201.method_6277(8, new class_1376(this));
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, false));
    }

    public int phase() {
        return field_6011.method_12789(DATA_PHASE);
    }

    public int castTicks() {
        return field_6011.method_12789(DATA_CAST);
    }

    protected void cast(int ticks) {
        field_6011.method_12778(DATA_CAST, ticks);
    }

    /**
     * Above 0.60 gives 1, above 0.30 gives 2, anything else 3. With 600 max health, 300 is 0.5 and
     * phase 2, while exactly 180 is 0.30, not above it, so phase 3.
     */
    protected int phaseFromHealth() {
        float fraction = method_6032() / method_6063();
        return fraction > 0.60F ? 1 : fraction > 0.30F ? 2 : 3;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Only the server counts the cast timer down, one per tick until 0; clients just read the
        // synced value.
        if (!method_73183().method_8608() && castTicks() > 0) {
            field_6011.method_12778(DATA_CAST, castTicks() - 1);
        }
    }

    @Override
    protected void method_5958(class_3218 level) {
        super.method_5958(level);
        // This block runs once per loaded entity, because home is set here and stays non-null
        // afterwards.
        if (home == null) {
            home = loadHome();
            // The highest phase reached before the boss was saved; it does not fire again.
            for (int saved = 3; saved > 1 && phase() == 1; saved--) {
                if (method_5752().contains(PHASE_TAG + saved)) {
                    field_6011.method_12778(DATA_PHASE, saved);
                }
            }
        }
        // Pull the boss back to its home if it falls out of the arena
        if (ArenaManager.isArena(level) && method_23318() < home.method_10264() - 12) {
            method_5859(home.method_10263() + 0.5, home.method_10264() + 1, home.method_10260() + 0.5);
            method_18800(0.0, 0.0, 0.0);
            method_38785();
        }
        int nextPhase = phaseFromHealth();
        // The phase only rises. Healing back above a threshold never lowers it, and each phase
        // change fires once, even across a save and load.
        if (nextPhase > phase()) {
            field_6011.method_12778(DATA_PHASE, nextPhase);
            // The tag is added before onPhaseChange runs, so after a save the restore loop sees
            // exactly the phases that have already fired.
            method_5780(PHASE_TAG + nextPhase);
            onPhaseChange(level, nextPhase);
            // Only players currently on the boss bar receive the phase message.
            for (class_3222 player : bossEvent.method_14092()) {
                player.method_64398(class_2561.method_43469("telrelin.boss.phase", method_5476(), nextPhase).method_27692(class_124.field_1079));
            }
        }
        bossEvent.method_5408(method_6032() / method_6063());
        var target = method_5968();
        // The decrement sits after the target checks, so without a living target the countdown
        // pauses rather than running down.
        if (target != null && target.method_5805() && --abilityCooldown <= 0) {
            abilityCooldown = Math.max(10, useAbility(level, target, phase()));
        }
    }

    protected abstract void onPhaseChange(class_3218 level, int phase);

    protected abstract int useAbility(class_3218 level, class_1309 target, int phase);

    /**
     * Spawns through SpawnUtil, aimed at the boss's target only when that is a server player, then
     * lets ArenaManager tie the mob to the boss and makes it persistent; returns null when
     * SpawnUtil does.
     */
    protected class_1308 summon(class_3218 level, class_1299<? extends class_1308> type, class_2338 pos) {
        var target = method_5968() instanceof class_3222 player ? player : null;
        var mob = SpawnUtil.spawnHostile(level, type, pos, target, class_3730.field_16471, new Random());
        if (mob != null) {
            ArenaManager.claimLike(this, mob);
            mob.method_5971();
        }
        return mob;
    }

    /**
     * The area is the bounding box grown by radius on every side, so a box rather than a sphere;
     * the filter keeps living players who are not spectators and for whom method_68878 is false.
     */
    protected List<class_3222> nearbyPlayers(class_3218 level, double radius) {
        return level.method_8390(class_3222.class, method_5829().method_1014(radius),
                player -> player.method_5805() && !player.method_7325() && !player.method_68878());
    }

    /**
     * Uses the first tag with the home prefix; if its number does not parse, the loop stops and
     * the current position becomes home with a new tag added, the same fallback used when no tag
     * exists.
     */
    private class_2338 loadHome() {
        for (var tag : method_5752()) {
            if (tag.startsWith(HOME_TAG)) {
                try {
                    return class_2338.method_10092(Long.parseLong(tag.substring(HOME_TAG.length())));
                } catch (NumberFormatException ignored) {
                    break;
                }
            }
        }
        var pos = method_24515();
        method_5780(HOME_TAG + pos.method_10063());
        return pos;
    }

    public class_2338 home() {
        return home == null ? method_24515() : home;
    }

    // Bosses never despawn by distance
    public boolean method_5974(double distance) {
        return false;
    }


    /**
     * Start and stop of tracking keep the bar's player set equal to the players whose clients
     * track this boss.
     */
    @Override
    public void method_5837(class_3222 player) {
        super.method_5837(player);
        bossEvent.method_14088(player);
    }

    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        bossEvent.method_14089(player);
    }

    /**
     * Renaming rereads method_5476 so the bar follows a custom name.
     */
    @Override
    public void method_5665(class_2561 name) {
        super.method_5665(name);
        bossEvent.method_5413(method_5476());
    }

    public class_3213 bossEvent() {
        return bossEvent;
    }
}
