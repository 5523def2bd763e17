/*
 * Builds and animates a six-part humanoid model drawn from ChaosBossRenderState. createLayer
 * defines the part tree and box sizes against a 128 by 64 texture, and the constructor fetches the
 * named parts from the root it is given. method_2819 then sets their angles in a fixed order: walk
 * and idle sway first, then the attack slam adds to arm pitch, then cast blends the arms from that
 * result, and finally phase 3 adds a head roll.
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
 * The Inferno Titan — a hulking brute with horns and a heavy stance.
 * Primarily melee-oriented.
 */
@Environment(EnvType.CLIENT)
public class InfernoTitanModel extends class_583<ChaosBossRenderState> {
    public static final class_5601 LAYER = new class_5601(TelreLin.id("inferno_titan"), "main");

    private final class_630 head;
    private final class_630 body;
    private final class_630 rightArm;
    private final class_630 leftArm;
    private final class_630 rightLeg;
    private final class_630 leftLeg;

    /**
     * Each lookup string matches a direct root child added in createLayer, so renaming a part in
     * one place needs the same rename in the other.
     */
    public InfernoTitanModel(class_630 root) {
        super(root);
        this.head = root.method_32086("head");
        this.body = root.method_32086("body");
        this.rightArm = root.method_32086("right_arm");
        this.leftArm = root.method_32086("left_arm");
        this.rightLeg = root.method_32086("right_leg");
        this.leftLeg = root.method_32086("left_leg");
    }

    public static class_5607 createLayer() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();

        // The horns are children of head, so their poses are relative to it and they turn with
        // every head angle set in method_2819.
        class_5610 head = root.method_32117("head", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-4.0f, -8.0f, -4.0f, 8.0f, 8.0f, 8.0f), class_5603.method_32090(0.0f, 2.0f, 0.0f));
        head.method_32117("right_horn", class_5606.method_32108()
                .method_32101(32, 0).method_32097(-1.0f, -5.0f, -1.0f, 2.0f, 5.0f, 2.0f),
                class_5603.method_32091(-3.0f, -7.0f, 0.0f, 0.0f, 0.0f, -0.5f));
        // This uses the same texture region and box as the right horn, but method_32096 comes
        // before the box, and the pose mirrors x and the last rotation (3 against -3, 0.5 against
        // -0.5).
        head.method_32117("left_horn", class_5606.method_32108()
                .method_32101(32, 0).method_32096().method_32097(-1.0f, -5.0f, -1.0f, 2.0f, 5.0f, 2.0f),
                class_5603.method_32091(3.0f, -7.0f, 0.0f, 0.0f, 0.0f, 0.5f));

        root.method_32117("body", class_5606.method_32108()
                .method_32101(0, 16).method_32097(-6.0f, 0.0f, -3.5f, 12.0f, 12.0f, 7.0f), class_5603.method_32090(0.0f, 2.0f, 0.0f));

        class_5610 rightArm = root.method_32117("right_arm", class_5606.method_32108()
                .method_32101(40, 16).method_32097(-4.0f, -2.0f, -2.5f, 5.0f, 14.0f, 5.0f), class_5603.method_32090(-7.0f, 4.0f, 0.0f));
        // The pad uses the zero pose, so it sits at the arm pivot and follows every arm swing.
        rightArm.method_32117("right_pad", class_5606.method_32108()
                .method_32101(24, 36).method_32097(-5.0f, -4.0f, -3.5f, 7.0f, 3.0f, 7.0f), class_5603.field_27701);
        class_5610 leftArm = root.method_32117("left_arm", class_5606.method_32108()
                .method_32101(40, 16).method_32096().method_32097(-1.0f, -2.0f, -2.5f, 5.0f, 14.0f, 5.0f), class_5603.method_32090(7.0f, 4.0f, 0.0f));
        leftArm.method_32117("left_pad", class_5606.method_32108()
                .method_32101(24, 36).method_32096().method_32097(-2.0f, -4.0f, -3.5f, 7.0f, 3.0f, 7.0f), class_5603.field_27701);

        root.method_32117("right_leg", class_5606.method_32108()
                .method_32101(0, 36).method_32097(-2.5f, 0.0f, -2.5f, 5.0f, 10.0f, 5.0f), class_5603.method_32090(-3.0f, 14.0f, 0.0f));
        root.method_32117("left_leg", class_5606.method_32108()
                .method_32101(0, 36).method_32096().method_32097(-2.5f, 0.0f, -2.5f, 5.0f, 10.0f, 5.0f), class_5603.method_32090(3.0f, 14.0f, 0.0f));

        return class_5607.method_32110(data, 128, 64);
    }

    @Override
    public void method_2819(ChaosBossRenderState state) {
        super.method_2819(state);
        float limbSwing = state.field_53450;
        float limbSwingAmount = state.field_53451;
        // This is pi / 180, which turns the state's degree values into radians for the head.
        float deg = 0.017453292f;

        this.head.field_3675 = state.field_53447 * deg;
        this.head.field_3654 = state.field_53448 * deg;

        // Adding pi flips the cosine, so the legs swing in counter-phase. At limbSwing 0 and
        // limbSwingAmount 1, the right leg gets 1.2 and the left gets -1.2, and an amount of 0
        // stills both.
        this.rightLeg.field_3654 = class_3532.method_15362(limbSwing * 0.6662f) * 1.2f * limbSwingAmount;
        this.leftLeg.field_3654 = class_3532.method_15362(limbSwing * 0.6662f + 3.1415927f) * 1.2f * limbSwingAmount;

        // Hulking, swaying walk.
        this.rightArm.field_3654 = class_3532.method_15362(limbSwing * 0.6662f + 3.1415927f) * 0.9f * limbSwingAmount;
        // Each arm uses the phase of the opposite leg at 0.9 amplitude.
        this.leftArm.field_3654 = class_3532.method_15362(limbSwing * 0.6662f) * 0.9f * limbSwingAmount;
        this.body.field_3654 = class_3532.method_15374(state.field_53328 * 0.05f) * 0.03f; // heavy breathing rock
        // The idle roll is 0.1 ± 0.04, so it ranges from 0.06 to 0.14, and the left arm takes the
        // negated value as a mirror.
        this.rightArm.field_3674 = 0.1f + class_3532.method_15374(state.field_53328 * 0.07f) * 0.04f;
        this.leftArm.field_3674 = -this.rightArm.field_3674;

        // Melee: overhead slam with both arms.
        if (state.attack > 0.0f) {
            // sin(attack * pi) is 0 at attack 0 and 1 and peaks at 1 for attack 0.5, so both arms
            // dip by up to 1.9 on top of the walk swing.
            float swing = class_3532.method_15374(state.attack * 3.1415927f);
            this.rightArm.field_3654 -= swing * 1.9f;
            this.leftArm.field_3654 -= swing * 1.9f;
        }

        // Cast: arms raised overhead and flung wide.
        if (state.cast > 0.0f) {
            // This blends from the pitch left by the walk and attack steps toward -2.8 by cast. At
            // cast 0.5 an arm at 0 ends at -1.4, and at cast 1 it is exactly -2.8, which overrides
            // the slam.
            this.rightArm.field_3654 = class_3532.method_16439(state.cast, this.rightArm.field_3654, -2.8f);
            this.leftArm.field_3654 = class_3532.method_16439(state.cast, this.leftArm.field_3654, -2.8f);
            this.rightArm.field_3674 += state.cast * 0.35f;
            this.leftArm.field_3674 -= state.cast * 0.35f;
        }

        // Phase 3 and above: the head shakes.
        if (state.phase >= 3) {
            // The head roll stays within ±0.05 and is written only from phase 3 up.
            this.head.field_3674 = class_3532.method_15374(state.field_53328 * 0.9f) * 0.05f;
        }
    }
}
