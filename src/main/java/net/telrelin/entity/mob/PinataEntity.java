/*
 * A class_1314 mob that pays out each time a hit lands and again when it dies. The hurt override
 * lets the superclass decide whether damage applied, then adds drops and particles only when it
 * did and the attacker is a class_1657. The death override runs the superclass first. It then adds
 * effects on the server level and, for a pinata that MobDrops.fromEvent flags, a roll of the loot
 * table and ten chips.
 */
package net.telrelin.entity.mob;

import net.chaoscore.item.CoreItems;
import net.telrelin.TelreLin;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1361;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/** Pinata: drops sweets whenever a player hits it and bursts loot on death. */
public class PinataEntity extends class_1314 {

    public PinataEntity(class_1299<? extends PinataEntity> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716, 24)
                .method_26868(class_5134.field_23719, 0)
                .method_26868(class_5134.field_23718, 1);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(1, new class_1361(this, class_1657.class, 10f));
    }

    @Override
    public boolean method_64397(class_3218 level, class_1282 source, float amount) {
        // The super call runs first so that its result gates the drops: a hit the superclass
        // rejects yields nothing, and the same boolean is returned unchanged.
        boolean hurt = super.method_64397(level, source, amount);
        if (hurt && source.method_5529() instanceof class_1657) {
            // Burst sweets and the occasional chip.
            class_1799 sweet = switch (this.field_5974.method_43048(4)) {
                // Roll of method_43048(4): values 0, 1 and 2 choose stacks of 2, 2 and 3, and any
                // other value, such as 3, falls to the default single item.
                case 0 -> new class_1799(class_1802.field_8423, 2);
                case 1 -> new class_1799(class_1802.field_8479, 2);
                case 2 -> new class_1799(class_1802.field_16998, 3);
                default -> new class_1799(class_1802.field_20417);
            };
            MobDrops.drop(this, sweet);
            // The chip is a second, independent roll, so one hit drops either a sweet alone or a
            // sweet plus a chip when the float is under 0.4.
            if (this.field_5974.method_43057() < 0.4f) {
                MobDrops.drop(this, new class_1799(CoreItems.CHIP_1));
            }
            level.method_65096(class_2398.field_11211, method_23317(), method_23318() + 1, method_23321(), 6, 0.4, 0.4, 0.4, 0.1);
        }
        return hurt;
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        // super.method_6078 always runs first, but the burst, sound, loot and chips happen only on
        // the server level, and the loot and chips only for a pinata an event summoned.
        if (method_73183() instanceof class_3218 level) {
            level.method_65096(class_2398.field_11248, method_23317(), method_23318() + 1, method_23321(), 60, 0.5, 0.5, 0.5, 0.2);
            method_5783(class_3417.field_14917, 1f, 1f);
            if (MobDrops.fromEvent(this)) {
                PlayerUtil.dropLoot(level, method_73189(),
                        TelreLin.lootTable("event/rare/supply_drop"));
                MobDrops.dropChips(this, 10L);
            }
        }
    }
}
