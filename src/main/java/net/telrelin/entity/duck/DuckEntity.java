/*
 * Builds a mob type on class_1588 with its own attribute values, goals, damped downward motion and
 * sounds; each method is a hook the game calls, and none of them calls another. MallardEntity
 * creates instances through ChaosEntities.DUCK when it ticks a mallard that carries its evil tag.
 */
package net.telrelin.entity.duck;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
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
import net.minecraft.class_243;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * A hostile duck that attacks players and flutters down slowly.
 */
public class DuckEntity extends class_1588 {
    public DuckEntity(class_1299<? extends DuckEntity> type, class_1937 world) {
        super(type, world);
        // experience dropped on death
        this.field_6194 = 3;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 8.0)
                .method_26868(class_5134.field_23721, 3.0)
                .method_26868(class_5134.field_23719, 0.3)
                .method_26868(class_5134.field_23717, 24.0)
                .method_26868(class_5134.field_49079, 256.0);
    }

    protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        // Priorities 0 and 2 are lower numbers than those of the class_1394, class_1361 and
        // class_1376 goals at 6 to 8, and field_6185 keeps a separate list numbered from 1.
        field_6201.method_6277(2, new class_1366(this, 1.2, true));
        field_6201.method_6277(6, new class_1394(this, 1.0));
        field_6201.method_6277(7, new class_1361(this, class_1657.class, 8.0f));
        field_6201.method_6277(8, new class_1376(this));
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public void method_6007() {
        super.method_6007();
        // fall slowly while airborne
        class_243 vel = method_18798();
        // This runs after super.method_6007, so it scales the velocity that call leaves behind.
        // Only a negative vertical component changes: -0.5 becomes -0.3, while upward motion is
        // left alone.
        if (!method_24828() && vel.field_1351 < 0) {
            method_18799(vel.method_18805(1.0, 0.6, 1.0));
        }
    }

    protected class_3414 method_5994() { return class_3417.field_14871; }
    protected class_3414 method_6011(class_1282 source) { return class_3417.field_14601; }
    protected class_3414 method_6002() { return class_3417.field_15140; }

    public float method_6017() {
        // A method_43057 draw of 0.5 gives 0.6 + 0.1 = 0.7; the mallard's version adds to 0.8
        // instead.
        return 0.6f + this.field_5974.method_43057() * 0.2f;
    }
}
