/*
 * Defines a small winged model whose four wing parts are moved on each frame from field_53328.
 * createLayer places a thin body, antennae and four flat wings on a 32 by 32 texture. The
 * constructor fetches the wings by the same string names from the baked tree, and method_2819 sets
 * their field_3674 as mirrored pairs. Renaming a part in createLayer without doing the same in the
 * constructor breaks the lookup.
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
public class ButterflyModel extends class_583<ChaosMobRenderState> {
    public static final class_5601 LAYER = new class_5601(TelreLin.id("butterfly"), "main");

    /**
     * The wing parts are cached once here, so the per-frame animation does no lookups by name.
     */
    private final class_630 rightWing;
    private final class_630 leftWing;
    private final class_630 rightLowerWing;
    private final class_630 leftLowerWing;

    public ButterflyModel(class_630 root) {
        super(root);
        // The wings are children of body rather than of root, so they are looked up from the body
        // part.
        class_630 body = root.method_32086("body");
        this.rightWing = body.method_32086("right_wing");
        this.leftWing = body.method_32086("left_wing");
        this.rightLowerWing = body.method_32086("right_lower_wing");
        this.leftLowerWing = body.method_32086("left_lower_wing");
    }

    public static class_5607 createLayer() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();

        class_5610 body = root.method_32117("body", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-0.5F, -0.5F, -2.0F, 1.0F, 1.0F, 4.0F), class_5603.method_32090(0.0F, 21.0F, 0.0F));
        body.method_32117("antennae", class_5606.method_32108()
                .method_32101(12, 0).method_32097(-1.5F, -3.0F, -2.0F, 3.0F, 3.0F, 0.0F), class_5603.method_32091(0.0F, 0.0F, 0.0F, -0.4F, 0.0F, 0.0F));
        // Each wing cube has zero height, so it is a flat plane. The right wings extend toward
        // negative x and the left wings toward positive x, from pivots 0.5 to either side of the
        // body centre.
        body.method_32117("right_wing", class_5606.method_32108()
                .method_32101(0, 6).method_32097(-5.0F, 0.0F, -4.0F, 5.0F, 0.0F, 4.0F), class_5603.method_32090(-0.5F, -0.5F, 0.5F));
        // method_32096 is called only for the left-hand cubes. They reuse the right-hand texture
        // offsets, (0,6) for the upper wings and (0,12) for the lower wings.
        body.method_32117("left_wing", class_5606.method_32108().method_32096()
                .method_32101(0, 6).method_32097(0.0F, 0.0F, -4.0F, 5.0F, 0.0F, 4.0F), class_5603.method_32090(0.5F, -0.5F, 0.5F));
        body.method_32117("right_lower_wing", class_5606.method_32108()
                .method_32101(0, 12).method_32097(-4.0F, 0.0F, 0.0F, 4.0F, 0.0F, 3.0F), class_5603.method_32090(-0.5F, -0.5F, 0.5F));
        body.method_32117("left_lower_wing", class_5606.method_32108().method_32096()
                .method_32101(0, 12).method_32097(0.0F, 0.0F, 0.0F, 4.0F, 0.0F, 3.0F), class_5603.method_32090(0.5F, -0.5F, 0.5F));

        return class_5607.method_32110(data, 32, 32);
    }

    @Override
    public void method_2819(ChaosMobRenderState state) {
        super.method_2819(state);
        // flap is the method_15374 result times 0.9 plus 0.3. An inner value of 0 gives 0.3, 1
        // gives 1.2 and -1 gives -0.6, so the wings swing further one way than the other. The
        // factor 1.3 on field_53328 sets the rate.
        float flap = class_3532.method_15374(state.field_53328 * 1.3F) * 0.9F + 0.3F;
        this.rightWing.field_3674 = flap;
        // The left wings take the negated angle so each pair mirrors. The lower wings take 0.85 of
        // it, so a flap of 0.3 becomes 0.255.
        this.leftWing.field_3674 = -flap;
        this.rightLowerWing.field_3674 = flap * 0.85F;
        this.leftLowerWing.field_3674 = -flap * 0.85F;
    }
}
