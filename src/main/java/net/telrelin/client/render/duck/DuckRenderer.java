/*
 * Draws the duck entity with the knife-bearing DuckModel layer, a 0.3 shadow radius and one fixed
 * texture. Each frame it fills the render state with airborne status and swing progress, which the
 * model then reads to flap and peck.
 */
package net.telrelin.client.render.duck;

import net.telrelin.TelreLin;
import net.telrelin.entity.duck.DuckEntity;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_927;

@Environment(EnvType.CLIENT)
public class DuckRenderer extends class_927<DuckEntity, DuckRenderState, DuckModel> {
	private static final class_2960 TEXTURE = TelreLin.id("textures/entity/duck.png");

	public DuckRenderer(class_5617.class_5618 context) {
		super(context, new DuckModel(context.method_32167(DuckModel.LAYER)), 0.3F);
	}

	@Override
	public DuckRenderState method_55269() {
		return new DuckRenderState();
	}

	@Override
	public void method_62355(DuckEntity duck, DuckRenderState state, float tickDelta) {
		super.method_62355(duck, state, tickDelta);
		// Set whenever the duck is off the ground, which includes while swimming.
		state.flapping = !duck.method_24828();
		// Hand-swing progress interpolated by tickDelta; it drives the model's peck.
		state.attack = duck.method_6055(tickDelta);
	}

	@Override
	public class_2960 method_3885(DuckRenderState state) {
		return TEXTURE;
	}
}
