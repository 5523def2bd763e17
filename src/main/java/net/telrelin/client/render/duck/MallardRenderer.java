/*
 * Draws the mallard with the same DuckModel class, baked from the mallard layer instead, and its
 * own texture. The render state is filled so that the wings flap only when the bird is neither on
 * the ground nor in water, and the attack is always 0. Babies are drawn at half size.
 */
package net.telrelin.client.render.duck;

import net.telrelin.TelreLin;
import net.telrelin.entity.duck.MallardEntity;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_927;

@Environment(EnvType.CLIENT)
public class MallardRenderer extends class_927<MallardEntity, DuckRenderState, DuckModel> {
	private static final class_2960 TEXTURE = TelreLin.id("textures/entity/mallard.png");

	public MallardRenderer(class_5617.class_5618 context) {
		super(context, new DuckModel(context.method_32167(DuckModel.MALLARD_LAYER)), 0.3F);
	}

	@Override
	public DuckRenderState method_55269() {
		return new DuckRenderState();
	}

	@Override
	public void method_62355(MallardEntity duck, DuckRenderState state, float tickDelta) {
		super.method_62355(duck, state, tickDelta);
		// The in-water check keeps the wings folded while swimming, unlike the plain duck.
		state.flapping = !duck.method_24828() && !duck.method_5799();
		// Forced to 0, so the model's peck branch never runs for mallards.
		state.attack = 0.0F;
	}

	@Override
	protected void method_4042(DuckRenderState state, class_4587 poseStack) {
		if (state.field_53457) {
			// Halves each axis for babies. Adults get no scaling from this override.
			poseStack.method_22905(0.5F, 0.5F, 0.5F);
		}
	}

	@Override
	public class_2960 method_3885(DuckRenderState state) {
		return TEXTURE;
	}
}
