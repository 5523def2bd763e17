/*
 * Builds a humanoid model from the shared biped base, adds extra cubes to it, and then adjusts the
 * arms on each frame. createLayer starts from biped(false), hangs nose, brim and top_hat under the
 * head part it fetches by name and bow_tie under body, then packs the result onto a 64 by 64
 * texture. method_2819 runs the superclass pose first and then overwrites field_3654 on both arms.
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
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public class BetlligerModel extends HumanoidMobModel {
    public static final class_5601 LAYER = new class_5601(TelreLin.id("betlliger"), "main");

    public BetlligerModel(class_630 root) {
        super(root);
    }

    public static class_5607 createLayer() {
        // The head and body parts used below come from the tree biped(false) builds; method_32116
        // fetches them by name, and the new cubes are added as their children.
        class_5609 data = biped(false);
        class_5610 root = data.method_32111();

        class_5610 head = root.method_32116("head");
        // The texture offsets (32,0), (0,32), (40,32) and (0,44) all fall inside the 64 by 64
        // sheet passed to method_32110, so changing the sheet size means rechecking them.
        head.method_32117("nose", class_5606.method_32108().method_32101(32, 0).method_32097(-1.0F, -3.0F, -6.0F, 2.0F, 4.0F, 2.0F), class_5603.field_27701);
        head.method_32117("brim", class_5606.method_32108().method_32101(0, 32).method_32097(-5.0F, -9.0F, -5.0F, 10.0F, 1.0F, 10.0F), class_5603.field_27701);
        head.method_32117("top_hat", class_5606.method_32108().method_32101(40, 32).method_32097(-3.0F, -13.0F, -3.0F, 6.0F, 4.0F, 6.0F), class_5603.field_27701);

        root.method_32116("body").method_32117("bow_tie", class_5606.method_32108().method_32101(0, 44).method_32097(-2.0F, 0.5F, -3.0F, 4.0F, 2.0F, 1.0F), class_5603.field_27701);

        return class_5607.method_32110(data, 64, 64);
    }

    @Override
    public void method_2819(ChaosMobRenderState state) {
        super.method_2819(state);
        // armWeight falls from 1 to 0 as field_53451 rises from 0 to 0.5. A value of 0 gives 1,
        // 0.25 gives 0.5, and 0.5 or more gives 0 because Math.min caps the product at 1.
        float armWeight = 1.0F - Math.min(1.0F, state.field_53451 * 2.0F);
        // This runs after super, so it replaces the arm field_3654 that the base class set. The
        // call takes armWeight, the current value and 0.35, and both arms get the same treatment.
        this.rightArm.field_3654 = class_3532.method_16439(armWeight, this.rightArm.field_3654, 0.35F);
        this.leftArm.field_3654 = class_3532.method_16439(armWeight, this.leftArm.field_3654, 0.35F);
    }
}
