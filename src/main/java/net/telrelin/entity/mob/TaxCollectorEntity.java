/*
 * A class_1314 mob set up from a static attribute builder with four values and four goals on
 * field_6201 at priorities 0, 1, 5 and 6. A fixed sound comes from method_5994, and method_6017 is
 * fixed at 0.7f.
 */
package net.telrelin.entity.mob;

import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1338;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1394;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/** Tax collector: tanky and keeps its distance from players. */
public class TaxCollectorEntity extends class_1314 {

    public TaxCollectorEntity(class_1299<? extends TaxCollectorEntity> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716, 40)
                .method_26868(class_5134.field_23719, 0.3)
                .method_26868(class_5134.field_23724, 4)
                .method_26868(class_5134.field_23717, 24);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        // The class_1338 goal is typed to class_1657 and given 6f, 1.0 and 1.3; at priority 1 it
        // sits ahead of the goals at 5 and 6.
        this.field_6201.method_6277(1, new class_1338<>(this, class_1657.class, 6f, 1.0, 1.3));
        this.field_6201.method_6277(5, new class_1394(this, 0.8));
        this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 16f));
    }

    @Override
    protected class_3414 method_5994() {
        return class_3417.field_14933;
    }

    @Override
    public float method_6017() {
        return 0.7f;
    }
}
