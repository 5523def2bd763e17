package net.telrelin.client.render.mob;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;

/**
 * Shared render state for every mob rendered through {@link ChaosMobRenderer}. It carries the per-frame
 * values (attack, posture, variant) that the models read.
 */
@Environment(EnvType.CLIENT)
public class ChaosMobRenderState extends class_10042 {
    /** In-progress melee swing progress, 0..1. */
    public float attack;
    /** True when the entity is not standing on the ground. */
    public boolean flying;
    /** Texture/pattern variant selector, depends on the entity type. */
    public int variant;
    /** Whether the entity is currently sitting. */
    public boolean sitting;
    /** Face index, defaults to 1. */
    public int face = 1;
    /** Extra entity-specific scale multiplier, multiplied with the renderer's base scale. */
    public float extraScale = 1.0F;
}
