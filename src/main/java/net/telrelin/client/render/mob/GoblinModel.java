/*
 * Defines a goblin-like biped with ears, a nose and a sack on its back, animated from the shared
 * render state. createLayer builds the parts on a 64 by 64 texture, and the constructor caches the
 * head and the four limbs by name. method_2819 sets the head look and the limb swing through
 * MobModels, then adds a side flail to the arms that grows with field_53451.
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
public class GoblinModel extends class_583<ChaosMobRenderState> {
    public static final class_5601 LAYER = new class_5601(TelreLin.id("goblin"), "main");

    /**
     * Body is not cached because nothing animates it; the sack is its child and moves with it.
     */
    private final class_630 head;
    private final class_630 rightArm;
    private final class_630 leftArm;
    private final class_630 rightLeg;
    private final class_630 leftLeg;

    public GoblinModel(class_630 root) {
        super(root);
        this.head = root.method_32086("head");
        this.rightArm = root.method_32086("right_arm");
        this.leftArm = root.method_32086("left_arm");
        this.rightLeg = root.method_32086("right_leg");
        this.leftLeg = root.method_32086("left_leg");
    }

    public static class_5607 createLayer() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();

        // Head and body both pivot at y 10. The ears are mirrored at x -4 and 4 with opposite last
        // rotations of 0.3 and -0.3.
        class_5610 head = root.method_32117("head", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-4.0F, -8.0F, -4.0F, 8.0F, 7.0F, 7.0F), class_5603.method_32090(0.0F, 10.0F, 0.0F));
        head.method_32117("right_ear", class_5606.method_32108()
                .method_32101(30, 0).method_32097(-4.0F, -1.5F, -0.5F, 4.0F, 3.0F, 1.0F), class_5603.method_32091(-4.0F, -5.0F, 0.0F, 0.0F, 0.0F, 0.3F));
        head.method_32117("left_ear", class_5606.method_32108().method_32096()
                .method_32101(30, 0).method_32097(0.0F, -1.5F, -0.5F, 4.0F, 3.0F, 1.0F), class_5603.method_32091(4.0F, -5.0F, 0.0F, 0.0F, 0.0F, -0.3F));
        head.method_32117("nose", class_5606.method_32108()
                .method_32101(30, 4).method_32097(-1.0F, -4.0F, -5.0F, 2.0F, 3.0F, 2.0F), class_5603.field_27701);

        class_5610 body = root.method_32117("body", class_5606.method_32108()
                .method_32101(0, 16).method_32097(-3.0F, 0.0F, -2.0F, 6.0F, 7.0F, 4.0F), class_5603.method_32090(0.0F, 10.0F, 0.0F));
        // The sack pivots at z 2, the back face of the body, which spans z -2 to 2.
        body.method_32117("sack", class_5606.method_32108()
                .method_32101(20, 16).method_32097(-3.0F, 0.0F, 0.0F, 6.0F, 6.0F, 4.0F), class_5603.method_32090(0.0F, 0.0F, 2.0F));

        // The arms pivot at y 11 and x ±4, just outside the body's x range of -3 to 3.
        root.method_32117("right_arm", class_5606.method_32108()
                .method_32101(40, 16).method_32097(-1.0F, -1.0F, -1.0F, 2.0F, 7.0F, 2.0F), class_5603.method_32090(-4.0F, 11.0F, 0.0F));
        root.method_32117("left_arm", class_5606.method_32108().method_32096()
                .method_32101(40, 16).method_32097(-1.0F, -1.0F, -1.0F, 2.0F, 7.0F, 2.0F), class_5603.method_32090(4.0F, 11.0F, 0.0F));
        root.method_32117("right_leg", class_5606.method_32108()
                .method_32101(0, 28).method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 7.0F, 2.0F), class_5603.method_32090(-1.5F, 17.0F, 0.0F));
        root.method_32117("left_leg", class_5606.method_32108().method_32096()
                .method_32101(0, 28).method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 7.0F, 2.0F), class_5603.method_32090(1.5F, 17.0F, 0.0F));

        return class_5607.method_32110(data, 64, 64);
    }

    @Override
    public void method_2819(ChaosMobRenderState state) {
        super.method_2819(state);
        MobModels.look(state, this.head);
        MobModels.walk(state, this.rightLeg, this.leftLeg, 1.4F);
        // The arms are passed left first, so each one swings against the leg on its own side, with
        // a smaller amount than the legs (1.2 against 1.4).
        MobModels.walk(state, this.leftArm, this.rightArm, 1.2F);

        // flail scales with field_53451, so it is 0 when that value is 0 and the arms rest at
        // ±0.2. With an inner value of 1 and field_53451 at 0.5, flail is 0.15, giving 0.35 and
        // -0.35.
        float flail = class_3532.method_15374(state.field_53328 * 0.9F) * 0.3F * state.field_53451;
        // walk writes only field_3654, so this field_3674 offset adds to the swing instead of
        // replacing it.
        this.rightArm.field_3674 = 0.2F + flail;
        this.leftArm.field_3674 = -0.2F - flail;
    }
}
