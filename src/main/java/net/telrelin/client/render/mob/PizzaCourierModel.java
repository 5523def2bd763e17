/*
 * Defines the Pizza Courier entity model and the key it is registered under. createLayer starts
 * from the shared biped mesh, hangs extra boxes off its head and body parts, and bakes the result
 * against a 64x64 texture. Each frame the pose method lets the parent animate first, then
 * overwrites the arm angles so both arms hold a fixed carrying pose.
 */
package net.telrelin.client.render.mob;

import net.telrelin.TelreLin;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/** Pizza Courier: the biped with a cap and visor on the head and a pizza box
 *  held in front of the body. */
@Environment(EnvType.CLIENT)
public class PizzaCourierModel extends HumanoidMobModel {
    /**
     * Layer key, namespaced through TelreLin.id, that pairs this model with its baked geometry.
     */
    public static final class_5601 LAYER = new class_5601(TelreLin.id("pizza_courier"), "main");

    public PizzaCourierModel(class_630 root) {
        super(root);
    }

    public static class_5607 createLayer() {
        class_5609 mesh = biped(false);
        class_5610 root = mesh.method_32111();

        class_5610 head = root.method_32116("head");
        // Box spans -4.5 to 4.5 on X and Z, 9 wide and 9 deep, sitting at the top of the head
        // part.
        head.method_32117("cap", class_5606.method_32108().method_32101(0, 44)
                .method_32097(-4.5F, -8.5F, -4.5F, 9f, 2f, 9f), class_5603.field_27701);
        // The visor runs from Z -7.5 to -4.5, so it juts 3 units forward past the cap's front face
        // at -4.5.
        head.method_32117("visor", class_5606.method_32108().method_32101(40, 44)
                .method_32097(-2.0F, -7.0F, -7.5F, 4f, 1f, 3f), class_5603.field_27701);

        // An 8x2x8 box from Z -12 to -4 and Y 4 to 6, so it floats in front of the body at about
        // hand height.
        root.method_32116("body").method_32117("pizza_box", class_5606.method_32108().method_32101(0, 32)
                .method_32097(-4.0F, 4.0F, -12.0F, 8f, 2f, 8f), class_5603.field_27701);

        // Texture size must match the 64x64 skin; UV offsets above (0,44), (40,44) and (0,32)
        // index into it.
        return class_5607.method_32110(mesh, 64, 64);
    }

    @Override
    public void method_2819(ChaosMobRenderState state) {
        // The parent runs first, so the assignments below replace its arm pitch and roll every
        // frame instead of adding to them; -1.35 radians lifts each arm about 77 degrees, and the
        // opposite-signed 0.15 radian roll mirrors the two arms.
        super.method_2819(state);
        // Both arms raised forward and angled slightly outward, holding the box
        rightArm.field_3654 = -1.35F;
        leftArm.field_3654 = -1.35F;
        rightArm.field_3674 = 0.15F;
        leftArm.field_3674 = -0.15F;
    }
}
