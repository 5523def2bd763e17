/*
 * Renders any mob type with a chosen model, a fixed scale and a list of texture names. The
 * constructor turns each name into a textures/entity/mob/<name>.png identifier. On each frame
 * method_62355 fills the shared ChaosMobRenderState from the entity, method_3885 picks a texture
 * by state.variant, and method_4042 scales the pose stack by the constructor scale times
 * state.extraScale.
 */
package net.telrelin.client.render.mob;

import net.telrelin.TelreLin;
import net.telrelin.entity.dealliger.DealligerEntity;
import net.telrelin.entity.mob.ButterflyEntity;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1308;
import net.minecraft.class_1321;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_583;
import net.minecraft.class_927;

/**
 * One renderer for every mob of the mod. Used with {@code new ChaosMobRenderer<>(ctx, model,
 * shadowRadius, scale, "texture_name")}. The texture list is indexed by the render state's
 * {@link ChaosMobRenderState#variant} (clamped to the last entry).
 */
@Environment(EnvType.CLIENT)
public class ChaosMobRenderer<T extends class_1308> extends class_927<T, ChaosMobRenderState, class_583<ChaosMobRenderState>> {
    /**
     * Array positions match variant numbers. At least one name is needed, because method_3885
     * indexes with length minus 1.
     */
    private final class_2960[] textures;
    private final float scale;

    public ChaosMobRenderer(class_5617.class_5618 ctx, class_583<ChaosMobRenderState> model, float shadowRadius, float scale, String... textures) {
        // The shadow radius is multiplied by scale so the shadow tracks the model size; 0.5 with a
        // scale of 2 gives 1.0.
        super(ctx, model, shadowRadius * scale);
        this.scale = scale;
        this.textures = new class_2960[textures.length];
        for (int i = 0; i < textures.length; i++) {
            this.textures[i] = TelreLin.id("textures/entity/mob/" + textures[i] + ".png");
        }
    }

    @Override
    public ChaosMobRenderState method_55269() {
        return new ChaosMobRenderState();
    }

    @Override
    public void method_62355(T entity, ChaosMobRenderState state, float tickDelta) {
        // super runs first, so the base state fields are filled before the mob-specific ones.
        super.method_62355(entity, state, tickDelta);
        state.attack = entity.method_6055(tickDelta);
        state.flying = !entity.method_24828();
        // A ButterflyEntity uses its own variant(). A DealligerEntity always gets 0, even if it is
        // also a class_1321. Any other class_1321 gets 1 when method_6181 is true, and everything
        // else gets 0.
        state.variant = entity instanceof ButterflyEntity butterfly ? butterfly.variant()
                : entity instanceof DealligerEntity ? 0
                : entity instanceof class_1321 tameable && tameable.method_6181() ? 1 : 0;
        state.sitting = entity instanceof class_1321 tameable && tameable.method_6172();
        // Always written as 1 here, so the scale in method_4042 reduces to the constructor scale
        // unless something later changes it.
        state.extraScale = 1.0F;
    }

    @Override
    public class_2960 method_3885(ChaosMobRenderState state) {
        // Variants past the end map to the last texture. With two textures, variant 3 gives index
        // min(3, 1), which is 1.
        return this.textures[Math.min(state.variant, this.textures.length - 1)];
    }

    @Override
    protected void method_4042(ChaosMobRenderState state, class_4587 matrices) {
        // The scale is uniform on all three axes. A constructor scale of 0.5 with extraScale 1
        // gives 0.5 on each axis.
        matrices.method_22905(this.scale * state.extraScale, this.scale * state.extraScale, this.scale * state.extraScale);
    }
}
