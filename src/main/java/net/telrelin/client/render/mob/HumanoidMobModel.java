package net.telrelin.client.render.mob;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

/**
 * The shared biped of the human-shaped mobs: head, body, two arms and two legs at player
 * proportions. Subclasses hang their props off these parts and adjust the pose after super.
 */
@Environment(EnvType.CLIENT)
public class HumanoidMobModel extends class_583<ChaosMobRenderState> {
    protected final class_630 head;
    protected final class_630 body;
    protected final class_630 rightArm;
    protected final class_630 leftArm;
    protected final class_630 rightLeg;
    protected final class_630 leftLeg;

    public HumanoidMobModel(class_630 root) {
        super(root);
        // These lookups must match the names used in biped.
        this.head = root.method_32086("head");
        this.body = root.method_32086("body");
        this.rightArm = root.method_32086("right_arm");
        this.leftArm = root.method_32086("left_arm");
        this.rightLeg = root.method_32086("right_leg");
        this.leftLeg = root.method_32086("left_leg");
    }

    /**
     * The bare biped, for subclasses to extend and wrap with {@code class_5607.method_32110(data,
     * 64, 64)}. With {@code slim} the arms are 3 wide instead of 4 and hang half a unit lower.
     */
    protected static class_5609 biped(boolean slim) {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();

        root.method_32117("head", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), class_5603.field_27701);
        root.method_32117("body", class_5606.method_32108()
                .method_32101(16, 16).method_32097(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F), class_5603.field_27701);

        // The arms hang from the shoulders 5 units out; each box starts at its inner edge so it
        // sits flush with the 8-wide body.
        float armWidth = slim ? 3.0F : 4.0F;
        float shoulder = slim ? 2.5F : 2.0F;
        root.method_32117("right_arm", class_5606.method_32108()
                .method_32101(40, 16).method_32097(1.0F - armWidth, -2.0F, -2.0F, armWidth, 12.0F, 4.0F), class_5603.method_32090(-5.0F, shoulder, 0.0F));
        // method_32096 lets the left limbs share the UV regions of the right ones.
        root.method_32117("left_arm", class_5606.method_32108().method_32096()
                .method_32101(40, 16).method_32097(-1.0F, -2.0F, -2.0F, armWidth, 12.0F, 4.0F), class_5603.method_32090(5.0F, shoulder, 0.0F));
        root.method_32117("right_leg", class_5606.method_32108()
                .method_32101(0, 16).method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F), class_5603.method_32090(-1.9F, 12.0F, 0.0F));
        root.method_32117("left_leg", class_5606.method_32108().method_32096()
                .method_32101(0, 16).method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F), class_5603.method_32090(1.9F, 12.0F, 0.0F));

        return data;
    }

    @Override
    public void method_2819(ChaosMobRenderState state) {
        super.method_2819(state);
        MobModels.look(state, this.head);
        MobModels.walk(state, this.rightLeg, this.leftLeg, 1.4F);
        // The arms are passed left first, so each swings opposite the leg on its own side.
        MobModels.walk(state, this.leftArm, this.rightArm, 1.0F);

        // A melee swing lifts the right arm by up to 1.2 rad, peaking halfway through.
        if (state.attack > 0.0F) {
            this.rightArm.field_3654 -= class_3532.method_15374(state.attack * 3.1415927F) * 1.2F;
        }
    }
}
