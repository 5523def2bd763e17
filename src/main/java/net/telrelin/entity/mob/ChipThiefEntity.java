/*
 * Keeps a stolen chip total as a single LOOT_TAG entry in the entity's tag set. On the method_6078
 * hook, that total becomes chip drops through MobDrops.dropChips. setStolen writes the value and
 * stolen reads it back. method_5959 gives the mob a class_1338 goal aimed at class_1657 and a
 * class_1394 goal.
 */
package net.telrelin.entity.mob;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1338;
import net.minecraft.class_1347;
import net.minecraft.class_1394;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * A thief that runs away from players.
 * The chips it has stolen so far drop on death.
 */
public class ChipThiefEntity extends class_1314 {
    private static final String LOOT_TAG = "telrelin_stolen:";

    public ChipThiefEntity(class_1299<? extends ChipThiefEntity> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716, 16.0)
                .method_26868(class_5134.field_23719, 0.36)
                .method_26868(class_5134.field_23717, 24.0);
    }

    protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(1, new class_1338<>(this, class_1657.class, 16.0f, 1.3, 1.7));
        field_6201.method_6277(5, new class_1394(this, 1.0));
    }

    /**
     * Every LOOT_TAG entry is removed before adding, so at most one remains; setStolen(120) leaves
     * only telrelin_stolen:120.
     */
    public void setStolen(long amount) {
        method_5752().removeIf(tag -> tag.startsWith(LOOT_TAG));
        method_5780(LOOT_TAG + amount);
    }

    /**
     * Parses the first LOOT_TAG entry found. A missing tag, or a suffix that is not a valid long,
     * such as one past the long range, reads as 0.
     */
    public long stolen() {
        for (String tag : method_5752()) {
            if (tag.startsWith(LOOT_TAG)) {
                try {
                    return Long.parseLong(tag.substring(LOOT_TAG.length()));
                } catch (NumberFormatException malformed) {
                    return 0L;
                }
            }
        }
        return 0L;
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        long stolen = stolen();
        // A zero or negative total skips dropping, and the reset after it means a repeated
        // method_6078 call finds 0.
        if (stolen > 0) {
            MobDrops.dropChips(this, stolen);
        }
        // never drop a second time after death
        setStolen(0L);
    }
}
