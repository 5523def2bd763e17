/*
 * Fire boss built on ChaosBoss: successful melee hits set the victim burning, and useAbility picks
 * a stomp, a leap, an aimed fireball volley or a fireball rain by distance, phase and random
 * rolls, returning the cooldown in ticks. Each phase change plays an effect, summons two helpers
 * beside the home, and from phase 3 adds a speed modifier.
 */
package net.telrelin.entity.boss;

import net.telrelin.TelreLin;
import net.minecraft.class_1259;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1677;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class InfernoTitan extends ChaosBoss {
    /**
     * Added on entering phase 3; ChaosBoss fires each phase change at most once, so this path adds
     * it at most once.
     */
    private static final class_1322 ENRAGE = new class_1322(TelreLin.id("titan_enrage"), 0.30, class_1322.class_1323.field_6330);

    public InfernoTitan(class_1299<? extends InfernoTitan> type, class_1937 level) {
        super(type, level, class_1259.class_1260.field_5784);
    }

    public static class_5132.class_5133 createAttributes() {
        return bossAttributes(600, 14, 0.27, 12);
    }

    @Override
    public boolean method_6121(class_3218 level, class_1297 victim) {
        boolean ok = super.method_6121(level, victim);
        // Burning follows only a successful hit: 8 in phase 3, otherwise 4.
        if (ok) victim.method_5639(phase() >= 3 ? 8 : 4);
        return ok;
    }

    @Override
    protected void onPhaseChange(class_3218 level, int phase) {
        cast(30);
        level.method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_14733, class_3419.field_15251, 3.0F, 0.6F);
        level.method_65096(class_2398.field_11239, method_23317(), method_23318() + 2, method_23321(), 40, 1.5, 1.5, 1.5, 0.1);
        // Helpers appear at fixed offsets from home, not from the boss: 4 blocks diagonally to
        // each side and 1 up.
        summon(level, class_1299.field_6099, home().method_10069(4, 1, 4));
        summon(level, class_1299.field_6099, home().method_10069(-4, 1, -4));
        if (phase >= 3) {
            var speed = method_5996(class_5134.field_23719);
            if (speed != null) speed.method_61163(ENRAGE);
        }
    }

    @Override
    protected int useAbility(class_3218 level, class_1309 target, int phase) {
        // Branches are tried in order, each with its own roll. In phase 1 at distance 3, 60
        // percent of calls stomp with cooldown 80 and the rest fall through to 20; in phase 2 at
        // distance 12, 60 percent volley three fireballs and the rest leap, both returning 60.
        double distance = method_5739(target);
        if (distance < 5 && field_5974.method_43057() < 0.6F) { stomp(level); return phase >= 3 ? 50 : 80; }
        if (phase >= 3 && field_5974.method_43057() < 0.4F) { fireRain(level, target); return 70; }
        if (phase >= 2 && field_5974.method_43057() < 0.6F) { volley(level, target, phase >= 3 ? 5 : 3); return 60; }
        if (distance > 9) { leap(target); return 60; }
        return 20;
    }

    /**
     * Deals 10 damage to each player from nearbyPlayers within 5, knocks them away from the boss
     * and adds 0.6 upward; field_6037 marks the changed velocity so it is sent to that player.
     */
    private void stomp(class_3218 level) {
        cast(15);
        level.method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_15152.comp_349(), class_3419.field_15251, 2.0F, 0.6F);
        level.method_65096(class_2398.field_11236, method_23317(), method_23318() + 0.2, method_23321(), 8, 2.5, 0.1, 2.5, 0);
        level.method_65096(class_2398.field_11240, method_23317(), method_23318() + 0.2, method_23321(), 60, 3.0, 0.1, 3.0, 0.05);
        for (class_3222 player : nearbyPlayers(level, 5)) {
            player.method_64397(level, method_48923().method_48812(this), 10);
            player.method_6005(2.0, method_23317() - player.method_23317(), method_23321() - player.method_23321());
            player.method_18799(player.method_18798().method_1031(0, 0.6, 0));
            player.field_6037 = true;
        }
    }

    /**
     * Horizontal speed is 0.12 times the horizontal distance, capped at 1.6, with 0.75 upward: at
     * 10 blocks that is 1.2, at 20 the cap.
     */
    private void leap(class_1309 target) {
        class_243 direction = target.method_73189().method_1020(method_73189());
        class_243 flat = new class_243(direction.field_1352, 0, direction.field_1350).method_1029();
        double speed = Math.min(1.6, direction.method_37267() * 0.12);
        method_18800(flat.field_1352 * speed, 0.75, flat.field_1350 * speed);
    }

    /**
     * Aims eye to eye, then jitters each fireball with Gaussian noise twice as wide sideways as
     * vertically, so a volley fans out instead of stacking.
     */
    private void volley(class_3218 level, class_1309 target, int count) {
        cast(20);
        level.method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_14970, class_3419.field_15251, 2.0F, 0.7F);
        class_243 direction = target.method_33571().method_1020(method_33571()).method_1029();
        for (int i = 0; i < count; i++) {
            class_243 spread = direction.method_1031(field_5974.method_43059() * 0.08, field_5974.method_43059() * 0.04, field_5974.method_43059() * 0.08);
            var fireball = new class_1677(level, this, spread);
            fireball.method_5814(method_23317(), method_23320() - 0.4, method_23321());
            level.method_8649(fireball);
        }
    }

    /**
     * Eight fireballs fall straight down at random points up to 4.5 blocks from the target on each
     * horizontal axis, starting 14 to 19 above its Y; this constructor takes no owner, so
     * method_7432 sets the boss as owner.
     */
    private void fireRain(class_3218 level, class_1309 target) {
        cast(30);
        for (int i = 0; i < 8; i++) {
            double x = target.method_23317() + (field_5974.method_43058() - 0.5) * 9;
            double z = target.method_23321() + (field_5974.method_43058() - 0.5) * 9;
            var fireball = new class_1677(level, x, target.method_23318() + 14 + field_5974.method_43048(6), z, new class_243(0, -1, 0));
            fireball.method_7432(this);
            level.method_8649(fireball);
        }
    }
}
