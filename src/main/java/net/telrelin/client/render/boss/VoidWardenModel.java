/*
 * Builds and animates a tall humanoid model drawn from ChaosBossRenderState, with three orbs, on a
 * 64 by 64 texture. createLayer places head, body, long limbs and orbs as direct root children,
 * and the constructor fetches them by the same names. method_2819 layers walk, idle sway, attack
 * and cast onto the limbs, and adds a head position jitter from phase 2. It then places each orb
 * on a circle around the vertical axis. The circle's radius and angular speed both grow with
 * phase.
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
 * The Void Warden — a tall, slender rift guardian composed of a head, torso, four
 * limbs and three orbiting energy orbs. The orbs are root parts that setAngles spins and
 * bobs around the body, orbiting wider and faster in later phases.
 */
@Environment(EnvType.CLIENT)
public class VoidWardenModel extends class_583<ChaosBossRenderState> {
    public static final class_5601 LAYER = new class_5601(TelreLin.id("void_warden"), "main");

    /**
     * This count sizes the array, drives the name loops in the constructor and createLayer, and
     * sets the angle spacing; the parts are named orb0, orb1 and orb2.
     */
    private static final int ORBS = 3;

    private final class_630 head;
    private final class_630 rightArm;
    private final class_630 leftArm;
    private final class_630 rightLeg;
    private final class_630 leftLeg;
    private final class_630[] orbs = new class_630[ORBS];

    public VoidWardenModel(class_630 root) {
        super(root);
        this.head = root.method_32086("head");
        this.rightArm = root.method_32086("right_arm");
        this.leftArm = root.method_32086("left_arm");
        this.rightLeg = root.method_32086("right_leg");
        this.leftLeg = root.method_32086("left_leg");
        // The names built here must match the "orb" + i names added in createLayer.
        for (int i = 0; i < ORBS; i++) {
            this.orbs[i] = root.method_32086("orb" + i);
        }
    }

    public static class_5607 createLayer() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();

        class_5610 head = root.method_32117("head", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-4.0f, -8.0f, -4.0f, 8.0f, 8.0f, 8.0f), class_5603.method_32090(0.0f, -18.0f, 0.0f));
        // Short void-shards rising off the head.
        head.method_32117("shard0", class_5606.method_32108()
                .method_32101(32, 0).method_32097(-0.5f, -4.0f, -0.5f, 1.0f, 4.0f, 1.0f),
                class_5603.method_32091(-3.0f, -8.0f, -3.0f, -0.3f, 0.0f, -0.3f));
        head.method_32117("shard1", class_5606.method_32108()
                .method_32101(32, 0).method_32097(-0.5f, -4.0f, -0.5f, 1.0f, 4.0f, 1.0f),
                class_5603.method_32091(3.0f, -8.0f, -3.0f, -0.3f, 0.0f, 0.3f));
        head.method_32117("shard2", class_5606.method_32108()
                .method_32101(32, 0).method_32097(-0.5f, -5.0f, -0.5f, 1.0f, 5.0f, 1.0f),
                class_5603.method_32091(0.0f, -8.0f, 3.0f, 0.35f, 0.0f, 0.0f));

        root.method_32117("body", class_5606.method_32108()
                .method_32101(0, 16).method_32097(-4.0f, 0.0f, -2.0f, 8.0f, 12.0f, 4.0f), class_5603.method_32090(0.0f, -18.0f, 0.0f));

        // Long, narrow limbs for a towering silhouette.
        root.method_32117("right_arm", class_5606.method_32108()
                .method_32101(24, 16).method_32097(-1.0f, -2.0f, -1.0f, 2.0f, 30.0f, 2.0f), class_5603.method_32090(-5.0f, -16.0f, 0.0f));
        root.method_32117("left_arm", class_5606.method_32108()
                .method_32101(24, 16).method_32096().method_32097(-1.0f, -2.0f, -1.0f, 2.0f, 30.0f, 2.0f),
                class_5603.method_32090(5.0f, -16.0f, 0.0f));
        root.method_32117("right_leg", class_5606.method_32108()
                .method_32101(32, 16).method_32097(-1.0f, 0.0f, -1.0f, 2.0f, 30.0f, 2.0f), class_5603.method_32090(-2.0f, -6.0f, 0.0f));
        root.method_32117("left_leg", class_5606.method_32108()
                .method_32101(32, 16).method_32096().method_32097(-1.0f, 0.0f, -1.0f, 2.0f, 30.0f, 2.0f),
                class_5603.method_32090(2.0f, -6.0f, 0.0f));

        // Orbs are root children rather than body children, so method_2819 places them in root
        // space by setting all three coordinates of each orb on every call.
        for (int i = 0; i < ORBS; i++) {
            root.method_32117("orb" + i, class_5606.method_32108()
                    .method_32101(40, 0).method_32097(-1.5f, -1.5f, -1.5f, 3.0f, 3.0f, 3.0f), class_5603.method_32090(0.0f, -22.0f, 0.0f));
        }

        return class_5607.method_32110(data, 64, 64);
    }

    @Override
    public void method_2819(ChaosBossRenderState state) {
        super.method_2819(state);
        float limbSwing = state.field_53450;
        float limbSwingAmount = state.field_53451;
        float age = state.field_53328;
        // This is pi / 180, which converts the state's head angles from degrees to radians.
        float deg = 0.017453292f;

        this.head.field_3675 = state.field_53447 * deg;
        this.head.field_3654 = state.field_53448 * deg;

        // The legs use the same counter-phase cosine as a walk cycle at 0.8 amplitude: at
        // limbSwing 0 and limbSwingAmount 1 the right leg gets 0.8 and the left gets -0.8.
        this.rightLeg.field_3654 = class_3532.method_15362(limbSwing * 0.6662f) * 0.8f * limbSwingAmount;
        this.leftLeg.field_3654 = class_3532.method_15362(limbSwing * 0.6662f + 3.1415927f) * 0.8f * limbSwingAmount;

        // Arms sway slowly at rest, swing in melee.
        this.rightArm.field_3654 = class_3532.method_15362(limbSwing * 0.6662f + 3.1415927f) * 0.6f * limbSwingAmount;
        this.leftArm.field_3654 = class_3532.method_15362(limbSwing * 0.6662f) * 0.6f * limbSwingAmount;
        // The idle roll is 0.05 ± 0.05, so it ranges from 0 to 0.1, and the left arm takes the
        // negation.
        this.rightArm.field_3674 = 0.05f + class_3532.method_15374(age * 0.09f) * 0.05f;
        this.leftArm.field_3674 = -this.rightArm.field_3674;

        // With swing peaking at 1 for attack 0.5, both arms dip by up to 1.6 on top of the walk
        // swing.
        if (state.attack > 0.0f) {
            float swing = class_3532.method_15374(state.attack * 3.1415927f);
            this.rightArm.field_3654 -= swing * 1.6f;
            this.leftArm.field_3654 -= swing * 1.6f;
        }

        // Cast: arms splayed outward.
        if (state.cast > 0.0f) {
            // Cast adds to the idle roll rather than replacing it, so at cast 1 the right arm's
            // roll is 1.2 to 1.3 and the left arm mirrors it.
            this.rightArm.field_3674 += state.cast * 1.2f;
            this.leftArm.field_3674 -= state.cast * 1.2f;
        }

        // Rage: head jitters in place.
        if (state.phase >= 2) {
            // This moves the head's position, not its angle, by up to 0.25 on x and z, with
            // frequencies of 1.7 and 1.3 so the two axes drift apart.
            this.head.field_3657 = class_3532.method_15374(age * 1.7f) * 0.25f;
            this.head.field_3655 = class_3532.method_15362(age * 1.3f) * 0.25f;
        }

        // Orbit the orbs around the body. Orbit radius and speed grow with the phase.
        float radius = 7.0f + state.phase;
        for (int i = 0; i < ORBS; i++) {
            // Orbs start 2π / 3 apart (0, about 2.09 and about 4.19 radians). Angular speed is
            // 0.08 plus 0.03 per phase, for example 0.14 per unit of age at phase 2.
            float angle = age * (0.08f + state.phase * 0.03f) + i * 6.2831855f / ORBS;
            this.orbs[i].field_3657 = class_3532.method_15362(angle) * radius;
            this.orbs[i].field_3655 = class_3532.method_15374(angle) * radius;
            // The + i term offsets each orb's bob by one radian, so the three orbs do not rise
            // together around y -22.
            this.orbs[i].field_3656 = -22.0f + class_3532.method_15374(age * 0.2f + i) * 1.5f; // gentle bob
            // The spin is identical for every orb: yaw grows by 0.1 and pitch by 0.07 per unit of
            // age.
            this.orbs[i].field_3675 = age * 0.1f;
            this.orbs[i].field_3654 = age * 0.07f;
        }
    }
}
