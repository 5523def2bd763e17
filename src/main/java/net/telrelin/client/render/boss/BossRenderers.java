/*
 * Registers client-side model layers and entity renderers with the Fabric registries, all from the
 * single static register method. Each renderer factory is a lambda that receives a context and
 * builds its model from a layer that register also declares, looked up through
 * context.method_32167. Bosses share ChaosBossRenderer and differ only in the texture id, base
 * shadow, scale and glow flag. The chaos mobs share ChaosMobRenderer, with a model, two floats and
 * one or more strings.
 */
package net.telrelin.client.render.boss;

import net.telrelin.client.render.duck.DuckModel;
import net.telrelin.client.render.duck.DuckRenderer;
import net.telrelin.client.render.duck.MallardRenderer;
import net.telrelin.client.render.mob.BetlligerModel;
import net.telrelin.client.render.mob.ButterflyModel;
import net.telrelin.client.render.mob.ChaosMobRenderer;
import net.telrelin.client.render.mob.ChaoslingModel;
import net.telrelin.client.render.mob.GoblinModel;
import net.telrelin.client.render.mob.GoldenChickenModel;
import net.telrelin.client.render.mob.PinataModel;
import net.telrelin.client.render.mob.PizzaCourierModel;
import net.telrelin.client.render.mob.SkyPirateModel;
import net.telrelin.client.render.mob.TaxCollectorModel;
import net.telrelin.entity.ChaosEntities;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

/** Client model-layer and renderer wiring for the bosses, ducks and chaos mobs. */
@Environment(EnvType.CLIENT)
public final class BossRenderers {

    private BossRenderers() {
    }

    public static void register() {
        // Boss layers are registered before their renderers below, because each boss renderer
        // factory looks up its model by the matching LAYER.
        EntityModelLayerRegistry.registerModelLayer(InfernoTitanModel.LAYER, InfernoTitanModel::createLayer);
        EntityModelLayerRegistry.registerModelLayer(VoidWardenModel.LAYER, VoidWardenModel::createLayer);
        EntityModelLayerRegistry.registerModelLayer(LichModel.LAYER, LichModel::createLayer);

        EntityModelLayerRegistry.registerModelLayer(DuckModel.LAYER, DuckModel::createLayer);
        // The duck uses its own renderer class, which is passed as a constructor reference rather
        // than through the shared boss or mob renderer.
        EntityRendererRegistry.register(ChaosEntities.DUCK, DuckRenderer::new);

        // The only glowing boss, so its block light is forced to 15. ChaosBossRenderer multiplies
        // the shadow by the scale, giving 0.8 * 1.7 = 1.36, and the id gives the texture path
        // textures/entity/boss/inferno_titan.png.
        EntityRendererRegistry.register(ChaosEntities.INFERNO_TITAN,
                context -> new ChaosBossRenderer<>(context,
                        new InfernoTitanModel(context.method_32167(InfernoTitanModel.LAYER)),
                        "inferno_titan", 0.8f, 1.7f, true));
        // Scale 1.0 leaves both the model size and the 0.5 shadow unchanged.
        EntityRendererRegistry.register(ChaosEntities.VOID_WARDEN,
                context -> new ChaosBossRenderer<>(context,
                        new VoidWardenModel(context.method_32167(VoidWardenModel.LAYER)),
                        "void_warden", 0.5f, 1.0f, false));
        // The shadow becomes 0.5 * 1.25 = 0.625.
        EntityRendererRegistry.register(ChaosEntities.LICH,
                context -> new ChaosBossRenderer<>(context,
                        new LichModel(context.method_32167(LichModel.LAYER)),
                        "lich", 0.5f, 1.25f, false));

        EntityModelLayerRegistry.registerModelLayer(ZombieTitanModel.LAYER, ZombieTitanModel::createLayer);
        EntityModelLayerRegistry.registerModelLayer(PhantomKingModel.LAYER, PhantomKingModel::createLayer);

        // The largest scale here. The shadow becomes 0.6 * 2.1 = 1.26.
        EntityRendererRegistry.register(ChaosEntities.ZOMBIE_TITAN,
                context -> new ChaosBossRenderer<>(context,
                        new ZombieTitanModel(context.method_32167(ZombieTitanModel.LAYER)),
                        "zombie_titan", 0.6f, 2.1f, false));
        // The shadow becomes 0.6 * 1.6 = 0.96.
        EntityRendererRegistry.register(ChaosEntities.PHANTOM_KING,
                context -> new ChaosBossRenderer<>(context,
                        new PhantomKingModel(context.method_32167(PhantomKingModel.LAYER)),
                        "phantom_king", 0.6f, 1.6f, false));

        // Layers for the shared ChaosMobRenderer mobs. One GoblinModel layer serves two entity
        // types further down.
        EntityModelLayerRegistry.registerModelLayer(GoblinModel.LAYER,
                GoblinModel::createLayer);
        EntityModelLayerRegistry.registerModelLayer(GoldenChickenModel.LAYER,
                GoldenChickenModel::createLayer);
        EntityModelLayerRegistry.registerModelLayer(PinataModel.LAYER,
                PinataModel::createLayer);
        EntityModelLayerRegistry.registerModelLayer(TaxCollectorModel.LAYER,
                TaxCollectorModel::createLayer);
        EntityModelLayerRegistry.registerModelLayer(PizzaCourierModel.LAYER,
                PizzaCourierModel::createLayer);
        EntityModelLayerRegistry.registerModelLayer(SkyPirateModel.LAYER,
                SkyPirateModel::createLayer);
        EntityModelLayerRegistry.registerModelLayer(ButterflyModel.LAYER,
                ButterflyModel::createLayer);
        EntityModelLayerRegistry.registerModelLayer(BetlligerModel.LAYER,
                BetlligerModel::createLayer);
        // The mallard gets a separate layer built by the duck factory with false, so its geometry
        // can differ from DuckModel.LAYER while the code stays shared.
        EntityModelLayerRegistry.registerModelLayer(DuckModel.MALLARD_LAYER,
                () -> DuckModel.createLayer(false));
        EntityRendererRegistry.register(ChaosEntities.MALLARD,
                MallardRenderer::new);

        EntityModelLayerRegistry.registerModelLayer(ChaoslingModel.LAYER,
                ChaoslingModel::createLayer);
        // Chaosling passes two strings after the floats, where most mobs pass one and the
        // butterfly passes four.
        EntityRendererRegistry.register(ChaosEntities.CHAOSLING,
                context -> new ChaosMobRenderer<>(context,
                        new ChaoslingModel(context.method_32167(
                                ChaoslingModel.LAYER)),
                        0.3f, 1.0f, "chaosling", "chaosling_tame"));
        EntityRendererRegistry.register(ChaosEntities.DEALLIGER,
                context -> new ChaosMobRenderer<>(context,
                        new BetlligerModel(context.method_32167(
                                BetlligerModel.LAYER)),
                        0.5f, 1.0f, "dealliger"));
        EntityRendererRegistry.register(ChaosEntities.GOBLIN,
                context -> new ChaosMobRenderer<>(context,
                        new GoblinModel(context.method_32167(
                                GoblinModel.LAYER)),
                        0.35f, 0.8f, "goblin"));
        // The chip thief reuses the goblin's model and layer. Only its string argument differs
        // from the goblin registration.
        EntityRendererRegistry.register(ChaosEntities.CHIP_THIEF,
                context -> new ChaosMobRenderer<>(context,
                        new GoblinModel(context.method_32167(
                                GoblinModel.LAYER)),
                        0.35f, 0.8f, "chip_thief"));
        EntityRendererRegistry.register(ChaosEntities.GOLDEN_CHICKEN,
                context -> new ChaosMobRenderer<>(context,
                        new GoldenChickenModel(context.method_32167(
                                GoldenChickenModel.LAYER)),
                        0.3f, 1.0f, "golden_chicken"));
        EntityRendererRegistry.register(ChaosEntities.PINATA,
                context -> new ChaosMobRenderer<>(context,
                        new PinataModel(context.method_32167(
                                PinataModel.LAYER)),
                        0.5f, 1.0f, "pinata"));
        EntityRendererRegistry.register(ChaosEntities.TAX_COLLECTOR,
                context -> new ChaosMobRenderer<>(context,
                        new TaxCollectorModel(context.method_32167(
                                TaxCollectorModel.LAYER)),
                        0.5f, 1.0f, "tax_collector"));
        EntityRendererRegistry.register(ChaosEntities.PIZZA_COURIER,
                context -> new ChaosMobRenderer<>(context,
                        new PizzaCourierModel(context.method_32167(
                                PizzaCourierModel.LAYER)),
                        0.5f, 1.0f, "pizza_courier"));
        EntityRendererRegistry.register(ChaosEntities.SKY_PIRATE,
                context -> new ChaosMobRenderer<>(context,
                        new SkyPirateModel(context.method_32167(
                                SkyPirateModel.LAYER)),
                        0.5f, 1.0f, "sky_pirate"));
        // The smallest first float of all the mobs, and the only registration with four strings.
        EntityRendererRegistry.register(ChaosEntities.BUTTERFLY,
                context -> new ChaosMobRenderer<>(context,
                        new ButterflyModel(context.method_32167(
                                ButterflyModel.LAYER)),
                        0.15f, 1.0f, "butterfly_0", "butterfly_1", "butterfly_2", "butterfly_3"));
    }
}
