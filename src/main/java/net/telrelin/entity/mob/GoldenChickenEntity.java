/*
 * Defines a mob that damps its downward motion like the ducks. It also counts down layTimer on
 * server-side method_6007 calls and drops items when the timer runs out. Each lay drops a
 * class_1802.field_8397 stack, may add a CoreItems.CHIP_1, and plays particles and a sound. The
 * timer then restarts, with a much shorter wait for event-tagged chickens.
 */
package net.telrelin.entity.mob;

import net.chaoscore.item.CoreItems;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1374;
import net.minecraft.class_1394;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * A chicken that wanders around laying items on its own.
 */
public class GoldenChickenEntity extends class_1314 {
    /**
     * Counts only calls where method_73183 is a class_3218; starting at 60, a new chicken lays on
     * its 60th such call.
     */
    private int layTimer = 60;

    public GoldenChickenEntity(class_1299<? extends GoldenChickenEntity> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716, 10.0)
                .method_26868(class_5134.field_23719, 0.25)
                .method_26868(class_5134.field_49079, 256.0);
    }

    protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(1, new class_1374(this, 1.4));
        field_6201.method_6277(5, new class_1394(this, 1.0));
        field_6201.method_6277(6, new class_1361(this, class_1657.class, 6.0f));
    }

    @Override
    public void method_6007() {
        super.method_6007();
        class_243 vel = method_18798();
        if (!method_24828() && vel.field_1351 < 0) {
            method_18799(vel.method_18805(1.0, 0.6, 1.0));
        }
        // The damping above runs in every world, but the countdown and drops only run when
        // method_73183 is a class_3218.
        if (!(method_73183() instanceof class_3218 level)) {
            return;
        }
        if (--layTimer <= 0) {
            // The timer is reset before anything drops. An event chicken waits 80 plus
            // method_43048(60) calls, for example 80 + 30 = 110, while others wait 20 * 60 = 1200
            // plus method_43048(1200).
            boolean event = MobDrops.fromEvent(this);
            // lays much faster when summoned by an event
            layTimer = event ? 80 + field_5974.method_43048(60) : 20 * 60 + field_5974.method_43048(1200);
            // The stack count is 1 plus method_43048(3), so a return of 2 drops three items.
            MobDrops.drop(this,
                    new class_1799(class_1802.field_8397, 1 + field_5974.method_43048(3)));
            // occasionally a chip as well
            if (field_5974.method_43057() < (event ? 0.35f : 0.1f)) {
                // The chip needs a method_43057 draw under 0.35 for event chickens and under 0.1
                // for others; the stack above drops either way.
                MobDrops.drop(this,
                        new class_1799(CoreItems.CHIP_1));
            }
            level.method_65096(class_2398.field_29642,
                    method_23317(), method_23318() + 0.3, method_23321(), 6, 0.2, 0.2, 0.2, 0.05);
            method_5783(class_3417.field_15219, 1.0f, 1.4f);
        }
    }

    protected class_3414 method_5994() {
        return class_3417.field_14871;
    }
}
