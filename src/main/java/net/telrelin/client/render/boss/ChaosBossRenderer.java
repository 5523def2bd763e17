/*
 * Renders every ChaosBoss with one class. Per-frame entity data (phase, cast progress, swing) is
 * copied into a ChaosBossRenderState for the models to read. The texture path comes from the id, a
 * uniform scale is applied to the matrices, and when glowing is set the block light is forced to
 * 15.
 */
package net.telrelin.client.render.boss;

import net.telrelin.TelreLin;
import net.telrelin.entity.boss.ChaosBoss;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_583;
import net.minecraft.class_927;

/**
 * Shared boss renderer: per-boss entity texture and scale, with optional full-bright
 * "glow" (block light forced to 15).
 */
@Environment(EnvType.CLIENT)
public class ChaosBossRenderer<T extends ChaosBoss>
        extends class_927<T, ChaosBossRenderState, class_583<ChaosBossRenderState>> {

    private final class_2960 texture;
    private final float scale;
    private final boolean glowing;

    public ChaosBossRenderer(class_5617.class_5618 context, class_583<ChaosBossRenderState> model,
                             String id, float shadowRadius, float scale, boolean glowing) {
        // The shadow radius is multiplied by the scale so it grows with the model. For example,
        // 0.6 at scale 2.1 gives 1.26.
        super(context, model, shadowRadius * scale);
        // The texture resolves to textures/entity/boss/<id>.png under the mod's namespace, so each
        // id needs a matching file.
        this.texture = TelreLin.id("textures/entity/boss/" + id + ".png");
        this.scale = scale;
        this.glowing = glowing;
    }

    @Override
    public ChaosBossRenderState method_55269() {
        return new ChaosBossRenderState();
    }

    @Override
    public void method_62355(T entity, ChaosBossRenderState state, float tickDelta) {
        super.method_62355(entity, state, tickDelta);
        state.phase = entity.phase();
        // Cast progress is (castTicks - tickDelta + 1) / 8, capped at 1, and is 0 when castTicks
        // is not positive. For example, castTicks 4 with tickDelta 0.5 gives 4.5 / 8 = 0.5625, and
        // any castTicks of 8 or more gives 1.
        state.cast = entity.castTicks() > 0
                ? Math.min(1f, (entity.castTicks() - tickDelta + 1f) / 8f) : 0f;
        state.attack = entity.method_6055(tickDelta);
    }

    @Override
    public class_2960 method_3885(ChaosBossRenderState state) {
        return texture;
    }

    @Override
    protected void method_4042(ChaosBossRenderState state, class_4587 matrices) {
        // The same factor on all three axes keeps the model's proportions.
        matrices.method_22905(scale, scale, scale);
    }

    @Override
    protected int method_24087(T entity, class_2338 pos) {
        // Glowing bosses return block light 15 regardless of position. The others keep the value
        // computed by the superclass.
        return glowing ? 15 : super.method_24087(entity, pos);
    }
}
