/*
 * A class_1588 mob configured only through its constructor, a static attribute builder and
 * overrides. The constructor sets field_6194 to 8, and createAttributes starts from
 * class_1588.method_26918 and sets five values. method_5959 fills two goal selectors, and three
 * overrides choose fixed sounds.
 */
package net.telrelin.entity.mob;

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
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/** Sky pirate raider: hostile melee mob that hunts players and strikes back when hit. */
public class SkyPirateEntity extends class_1588 {

    public SkyPirateEntity(class_1299<? extends SkyPirateEntity> type, class_1937 level) {
        super(type, level);
        this.field_6194 = 8;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 24)
                .method_26868(class_5134.field_23721, 5)
                .method_26868(class_5134.field_23719, 0.3)
                .method_26868(class_5134.field_23717, 32)
                .method_26868(class_5134.field_49079, 256.0);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        // field_6201 receives five goals at priorities 0, 2, 6, 7 and 8, and field_6185 receives
        // two at 1 and 2; each selector numbers its priorities on its own.
        this.field_6201.method_6277(2, new class_1366(this, 1.15, true));
        this.field_6201.method_6277(6, new class_1394(this, 0.9));
        this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 10f));
        this.field_6201.method_6277(8, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    protected class_3414 method_5994() {
        return class_3417.field_15200;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_15069;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_14877;
    }
}
