// Stand-in for Minecraft's MobEntityRenderer (class_927, folding in EntityRenderer and LivingEntityRenderer): takes a render state from a mob and draws its model into a vertex consumer (no pixels).
package net.minecraft;

public abstract class class_927<T extends class_1308, S extends class_10042, M extends class_583<S>> {
	protected final M model;
	protected final float shadowRadius;

	protected class_927(class_5617.class_5618 context, M model, float shadowRadius) {
		this.model = model;
		this.shadowRadius = shadowRadius;
	}

	public M model() {
		return model;
	}

	/** createRenderState */
	public abstract S method_55269();

	/** updateRenderState: age, body and head turn, limb swing (from the horizontal speed), baby, hurt flash, light */
	public void method_62355(T entity, S state, float tickDelta) {
		state.field_53328 = entity.field_6012 + tickDelta;
		state.field_53446 = entity.field_6283;
		state.field_53447 = ((entity.field_6241 - entity.field_6283) % 360 + 540) % 360 - 180;
		state.field_53448 = entity.method_36455();
		class_243 v = entity.method_18798();
		state.field_53451 = Math.min(1.0F, (float) Math.hypot(v.field_1352, v.field_1350) * 4.0F);
		state.field_53450 = state.field_53328 * state.field_53451;
		state.field_53457 = entity.method_6109();
		state.field_53460 = entity.field_6235 > 0;
		state.light = method_24087(entity, entity.method_24515());
	}

	/** getTexture */
	public abstract class_2960 method_3885(S state);

	/** scale: adjusts the transform before the model is drawn (nothing by default) */
	protected void method_4042(S state, class_4587 matrices) {
	}

	/** getBlockLight: 15 when on fire; the stand-in world has no light sources, so 0 otherwise */
	protected int method_24087(T entity, class_2338 pos) {
		return entity.method_5809() ? 15 : 0;
	}

	/** render: turns the model by the body yaw, scales it, flips it upright as the game does, poses it from the state and draws it */
	public void render(S state, class_4587 matrices, class_4597 consumers) {
		matrices.method_22903();
		matrices.rotateZYX(0, (float) Math.toRadians(180.0F - state.field_53446), 0);
		method_4042(state, matrices);
		matrices.method_22905(-1.0F, -1.0F, 1.0F);
		matrices.method_46416(0.0F, -1.501F, 0.0F);
		model.method_2819(state);
		model.root().render(matrices, consumers.buffer(method_3885(state)));
		matrices.method_22909();
	}
}
