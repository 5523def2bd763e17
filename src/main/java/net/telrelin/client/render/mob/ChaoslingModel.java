/*
 * Defines a small biped with horns and a tail, and animates it on each frame from the shared
 * render state. createLayer lays out all parts on a 64 by 32 texture, and the constructor caches
 * the seven animated parts by name. method_2819 applies the head look and the leg and arm swing,
 * then a hop, a tail sway and an optional sitting pose. The sitting pose goes last so it overrides
 * the leg swing.
 */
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

@Environment(EnvType.CLIENT)
public class ChaoslingModel extends class_583<ChaosMobRenderState> {
    public static final class_5601 LAYER = new class_5601(TelreLin.id("chaosling"), "main");

    /**
     * Only top-level parts are cached; the horns are children of head and follow it without their
     * own fields.
     */
    private final class_630 head;
    private final class_630 body;
    private final class_630 rightArm;
    private final class_630 leftArm;
    private final class_630 rightLeg;
    private final class_630 leftLeg;
    private final class_630 tail;

    public ChaoslingModel(class_630 root) {
        super(root);
        this.head = root.method_32086("head");
        this.body = root.method_32086("body");
        this.rightArm = root.method_32086("right_arm");
        this.leftArm = root.method_32086("left_arm");
        this.rightLeg = root.method_32086("right_leg");
        this.leftLeg = root.method_32086("left_leg");
        this.tail = root.method_32086("tail");
    }

    public static class_5607 createLayer() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();

        // Head and body share the pivot y 15, so a shift applied to both keeps them joined.
        class_5610 head = root.method_32117("head", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-3.0F, -6.0F, -3.0F, 6.0F, 6.0F, 6.0F), class_5603.method_32090(0.0F, 15.0F, 0.0F));
        // The horns are mirrored: they sit at x -2 and 2 with opposite last rotations of -0.35 and
        // 0.35.
        head.method_32117("right_horn", class_5606.method_32108()
                .method_32101(24, 0).method_32097(-0.5F, -3.0F, -0.5F, 1.0F, 3.0F, 1.0F), class_5603.method_32091(-2.0F, -6.0F, -1.0F, 0.0F, 0.0F, -0.35F));
        head.method_32117("left_horn", class_5606.method_32108().method_32096()
                .method_32101(24, 0).method_32097(-0.5F, -3.0F, -0.5F, 1.0F, 3.0F, 1.0F), class_5603.method_32091(2.0F, -6.0F, -1.0F, 0.0F, 0.0F, 0.35F));

        root.method_32117("body", class_5606.method_32108()
                .method_32101(0, 12).method_32097(-2.0F, 0.0F, -1.5F, 4.0F, 5.0F, 3.0F), class_5603.method_32090(0.0F, 15.0F, 0.0F));
        root.method_32117("right_arm", class_5606.method_32108()
                .method_32101(14, 12).method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 5.0F, 2.0F), class_5603.method_32090(-3.0F, 15.5F, 0.0F));
        root.method_32117("left_arm", class_5606.method_32108().method_32096()
                .method_32101(14, 12).method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 5.0F, 2.0F), class_5603.method_32090(3.0F, 15.5F, 0.0F));
        root.method_32117("right_leg", class_5606.method_32108()
                .method_32101(22, 12).method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 4.0F, 2.0F), class_5603.method_32090(-1.0F, 20.0F, 0.0F));
        root.method_32117("left_leg", class_5606.method_32108().method_32096()
                .method_32101(22, 12).method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 4.0F, 2.0F), class_5603.method_32090(1.0F, 20.0F, 0.0F));
        // The tail pivots at z 1.5, the back face of the body, which spans z -1.5 to 1.5. It
        // starts tilted by -0.6.
        root.method_32117("tail", class_5606.method_32108()
                .method_32101(0, 20).method_32097(-0.5F, 0.0F, 0.0F, 1.0F, 1.0F, 6.0F), class_5603.method_32091(0.0F, 19.0F, 1.5F, -0.6F, 0.0F, 0.0F));

        return class_5607.method_32110(data, 64, 32);
    }

    @Override
    public void method_2819(ChaosMobRenderState state) {
        super.method_2819(state);
        MobModels.look(state, this.head);
        // The legs swing at 1.4. The arms are passed left first, so each arm moves against the leg
        // on its own side.
        MobModels.walk(state, this.rightLeg, this.leftLeg, 1.4F);
        MobModels.walk(state, this.leftArm, this.rightArm, 1.0F);

        // Taking abs keeps hop at zero or above, and the min factor fades it in with field_53451.
        // At 0.1 the factor is 0.3, so the peak is 0.36; from 1/3 upward the factor is 1 and the
        // peak is 1.2.
        float hop = Math.abs(class_3532.method_15374(state.field_53328 * 0.3F)) * 1.2F * Math.min(1.0F, state.field_53451 * 3.0F);
        // Only head and body get the hop, so the arms and legs keep their positions while the
        // torso bobs.
        this.head.field_3656 -= hop;
        this.body.field_3656 -= hop;

        // The tail field_3675 is recomputed on every frame from field_53328 alone, between -0.5
        // and 0.5 at most.
        this.tail.field_3675 = class_3532.method_15374(state.field_53328 * 0.4F) * 0.5F;

        // When sitting, both legs are set to -π/2 over the walk value. Every other part shifts by
        // +3 on field_3656, the opposite sign to hop, while the legs keep their positions.
        if (state.sitting) {
            this.rightLeg.field_3654 = -1.5707964F;
            this.leftLeg.field_3654 = -1.5707964F;
            this.head.field_3656 += 3.0F;
            this.body.field_3656 += 3.0F;
            this.rightArm.field_3656 += 3.0F;
            this.leftArm.field_3656 += 3.0F;
            this.tail.field_3656 += 3.0F;
        }
    }
}
