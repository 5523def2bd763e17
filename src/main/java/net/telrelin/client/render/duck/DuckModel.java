/*
 * Defines one duck mesh class used by two renderers. createLayer(boolean) builds a 64x32-texture
 * part tree with a head carrying a beak and an optional knife, a body laid horizontal, two legs
 * and two wings; the no-argument version includes the knife. Each frame the animation reads
 * DuckRenderState to aim the head, swing the legs, flap the wings while flapping is set, and add a
 * peck while attack is positive.
 */
package net.telrelin.client.render.duck;

import net.telrelin.TelreLin;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public class DuckModel extends class_583<DuckRenderState> {
	public static final class_5601 LAYER = new class_5601(TelreLin.id("duck"), "main");
	/**
	 * A second layer key, so a separate duck mesh can be baked into this same model class.
	 */
	public static final class_5601 MALLARD_LAYER = new class_5601(TelreLin.id("mallard"), "main");

	private final class_630 head;
	private final class_630 rightLeg;
	private final class_630 leftLeg;
	private final class_630 rightWing;
	private final class_630 leftWing;

	public DuckModel(class_630 root) {
		super(root);
		this.head = root.method_32086("head");
		this.rightLeg = root.method_32086("right_leg");
		this.leftLeg = root.method_32086("left_leg");
		this.rightWing = root.method_32086("right_wing");
		this.leftWing = root.method_32086("left_wing");
	}

	public static class_5607 createLayer() {
		// Defaults to the knife-bearing variant.
		return createLayer(true);
	}

	/** Shared duck body; with {@code knife} the head also carries the knife prop. */
	public static class_5607 createLayer(boolean knife) {
		class_5609 data = new class_5609();
		class_5610 root = data.method_32111();

		// The head pivots at y 15, z -4. The beak is a child with a zero offset, so it turns and
		// pecks with the head.
		class_5610 head = root.method_32117("head",
			class_5606.method_32108().method_32101(0, 0).method_32097(-2.0F, -6.0F, -2.0F, 4.0F, 6.0F, 3.0F),
			class_5603.method_32090(0.0F, 15.0F, -4.0F));
		head.method_32117("beak",
			class_5606.method_32108().method_32101(0, 24).method_32097(-2.0F, -3.0F, -5.0F, 4.0F, 1.0F, 3.0F),
			class_5603.field_27701);
		// The knife cubes are also head children, so they follow the head's yaw and peck.
		if (knife) {
			// Knife held sideways in the beak: handle on one side, blade on the other.
			head.method_32117("knife_handle",
				class_5606.method_32108().method_32101(40, 0).method_32097(2.0F, -3.5F, -4.5F, 2.0F, 1.0F, 1.0F),
				class_5603.field_27701);
			head.method_32117("knife_blade",
				class_5606.method_32108().method_32101(40, 4).method_32097(-8.0F, -4.0F, -4.5F, 6.0F, 2.0F, 1.0F),
				class_5603.field_27701);
		}

		// Rotating the 6x8x6 box by pi/2 on x lays its 8-unit side along the duck's length.
		root.method_32117("body",
			class_5606.method_32108().method_32101(0, 9).method_32097(-3.0F, -4.0F, -3.0F, 6.0F, 8.0F, 6.0F),
			class_5603.method_32091(0.0F, 16.0F, 0.0F, (float) Math.PI / 2.0F, 0.0F, 0.0F));

		root.method_32117("right_leg",
			class_5606.method_32108().method_32101(26, 0).method_32097(-1.0F, 0.0F, -3.0F, 3.0F, 5.0F, 3.0F),
			class_5603.method_32090(-2.0F, 19.0F, 1.0F));
		root.method_32117("left_leg",
			class_5606.method_32108().method_32101(26, 0).method_32096().method_32097(-1.0F, 0.0F, -3.0F, 3.0F, 5.0F, 3.0F),
			class_5603.method_32090(1.0F, 19.0F, 1.0F));

		root.method_32117("right_wing",
			class_5606.method_32108().method_32101(24, 13).method_32097(0.0F, 0.0F, -3.0F, 1.0F, 4.0F, 6.0F),
			class_5603.method_32090(-4.0F, 13.0F, 0.0F));
		root.method_32117("left_wing",
			class_5606.method_32108().method_32101(24, 13).method_32096().method_32097(-1.0F, 0.0F, -3.0F, 1.0F, 4.0F, 6.0F),
			class_5603.method_32090(4.0F, 13.0F, 0.0F));

		return class_5607.method_32110(data, 64, 32);
	}

	@Override
	public void method_2819(DuckRenderState state) {
		super.method_2819(state);
		// The renderstate already carries the head pitch/yaw
		this.head.field_3654 = state.field_53448 * 0.017453292F;
		this.head.field_3675 = state.field_53447 * 0.017453292F;

		float walk = state.field_53450;
		float amt = state.field_53451;
		// Opposite phase through the pi offset; the amplitude of 1.4 rad is scaled by the walk
		// amount.
		this.rightLeg.field_3654 = class_3532.method_15362(walk * 0.6662F) * 1.4F * amt;
		this.leftLeg.field_3654 = class_3532.method_15362(walk * 0.6662F + (float) Math.PI) * 1.4F * amt;

		// Wings flap fast while airborne, fold at rest on the ground
		float flap = state.flapping ? (class_3532.method_15374(state.field_53328 * 1.6F) + 1.0F) * 0.9F : 0.0F;
		// flap = (sin(age * 1.6) + 1) * 0.9, which ranges from 0 to 1.8 rad and is never negative,
		// so the wings only swing outward. The roll is mirrored between the two sides.
		this.rightWing.field_3674 = flap;
		this.leftWing.field_3674 = -flap;

		// Peck on attack
		if (state.attack > 0.0F) {
			// Added after the head pitch is set, so the peck sits on top of the look pitch. It
			// peaks at 0.9 rad when attack is 0.5 and is back to 0 at 1.
			this.head.field_3654 += class_3532.method_15374(state.attack * (float) Math.PI) * 0.9F;
		}
	}
}
