/*
 * Builds and animates the mesh for a humanoid boss. createLayer defines a part tree on a 64x64
 * texture: a head, a body tilted forward with three small spikes on its back, two arms and two
 * legs. The constructor looks up the five moving parts by name, so those names must match the ones
 * createLayer creates. Each frame, the animation method reads the ChaosBossRenderState to set head
 * angles and leg swing. It then builds the arm pose in a fixed order (base forward pose with sway,
 * then attack lift, then cast blend), and each step starts from the previous result.
 */
package net.telrelin.client.render.boss;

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

// Chunky biped: a wide, slightly leaning torso with three bone-tabs on its back and long arms held
// forward. Pose is driven from the render state.
@Environment(EnvType.CLIENT)
public class ZombieTitanModel extends class_583<ChaosBossRenderState> {
	/**
	 * Key the renderer bakes the mesh from; the mesh from createLayer has to be registered under
	 * this key.
	 */
	public static final class_5601 LAYER = new class_5601(TelreLin.id("zombie_titan"), "main");

	private final class_630 head;
	private final class_630 rightArm;
	private final class_630 leftArm;
	private final class_630 rightLeg;
	private final class_630 leftLeg;

	public ZombieTitanModel(class_630 root) {
		super(root);
		// Only these five parts are kept, because the animation moves only them; the body and its
		// spikes stay in their built pose.
		this.head = root.method_32086("head");
		this.rightArm = root.method_32086("right_arm");
		this.leftArm = root.method_32086("left_arm");
		this.rightLeg = root.method_32086("right_leg");
		this.leftLeg = root.method_32086("left_leg");
	}

	public static class_5607 createLayer() {
		class_5609 data = new class_5609();
		class_5610 root = data.method_32111();

		root.method_32117("head",
			class_5606.method_32108().method_32101(0, 0).method_32097(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F),
			class_5603.method_32090(0.0F, 0.0F, -1.0F));

		// The body is pitched forward 0.15 rad. The spikes are added as children of the body, so
		// they lean with it.
		class_5610 body = root.method_32117("body",
			class_5606.method_32108().method_32101(0, 16).method_32097(-5.0F, 0.0F, -3.0F, 10.0F, 12.0F, 6.0F),
			class_5603.method_32091(0.0F, 0.0F, 0.0F, 0.15F, 0.0F, 0.0F));
		// One cube builder is shared by all three spikes. Each spike sits on the body's back face
		// at z 3, at heights 3, 6 and 9, with its own tilt.
		class_5606 boneMesh = class_5606.method_32108()
			.method_32101(32, 0).method_32097(-0.5F, -4.0F, -0.5F, 1.0F, 4.0F, 1.0F);
		body.method_32117("bone_1", boneMesh, class_5603.method_32091(-2.5F, 3.0F, 3.0F, -0.6F, 0.0F, -0.2F));
		body.method_32117("bone_2", boneMesh, class_5603.method_32091(1.5F, 6.0F, 3.0F, -0.8F, 0.0F, 0.3F));
		body.method_32117("bone_3", boneMesh, class_5603.method_32091(-0.5F, 9.0F, 3.0F, -0.7F, 0.0F, 0.0F));

		root.method_32117("right_arm",
			class_5606.method_32108().method_32101(32, 16).method_32097(-3.0F, -2.0F, -2.0F, 4.0F, 16.0F, 4.0F),
			class_5603.method_32090(-6.0F, 2.0F, 0.0F));
		root.method_32117("left_arm",
			class_5606.method_32108().method_32101(32, 16).method_32096().method_32097(-1.0F, -2.0F, -2.0F, 4.0F, 16.0F, 4.0F),
			class_5603.method_32090(6.0F, 2.0F, 0.0F));

		root.method_32117("right_leg",
			class_5606.method_32108().method_32101(0, 36).method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F),
			class_5603.method_32090(-2.5F, 12.0F, 0.0F));
		root.method_32117("left_leg",
			class_5606.method_32108().method_32101(0, 36).method_32096().method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F),
			class_5603.method_32090(2.5F, 12.0F, 0.0F));

		return class_5607.method_32110(data, 64, 64);
	}

	@Override
	public void method_2819(ChaosBossRenderState state) {
		super.method_2819(state);
		float walk = state.field_53450;
		float amt = state.field_53451;

		// Multiplying by pi/180 turns the state's degree angles into the radians the parts use.
		this.head.field_3675 = state.field_53447 * 0.017453292F;
		this.head.field_3654 = state.field_53448 * 0.017453292F;

		// Adding pi puts the legs in opposite phase. The swing amplitude is 1.2 rad scaled by the
		// walk amount, so at amount 0 both legs hang straight.
		this.rightLeg.field_3654 = class_3532.method_15362(walk * 0.6662F) * 1.2F * amt;
		this.leftLeg.field_3654 = class_3532.method_15362(walk * 0.6662F + (float) Math.PI) * 1.2F * amt;

		// Both arms held forward with a slow, stiff sway driven by the entity's age.
		float swing = class_3532.method_15374(state.field_53328 * 0.067F) * 0.08F;
		// -1.45 rad holds the arms almost level in front. The sway is added to one arm and
		// subtracted from the other, so at its ±0.08 peak they move in opposite directions.
		this.rightArm.field_3654 = -1.45F + swing;
		this.leftArm.field_3654 = -1.45F - swing;
		// A small opposite roll on each arm splays them slightly outward.
		this.rightArm.field_3674 = 0.08F;
		this.leftArm.field_3674 = -0.08F;

		// Melee swing: the attack ramp lifts both arms further.
		if (state.attack > 0.0F) {
			// sin(attack * pi) goes 0 → 1 → 0 as attack goes 0 → 0.5 → 1. At attack 0.5 each arm
			// rises a further 0.9 rad, to about -2.35 plus or minus the sway, and then returns.
			float slam = class_3532.method_15374(state.attack * (float) Math.PI);
			this.rightArm.field_3654 -= slam * 0.9F;
			this.leftArm.field_3654 -= slam * 0.9F;
		}

		// Channel: blend both arms toward a raised pose.
		if (state.cast > 0.0F) {
			// Lerps from the pitch computed so far toward -2.9 (arms overhead). At cast 1 the sway
			// and attack are fully replaced; at cast 0.5 the pitch lands halfway.
			this.rightArm.field_3654 = class_3532.method_16439(state.cast, this.rightArm.field_3654, -2.9F);
			this.leftArm.field_3654 = class_3532.method_16439(state.cast, this.leftArm.field_3654, -2.9F);
		}
	}
}
