/*
 * Builds and animates a hovering caster model drawn from ChaosBossRenderState on a 64 by 64
 * texture. Every visible part hangs under an empty "floating" group, so a single offset on that
 * group in method_2819 moves the whole figure. A staff and orb are chained under the right arm.
 * method_2819 sets the idle bob and head angles first, then the arm sway, then the attack, and
 * then the cast blend.
 */
package net.telrelin.client.render.boss;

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

/**
 * The Lich — a floating caster: a levitating robed body with a crowned head and a tall,
 * orb-topped staff held in the right hand, idly bobbing. Casting animations raise both arms.
 */
@Environment(EnvType.CLIENT)
public class LichModel extends class_583<ChaosBossRenderState> {
    public static final class_5601 LAYER = new class_5601(TelreLin.id("lich"), "main");

    private final class_630 floating;
    private final class_630 head;
    private final class_630 rightArm;
    private final class_630 leftArm;

    /**
     * Head and both arms are looked up under floating rather than under root, matching where
     * createLayer attaches them.
     */
    public LichModel(class_630 root) {
        super(root);
        this.floating = root.method_32086("floating");
        this.head = this.floating.method_32086("head");
        this.rightArm = this.floating.method_32086("right_arm");
        this.leftArm = this.floating.method_32086("left_arm");
    }

    public static class_5607 createLayer() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();

        // This group has no boxes and uses the zero pose; it exists only as the shared parent for
        // the float offset.
        class_5610 floating = root.method_32117("floating", class_5606.method_32108(), class_5603.field_27701);
        floating.method_32117("robe", class_5606.method_32108()
                .method_32101(0, 16).method_32097(-5.0f, 0.0f, -3.0f, 10.0f, 20.0f, 6.0f), class_5603.method_32090(0.0f, 4.0f, 0.0f));

        class_5610 head = floating.method_32117("head", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-4.0f, -8.0f, -4.0f, 8.0f, 8.0f, 8.0f), class_5603.method_32090(0.0f, 4.0f, 0.0f));
        head.method_32117("crown", class_5606.method_32108()
                .method_32101(32, 0).method_32097(-4.0f, -10.0f, -4.0f, 8.0f, 2.0f, 8.0f), class_5603.field_27701);

        // Staff-bearing (right) arm; the staff is tilted forward.
        class_5610 rightArm = floating.method_32117("right_arm", class_5606.method_32108()
                .method_32101(32, 16).method_32097(-2.0f, -1.0f, -1.5f, 3.0f, 14.0f, 3.0f), class_5603.method_32090(-6.5f, 5.0f, 0.0f));
        // The staff is a child of the right arm and the orb a zero-pose child of the staff, so arm
        // pitch carries both, while the staff's own 0.3 x rotation keeps it tilted.
        class_5610 staff = rightArm.method_32117("staff", class_5606.method_32108()
                .method_32101(44, 16).method_32097(-0.5f, -16.0f, -0.5f, 1.0f, 22.0f, 1.0f),
                class_5603.method_32091(-0.5f, 12.0f, 0.0f, 0.3f, 0.0f, 0.0f));
        staff.method_32117("orb", class_5606.method_32108()
                .method_32101(48, 16).method_32097(-1.5f, -19.0f, -1.5f, 3.0f, 3.0f, 3.0f), class_5603.field_27701);

        floating.method_32117("left_arm", class_5606.method_32108()
                .method_32101(32, 16).method_32096().method_32097(-1.0f, -1.0f, -1.5f, 3.0f, 14.0f, 3.0f),
                class_5603.method_32090(6.5f, 5.0f, 0.0f));

        return class_5607.method_32110(data, 64, 64);
    }

    @Override
    public void method_2819(ChaosBossRenderState state) {
        super.method_2819(state);
        float age = state.field_53328;

        // Idle float.
        this.floating.field_3656 += class_3532.method_15374(age * 0.1f) * 1.5f - 2.0f;

        this.head.field_3675 = state.field_53447 * 0.017453292f;
        this.head.field_3654 = state.field_53448 * 0.017453292f;

        // Gentle arm sway in place of a walk cycle for a floating caster.
        this.rightArm.field_3654 = -0.3f + class_3532.method_15374(age * 0.08f) * 0.05f;
        // The left arm sways twice as far as the right arm (±0.1) and runs one radian out of step.
        // The right arm rests at -0.3 ± 0.05.
        this.leftArm.field_3654 = class_3532.method_15374(age * 0.08f + 1.0f) * 0.1f;
        this.leftArm.field_3674 = -0.1f;

        if (state.attack > 0.0f) {
            // Only the staff arm reacts to attack, dipping by up to 1.4 at attack 0.5.
            this.rightArm.field_3654 -= class_3532.method_15374(state.attack * 3.1415927f) * 1.4f;
        }

        // Casting: raise the staff arm and channel with the off hand.
        if (state.cast > 0.0f) {
            // At cast 1 both arms end at exactly -2.6 whatever the sway or attack left, and the
            // left arm's roll goes from -0.1 to -0.4.
            this.rightArm.field_3654 = class_3532.method_16439(state.cast, this.rightArm.field_3654, -2.6f);
            this.leftArm.field_3654 = class_3532.method_16439(state.cast, this.leftArm.field_3654, -2.6f);
            this.leftArm.field_3674 -= state.cast * 0.3f;
        }
    }
}
