/*
 * Defines a breedable mob that its spawn setup can mark, through EVIL_TAG, for replacement by a
 * DuckEntity. method_5943 rolls rollsEvil only for reasons field_16459 and field_16472 and adds
 * the tag on success. The next method_5958 call consumes the tag, spawns a duck in the same spot
 * and removes the mallard. Because the mark is a tag, the two steps only have to happen in that
 * order, not in the same tick.
 */
package net.telrelin.entity.duck;

import net.telrelin.entity.ChaosEntities;
import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1315;
import net.minecraft.class_1341;
import net.minecraft.class_1347;
import net.minecraft.class_1353;
import net.minecraft.class_1361;
import net.minecraft.class_1374;
import net.minecraft.class_1376;
import net.minecraft.class_1379;
import net.minecraft.class_1391;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3481;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5819;

/**
 * A friendly mallard. A small share of spawned mallards roll "evil" and turn
 * into a hostile {@link DuckEntity}.
 */
public class MallardEntity extends class_1429 {
    /** Chance a spawning mallard rolls evil. */
    public static final float EVIL_CHANCE = 0.05f;

    /**
     * Added by the spawn roll in method_5943 and consumed by the next method_5958 call, which swaps
     * this mallard for a duck; as a tag it is saved with a mallard that a generated chunk holds.
     */
    private static final String EVIL_TAG = "telrelin_turns_evil";

    public MallardEntity(class_1299<? extends MallardEntity> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1429.method_61457()
                .method_26868(class_5134.field_23716, 6.0)
                .method_26868(class_5134.field_23719, 0.25)
                .method_26868(class_5134.field_49079, 256.0);
    }

    /**
     * Reads the block state at pos.method_10074() and requires it to match one of three tags. It
     * also requires a method_22335 value strictly above 8 at pos, so 9 passes and 8 fails.
     */
    public static boolean checkSpawnRules(
            class_1299<MallardEntity> type, class_5425 level,
            class_3730 reason, class_2338 pos, class_5819 random) {
        class_2680 below = level.method_8320(pos.method_10074());
        return (below.method_26164(class_3481.field_35567) || below.method_26164(class_3481.field_15466)
                || below.method_26164(class_3481.field_29822))
                && level.method_22335(pos, 0) > 8;
    }

    /** Pure spawn-roll predicate for {@link #EVIL_CHANCE}. */
    public static boolean rollsEvil(class_5819 random) {
        // The method_43057 draw must be strictly under 0.05: a draw of 0.049 rolls evil, while
        // 0.05 does not.
        return random.method_43057() < EVIL_CHANCE;
    }

    protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(1, new class_1374(this, 1.4));
        field_6201.method_6277(2, new class_1341(this, 1.0));
        field_6201.method_6277(3, new class_1391(this, 1.0, this::method_6481, false));
        field_6201.method_6277(4, new class_1353(this, 1.1));
        field_6201.method_6277(5, new class_1379(this, 1.0));
        field_6201.method_6277(6, new class_1361(this, class_1657.class, 6.0f));
        field_6201.method_6277(7, new class_1376(this));
    }

    @Override
    public class_1315 method_5943(
            class_5425 level,
            class_1266 difficulty,
            class_3730 reason,
            class_1315 data) {
        // only selected spawn reasons can roll evil
        if ((reason == class_3730.field_16459
                || reason == class_3730.field_16472) && rollsEvil(field_5974)) {
            // Only the tag is added here; the swap waits for method_5958, and super.method_5943
            // still runs for every mallard whatever the roll.
            method_5780(EVIL_TAG);
        }
        return super.method_5943(level, difficulty, reason, data);
    }

    @Override
    protected void method_5958(class_3218 level) {
        super.method_5958(level);
        if (!method_5752().contains(EVIL_TAG)) {
            return;
        }
        // The tag is removed before the duck is created, so if method_5883 returns null the
        // mallard stays and the swap is not retried on later ticks.
        method_5738(EVIL_TAG);
        DuckEntity evil = ChaosEntities.DUCK.method_5883(level, class_3730.field_16459);
        if (evil == null) {
            return;
        }
        // The duck copies this mallard's position and method_36454 angle, with the other angle set
        // to 0.0f. It is added with method_8649 before method_31472 takes the mallard away.
        evil.method_5808(method_23317(), method_23318(), method_23321(), method_36454(), 0.0f);
        level.method_8649(evil);
        method_31472();
    }

    @Override
    public void method_6007() {
        super.method_6007();
        class_243 vel = method_18798();
        // This is the same 0.6 damping as in DuckEntity, but it is also skipped while method_5799
        // is true.
        if (!method_24828() && !method_5799() && vel.field_1351 < 0) {
            method_18799(vel.method_18805(1.0, 0.6, 1.0));
        }
    }

    /**
     * This predicate is also handed to the class_1391 goal at priority 3, so changing the two
     * accepted items changes that goal too.
     */
    public boolean method_6481(class_1799 stack) {
        return stack.method_31574(class_1802.field_8229) || stack.method_31574(class_1802.field_8317);
    }

    public class_1296 method_5613(class_3218 level, class_1296 partner) {
        // Offspring are created with reason field_16466, which is not one of the two reasons
        // method_5943 lets roll evil.
        return ChaosEntities.MALLARD.method_5883(level, class_3730.field_16466);
    }

    protected class_3414 method_5994() { return class_3417.field_14871; }
    protected class_3414 method_6011(class_1282 source) { return class_3417.field_14601; }
    protected class_3414 method_6002() { return class_3417.field_15140; }

    public float method_6017() {
        // A draw of 0.5 gives a pitch of 0.9, which is 0.2 above the duck's pitch for the same
        // draw.
        return 0.8f + this.field_5974.method_43057() * 0.2f;
    }
}
