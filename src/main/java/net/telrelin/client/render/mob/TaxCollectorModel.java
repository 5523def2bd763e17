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

/** Tax Collector: the biped with a brimmed top hat and a briefcase parented
 *  to the right arm. */
@Environment(EnvType.CLIENT)
public class TaxCollectorModel extends HumanoidMobModel {
    public static final class_5601 LAYER = new class_5601(TelreLin.id("tax_collector"), "main");

    public TaxCollectorModel(class_630 root) {
        super(root);
    }

    public static class_5607 createLayer() {
        class_5609 mesh = biped(false);
        class_5610 root = mesh.method_32111();

        class_5610 head = root.method_32116("head");
        // Brim spans y -9 to -8 and x -5 to 5, wider than the 6-wide crown above it.
        head.method_32117("brim", class_5606.method_32108().method_32101(0, 32)
                .method_32097(-5.0F, -9.0F, -5.0F, 10f, 1f, 10f), class_5603.field_27701);
        // Crown spans y -14 to -9, so it sits directly on top of the brim.
        head.method_32117("top_hat", class_5606.method_32108().method_32101(40, 32)
                .method_32097(-3.0F, -14.0F, -3.0F, 6f, 5f, 6f), class_5603.field_27701);

        // 2 wide, 4 tall, 5 deep: a briefcase held in the right hand
        root.method_32116("right_arm").method_32117("briefcase", class_5606.method_32108().method_32101(0, 44)
                .method_32097(-2.0F, 10.0F, -2.5F, 2f, 4f, 5f), class_5603.field_27701);

        return class_5607.method_32110(mesh, 64, 64);
    }

    @Override
    public void method_2819(ChaosMobRenderState state) {
        // Must run first. The multiply scales the angle the base pose just set, so a swing of 1.0
        // becomes 0.4. Only the right arm is damped; the left swings as usual.
        super.method_2819(state);
        // Dampen the arm swing so the briefcase stays close to the body
        rightArm.field_3654 *= 0.4F;
    }
}
