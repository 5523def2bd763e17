package net.telrelin.client.render.mob;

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

/** Golden Chicken: a chicken with beak and wattle whose wings beat while it is off the ground. */
@Environment(EnvType.CLIENT)
public class GoldenChickenModel extends class_583<ChaosMobRenderState> {
    public static final class_5601 LAYER = new class_5601(TelreLin.id("golden_chicken"), "main");

    private final class_630 head;
    private final class_630 rightLeg;
    private final class_630 leftLeg;
    private final class_630 rightWing;
    private final class_630 leftWing;

    public GoldenChickenModel(class_630 root) {
        super(root);
        // These lookups must match the names used in createLayer; the body is not animated.
        this.head = root.method_32086("head");
        this.rightLeg = root.method_32086("right_leg");
        this.leftLeg = root.method_32086("left_leg");
        this.rightWing = root.method_32086("right_wing");
        this.leftWing = root.method_32086("left_wing");
    }

    public static class_5607 createLayer() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();

        class_5610 head = root.method_32117("head", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-2.0F, -6.0F, -2.0F, 4.0F, 6.0F, 3.0F), class_5603.method_32090(0.0F, 15.0F, -4.0F));
        // Beak and wattle are head children with a zero pose, so they follow the look.
        head.method_32117("beak", class_5606.method_32108()
                .method_32101(14, 0).method_32097(-2.0F, -4.0F, -4.0F, 4.0F, 2.0F, 2.0F), class_5603.field_27701);
        head.method_32117("wattle", class_5606.method_32108()
                .method_32101(14, 4).method_32097(-1.0F, -2.0F, -3.0F, 2.0F, 2.0F, 2.0F), class_5603.field_27701);

        // Turned π/2 so the 8-tall box lies along the chicken's length.
        root.method_32117("body", class_5606.method_32108()
                .method_32101(0, 9).method_32097(-3.0F, -4.0F, -3.0F, 6.0F, 8.0F, 6.0F), class_5603.method_32091(0.0F, 16.0F, 0.0F, 1.5707964F, 0.0F, 0.0F));

        root.method_32117("right_leg", class_5606.method_32108()
                .method_32101(26, 0).method_32097(-1.0F, 0.0F, -3.0F, 3.0F, 5.0F, 3.0F), class_5603.method_32090(-2.0F, 19.0F, 1.0F));
        root.method_32117("left_leg", class_5606.method_32108().method_32096()
                .method_32101(26, 0).method_32097(-1.0F, 0.0F, -3.0F, 3.0F, 5.0F, 3.0F), class_5603.method_32090(1.0F, 19.0F, 1.0F));
        root.method_32117("right_wing", class_5606.method_32108()
                .method_32101(24, 13).method_32097(0.0F, 0.0F, -3.0F, 1.0F, 4.0F, 6.0F), class_5603.method_32090(-4.0F, 13.0F, 0.0F));
        root.method_32117("left_wing", class_5606.method_32108().method_32096()
                .method_32101(24, 13).method_32097(-1.0F, 0.0F, -3.0F, 1.0F, 4.0F, 6.0F), class_5603.method_32090(4.0F, 13.0F, 0.0F));

        // This 64x32 size must match the sheet that the UV offsets point into.
        return class_5607.method_32110(data, 64, 32);
    }

    @Override
    public void method_2819(ChaosMobRenderState state) {
        super.method_2819(state);
        MobModels.look(state, this.head);
        MobModels.walk(state, this.rightLeg, this.leftLeg, 1.4F);
        // Airborne the wings open between 0 and 1.6 rad; on the ground they stay folded. The left
        // one is negated to mirror the right.
        float flap = state.flying ? (class_3532.method_15374(state.field_53328 * 1.5F) + 1.0F) * 0.8F : 0.0F;
        this.rightWing.field_3674 = flap;
        this.leftWing.field_3674 = -flap;
    }
}
