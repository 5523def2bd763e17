/*
 * Bow item that builds projectiles exactly as the base bow does, then adds the telrelin_blast tag
 * to each one before returning it, so other code can tell blast-bow shots apart by that tag.
 */
package net.telrelin.item;

import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_1753;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

/**
 * Bow that marks every projectile it fires with the {@code telrelin_blast} tag.
 */
public class BlastBowItem extends class_1753 {

    /**
     * Public so other code can test projectiles for this same tag string.
     */
    public static final String TAG = "telrelin_blast";

    public BlastBowItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    protected class_1676 method_57344(class_1937 level, class_1309 shooter, class_1799 weapon, class_1799 ammo,
            boolean critical) {
        class_1676 projectile = super.method_57344(level, shooter, weapon, ammo, critical);
        // The tag is added after the base call, so every projectile this method returns carries
        // it.
        projectile.method_5780(TAG);
        return projectile;
    }
}
