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

/** Sky Pirate: the biped with a bandana over the head and a sabre jutting
 *  out of the right hand. */
@Environment(EnvType.CLIENT)
public class SkyPirateModel extends HumanoidMobModel {
    public static final class_5601 LAYER = new class_5601(TelreLin.id("sky_pirate"), "main");

    public SkyPirateModel(class_630 root) {
        super(root);
    }

    /**
     * Bandana on the head, sabre on the right arm. The sabre moves with that arm, so the forward
     * offset in the pose below carries it along.
     */
    public static class_5607 createLayer() {
        class_5609 mesh = biped(true);
        class_5610 root = mesh.method_32111();

        // Slightly wider than the head: reads as a bandana
        root.method_32116("head").method_32117("bandana", class_5606.method_32108().method_32101(0, 32)
                .method_32097(-4.5F, -8.5F, -4.5F, 9f, 3f, 9f), class_5603.field_27701);
        // Sabre held forward from the hand
        root.method_32116("right_arm").method_32117("sabre", class_5606.method_32108().method_32101(40, 32)
                .method_32097(-0.5F, 9.0F, -9.0F, 1f, 2f, 8f), class_5603.field_27701);

        return class_5607.method_32110(mesh, 64, 64);
    }

    @Override
    public void method_2819(ChaosMobRenderState state) {
        // Must run first. The subtraction shifts the angle the base pose just computed by 0.5, so
        // the normal swing is kept, only moved forward.
        super.method_2819(state);
        // Swagger: sword arm raised a little further forward
        rightArm.field_3654 -= 0.5F;
    }
}
