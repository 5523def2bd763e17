/*
 * Pays out chips through MobDrops whenever the source's method_5529 entity is a class_1657, both
 * on each successful hit and on death. Payouts are bigger when MobDrops.fromEvent finds a
 * telrelin_owner: tag. The remaining members set attributes, the goal list, one sound and the
 * pitch.
 */
package net.telrelin.entity.mob;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1338;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1394;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * A hoarding goblin that flees players and drops chips when hit by them.
 */
public class GoblinEntity extends class_1314 {
    public GoblinEntity(class_1299<? extends GoblinEntity> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716, 30.0)
                .method_26868(class_5134.field_23719, 0.33)
                .method_26868(class_5134.field_23717, 20.0);
    }

    protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(1, new class_1338<>(this, class_1657.class, 14.0f, 1.2, 1.5));
        field_6201.method_6277(5, new class_1394(this, 1.0));
        field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0f));
    }

    @Override
    public boolean method_64397(class_3218 level, class_1282 source, float amount) {
        // Drops depend on super's result: a false return drops nothing, and the value is passed
        // back unchanged.
        boolean hurt = super.method_64397(level, source, amount);
        if (hurt && source.method_5529() instanceof class_1657) {
            if (MobDrops.fromEvent(this)) {
                // For event goblins the count is 2 plus method_43048(4), so a return of 3 drops
                // five chips.
                MobDrops.dropChips(this, 2 + field_5974.method_43048(4));
            } else if (field_5974.method_43057() < 0.3f) {
                MobDrops.dropChips(this, 1);
            }
        }
        return hurt;
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        if (source.method_5529() instanceof class_1657) {
            // Event goblins drop 50 chips instead of 10. dropChips splits the amount with
            // ChipMath.breakdown, so it may arrive as more than one item kind.
            MobDrops.dropChips(this,
                    MobDrops.fromEvent(this) ? 50 : 10);
            // The extra stack holds 2 plus method_43048(4) items, for example 4 when that returns
            // 2. Deaths without a class_1657 source drop neither.
            MobDrops.drop(this, new class_1799(class_1802.field_8695, 2 + field_5974.method_43048(4)));
        }
    }

    protected class_3414 method_5994() {
        return class_3417.field_22264;
    }

    public float method_6017() {
        return 1.6f + this.field_5974.method_43057() * 0.2f;
    }
}
