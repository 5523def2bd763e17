package net.telrelin.client.render.mob;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;
import net.minecraft.class_630;

/** Shared animation helpers for the mod's model classes. */
@Environment(EnvType.CLIENT)
final class MobModels {
    private MobModels() {
    }

    /** Classic cross-legged walk animation, with the swing scaled by {@code amount}. */
    static void walk(ChaosMobRenderState state, class_630 right, class_630 left, float amount) {
        // The swing grows with field_53451, and a value of 0 leaves the limbs straight.
        right.field_3654 = class_3532.method_15362(state.field_53450 * 0.6662F) * amount * state.field_53451;
        // Adding π puts the left limb half a cycle behind, so the pair alternates.
        left.field_3654 = class_3532.method_15362(state.field_53450 * 0.6662F + 3.1415927F) * amount * state.field_53451;
    }

    /** Points the head part along the entity's look direction. */
    static void look(ChaosMobRenderState state, class_630 head) {
        // This converts degrees to radians (π/180).
        head.field_3675 = state.field_53447 * 0.017453292F;
        head.field_3654 = state.field_53448 * 0.017453292F;
    }
}
