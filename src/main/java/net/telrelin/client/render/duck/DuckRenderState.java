/*
 * Per-frame data the duck renderers copy from the entity so DuckModel can animate: wing flapping
 * and attack progress, on top of the inherited living-entity state.
 */
package net.telrelin.client.render.duck;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;

@Environment(EnvType.CLIENT)
public class DuckRenderState extends class_10042 {
	public boolean flapping;
	/**
	 * Attack progress in the range 0 to 1; at 0 the model skips the peck.
	 */
	public float attack;
}
