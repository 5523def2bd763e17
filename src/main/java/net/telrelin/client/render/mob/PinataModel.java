/*
 * Defines a four-legged piñata with a neck, head, ears and tail, and animates only the neck and
 * tail. createLayer builds the parts on a 64 by 64 texture, with head and ears hung under neck.
 * The constructor caches neck and tail by name, and method_2819 sets their rotations each frame
 * from field_53328, adding a faster shake while field_53460 is set.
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
public class PinataModel extends class_583<ChaosMobRenderState> {
    public static final class_5601 LAYER = new class_5601(TelreLin.id("pinata"), "main");

    /**
     * Only these two parts are animated. The legs, head and ears are not cached, so the legs never
     * move.
     */
    private final class_630 neck;
    private final class_630 tail;

    public PinataModel(class_630 root) {
        super(root);
        this.neck = root.method_32086("neck");
        this.tail = root.method_32086("tail");
    }

    public static class_5607 createLayer() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();

        // Donkey-shaped frame.
        root.method_32117("body", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-4.0F, 0.0F, -6.0F, 8.0F, 7.0F, 12.0F), class_5603.method_32090(0.0F, 10.0F, 0.0F));
        // The neck pivots at the front of the body (z -5). Head and ears sit at the field_27701
        // pose under it, so they share its pivot and turn with it.
        class_5610 neck = root.method_32117("neck", class_5606.method_32108()
                .method_32101(40, 0).method_32097(-2.0F, -10.0F, -2.0F, 4.0F, 10.0F, 4.0F), class_5603.method_32090(0.0F, 11.0F, -5.0F));
        neck.method_32117("head", class_5606.method_32108()
                .method_32101(40, 14).method_32097(-2.0F, -13.0F, -5.0F, 4.0F, 3.0F, 5.0F), class_5603.field_27701);
        neck.method_32117("right_ear", class_5606.method_32108()
                .method_32101(56, 0).method_32097(-2.0F, -15.0F, -1.0F, 1.0F, 2.0F, 1.0F), class_5603.field_27701);
        neck.method_32117("left_ear", class_5606.method_32108().method_32096()
                .method_32101(56, 0).method_32097(1.0F, -15.0F, -1.0F, 1.0F, 2.0F, 1.0F), class_5603.field_27701);

        // One cube builder is reused for all four legs; only the pivots differ, at x ±2.5 and z
        // ±4.
        class_5606 leg = class_5606.method_32108().method_32101(0, 19).method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 7.0F, 2.0F);
        root.method_32117("right_front_leg", leg, class_5603.method_32090(-2.5F, 17.0F, -4.0F));
        root.method_32117("left_front_leg", leg, class_5603.method_32090(2.5F, 17.0F, -4.0F));
        root.method_32117("right_hind_leg", leg, class_5603.method_32090(-2.5F, 17.0F, 4.0F));
        root.method_32117("left_hind_leg", leg, class_5603.method_32090(2.5F, 17.0F, 4.0F));

        // The tail pivots at z 6, the back face of the body, which spans z -6 to 6. It starts
        // tilted by 0.4.
        root.method_32117("tail", class_5606.method_32108()
                .method_32101(56, 4).method_32097(-1.0F, 0.0F, 0.0F, 2.0F, 4.0F, 1.0F), class_5603.method_32091(0.0F, 11.0F, 6.0F, 0.4F, 0.0F, 0.0F));

        return class_5607.method_32110(data, 64, 64);
    }

    @Override
    public void method_2819(ChaosMobRenderState state) {
        super.method_2819(state);
        // Slow bobbing, with a faster shake added while the state flag is set.
        float wobble = class_3532.method_15374(state.field_53328 * 0.1F) * 0.05F + (state.field_53460 ? class_3532.method_15374(state.field_53328 * 2.0F) * 0.15F : 0.0F);
        this.neck.field_3674 = wobble;
        // The neck field_3654 takes half the wobble, so a wobble of 0.2 gives 0.1.
        this.neck.field_3654 = wobble * 0.5F;
        // The tail sway ignores field_53460 and stays between -0.3 and 0.3.
        this.tail.field_3674 = class_3532.method_15374(state.field_53328 * 0.3F) * 0.3F;
    }
}
