package net.telrelin.client.render.boss;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;

/** Extraction state for the boss models (adds the anim-state fields the models read). */
@Environment(EnvType.CLIENT)
public class ChaosBossRenderState extends class_10042 {

    /** Current phase. */
    public int phase = 1;

    /** 0..1 cast progress, 0 when not casting. */
    public float cast;

    /** 0..1 hand swing progress. */
    public float attack;
}
