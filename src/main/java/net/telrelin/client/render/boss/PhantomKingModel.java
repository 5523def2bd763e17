/*
 * Builds and animates a flat winged figure drawn from ChaosBossRenderState on a 64 by 64 texture.
 * Body is the single root child, and head, tail and two-segment wings all nest beneath it.
 * method_2819 drives a wing flap and a tail undulation from one shared beat of field_53328. The
 * tail uses sine where the wings use cosine, so the tail runs a quarter cycle off the flap, with
 * pitch between -0.3 and 0.1. Body pitch then tilts the whole figure, and cast finally spreads the
 * inner wings.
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
 * The Phantom King — a sweeping, winged spectral noble. A central body with two long wings
 * that flap over time; when casting they spread wide. Tail trails behind.
 */
@Environment(EnvType.CLIENT)
public class PhantomKingModel extends class_583<ChaosBossRenderState> {
    public static final class_5601 LAYER = new class_5601(TelreLin.id("phantom_king"), "main");

    private final class_630 body;
    private final class_630 tail;
    private final class_630 rightWing;
    private final class_630 rightTip;
    private final class_630 leftWing;
    private final class_630 leftTip;

    /**
     * The tips are looked up under their wings, and the tail and wings under body, as createLayer
     * nests them; head and crown are not kept because nothing here animates them.
     */
    public PhantomKingModel(class_630 root) {
        super(root);
        this.body = root.method_32086("body");
        this.tail = this.body.method_32086("tail");
        this.rightWing = this.body.method_32086("right_wing");
        this.rightTip = this.rightWing.method_32086("right_tip");
        this.leftWing = this.body.method_32086("left_wing");
        this.leftTip = this.leftWing.method_32086("left_tip");
    }

    public static class_5607 createLayer() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();

        // Every other part descends from body, so the pitch set on body in method_2819 tilts the
        // whole model.
        class_5610 body = root.method_32117("body", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-4.0f, -1.5f, -5.0f, 8.0f, 3.0f, 10.0f), class_5603.method_32090(0.0f, 20.0f, 0.0f));

        // Head + crown.
        class_5610 head = body.method_32117("head", class_5606.method_32108()
                .method_32101(0, 14).method_32097(-4.0f, -1.5f, -5.0f, 8.0f, 3.0f, 5.0f),
                class_5603.method_32091(0.0f, 0.0f, -5.0f, 0.2f, 0.0f, 0.0f));
        head.method_32117("crown", class_5606.method_32108()
                .method_32101(26, 14).method_32097(-3.0f, -3.5f, -4.0f, 6.0f, 2.0f, 4.0f), class_5603.field_27701);

        body.method_32117("tail", class_5606.method_32108()
                .method_32101(36, 0).method_32097(-2.0f, -1.0f, 0.0f, 4.0f, 2.0f, 6.0f), class_5603.method_32090(0.0f, 0.0f, 5.0f));

        // Wings: each wing and its tip are separate parts so they can be swept independently.
        class_5610 rightWing = body.method_32117("right_wing", class_5606.method_32108()
                .method_32101(0, 24).method_32097(-10.0f, -0.5f, -4.0f, 10.0f, 1.0f, 8.0f), class_5603.method_32090(-4.0f, -1.0f, 0.0f));
        // The tip pivot at x -10 is the outer edge of the 10-wide wing box, so the tip hinges at
        // the wing's end; the left side mirrors this at +10.
        rightWing.method_32117("right_tip", class_5606.method_32108()
                .method_32101(0, 34).method_32097(-12.0f, -0.5f, -3.0f, 12.0f, 1.0f, 6.0f), class_5603.method_32090(-10.0f, 0.0f, 0.0f));
        class_5610 leftWing = body.method_32117("left_wing", class_5606.method_32108()
                .method_32101(0, 24).method_32096().method_32097(0.0f, -0.5f, -4.0f, 10.0f, 1.0f, 8.0f), class_5603.method_32090(4.0f, -1.0f, 0.0f));
        leftWing.method_32117("left_tip", class_5606.method_32108()
                .method_32101(0, 34).method_32096().method_32097(0.0f, -0.5f, -3.0f, 12.0f, 1.0f, 6.0f), class_5603.method_32090(10.0f, 0.0f, 0.0f));

        return class_5607.method_32110(data, 64, 64);
    }

    @Override
    public void method_2819(ChaosBossRenderState state) {
        super.method_2819(state);
        float age = state.field_53328;

        // Wing flap — a slow rhythmic beat.
        float beat = age * 0.25f;
        // The flap stays within ±0.45. The two wings take it with opposite signs, so the two sides
        // move as mirror images.
        float flap = class_3532.method_15362(beat) * 0.45f;
        this.rightWing.field_3674 = flap;
        this.leftWing.field_3674 = -flap;
        // Tips add 0.8 of the flap on top of the wing they hang from, so at a flap of 0.45 a tip
        // is turned 0.81 in total.
        this.rightTip.field_3674 = flap * 0.8f;
        this.leftTip.field_3674 = -flap * 0.8f;

        // Tail trails with a subtle undulation.
        this.tail.field_3654 = class_3532.method_15374(beat) * 0.2f - 0.1f;

        // Body pitch comes from the state's degree value times pi / 180.
        this.body.field_3654 = state.field_53448 * 0.017453292f;

        // Casting: spread the wings wide.
        if (state.cast > 0.0f) {
            // Only the inner wings blend toward ±0.7 by cast. The tips keep their flap roll
            // relative to the spread wing, so they still beat at full cast.
            this.rightWing.field_3674 = class_3532.method_16439(state.cast, this.rightWing.field_3674, 0.7f);
            this.leftWing.field_3674 = class_3532.method_16439(state.cast, this.leftWing.field_3674, -0.7f);
        }
    }
}
