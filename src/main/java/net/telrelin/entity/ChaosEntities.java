/*
 * Registers each custom entity type of the mod, keeps each one in a public static field, and
 * offers fixed groupings of those fields as lists. register() must run before any field or list is
 * used: it fills all seventeen fields in one pass, each through the private helper that builds a
 * registry key from the mod id and a path and hands the built type to the registry. eventMobs(),
 * all() and bosses() read the fields at call time, so they only see types that register() has
 * already stored.
 */
package net.telrelin.entity;

import java.util.ArrayList;
import java.util.List;

import net.telrelin.TelreLin;
import net.telrelin.entity.boss.ChaosBoss;
import net.telrelin.entity.boss.InfernoTitan;
import net.telrelin.entity.boss.Lich;
import net.telrelin.entity.boss.PhantomKing;
import net.telrelin.entity.boss.VoidWarden;
import net.telrelin.entity.boss.ZombieTitan;
import net.telrelin.entity.chaosling.ChaoslingEntity;
import net.telrelin.entity.dealliger.DealligerEntity;
import net.telrelin.entity.duck.DuckEntity;
import net.telrelin.entity.duck.MallardEntity;
import net.telrelin.entity.mob.ButterflyEntity;
import net.telrelin.entity.mob.ChipThiefEntity;
import net.telrelin.entity.mob.GoblinEntity;
import net.telrelin.entity.mob.GoldenChickenEntity;
import net.telrelin.entity.mob.PinataEntity;
import net.telrelin.entity.mob.PizzaCourierEntity;
import net.telrelin.entity.mob.SkyPirateEntity;
import net.telrelin.entity.mob.TaxCollectorEntity;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityType;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1588;
import net.minecraft.class_2378;
import net.minecraft.class_2902;
import net.minecraft.class_3481;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9169;

public final class ChaosEntities {
    /**
     * These fields stay null until register() assigns them, and List.of throws
     * NullPointerException on a null element, so calling the grouping methods before register()
     * fails.
     */
    public static class_1299<InfernoTitan> INFERNO_TITAN;
    public static class_1299<VoidWarden> VOID_WARDEN;
    public static class_1299<Lich> LICH;
    public static class_1299<DuckEntity> DUCK;

    /**
     * These eight and the five in the next group are what eventMobs() returns; the four above are
     * the rest of all().
     */
    public static class_1299<GoblinEntity> GOBLIN;
    public static class_1299<ChipThiefEntity> CHIP_THIEF;
    public static class_1299<GoldenChickenEntity> GOLDEN_CHICKEN;
    public static class_1299<PinataEntity> PINATA;
    public static class_1299<TaxCollectorEntity> TAX_COLLECTOR;
    public static class_1299<PizzaCourierEntity> PIZZA_COURIER;
    public static class_1299<SkyPirateEntity> SKY_PIRATE;
    public static class_1299<ButterflyEntity> BUTTERFLY;

    public static class_1299<ZombieTitan> ZOMBIE_TITAN;
    public static class_1299<PhantomKing> PHANTOM_KING;
    public static class_1299<DealligerEntity> DEALLIGER;
    public static class_1299<MallardEntity> MALLARD;
    public static class_1299<ChaoslingEntity> CHAOSLING;

    private ChaosEntities() {
    }

    /**
     * Each call has the same shape: a Fabric mob builder given the constructor, a class_1311 spawn
     * group and a lambda supplying the attribute set, then width and height through method_17687
     * and a tracking range through method_27299. No entry reads another field, so the order here
     * only decides registration order.
     */
    public static void register() {
        // method_19947 marks the type fire immune; only the inferno titan and the lich get it.
        INFERNO_TITAN = register("inferno_titan", FabricEntityType.Builder.createMob(InfernoTitan::new, class_1311.field_6302, mob -> mob.defaultAttributes(InfernoTitan::createAttributes))
                .method_17687(1.6F, 3.3F).method_19947().method_27299(10));
        VOID_WARDEN = register("void_warden", FabricEntityType.Builder.createMob(VoidWarden::new, class_1311.field_6302, mob -> mob.defaultAttributes(VoidWarden::createAttributes))
                .method_17687(0.8F, 3.2F).method_27299(10));
        LICH = register("lich", FabricEntityType.Builder.createMob(Lich::new, class_1311.field_6302, mob -> mob.defaultAttributes(Lich::createAttributes))
                .method_17687(0.9F, 2.4F).method_19947().method_27299(10));
        DUCK = register("duck", FabricEntityType.Builder.createMob(DuckEntity::new, class_1311.field_6302, mob -> mob.defaultAttributes(DuckEntity::createAttributes))
                .method_17687(0.45F, 0.8F).method_27299(8));
        // spawnRestriction is chained onto the result of defaultAttributes inside the lambda, so
        // it configures the same mob builder, and moving the closing parenthesis would change
        // which object receives it. A goblin may spawn only at a block Y below 40 that also passes
        // the darkness check of class_1588.method_20679, so Y 39 can qualify and Y 40 never does.
        GOBLIN = register("goblin", FabricEntityType.Builder.createMob(GoblinEntity::new, class_1311.field_6302, mob -> mob.defaultAttributes(GoblinEntity::createAttributes)
                .spawnRestriction(class_9169.field_48745,
                        class_2902.class_2903.field_13203,
                        (type, level, reason, pos, random) -> pos.method_10264() < 40 && class_1588.method_20679(level, pos, random)))
                .method_17687(0.5F, 1.1F).method_27299(8));
        CHIP_THIEF = register("chip_thief", FabricEntityType.Builder.createMob(ChipThiefEntity::new, class_1311.field_6294, mob -> mob.defaultAttributes(ChipThiefEntity::createAttributes))
                .method_17687(0.5F, 1.1F).method_27299(8));
        // Golden chickens need both conditions: the block directly under the spawn position
        // carries the class_3481.field_35567 tag, and the light value read by method_22335 with a
        // zero argument is above 8.
        GOLDEN_CHICKEN = register("golden_chicken", FabricEntityType.Builder.createMob(GoldenChickenEntity::new, class_1311.field_6294, mob -> mob.defaultAttributes(GoldenChickenEntity::createAttributes)
                .spawnRestriction(class_9169.field_48745,
                        class_2902.class_2903.field_13203,
                        (type, level, reason, pos, random) -> level.method_8320(pos.method_10074()).method_26164(class_3481.field_35567) && level.method_22335(pos, 0) > 8))
                .method_17687(0.45F, 0.8F).method_27299(8));
        PINATA = register("pinata", FabricEntityType.Builder.createMob(PinataEntity::new, class_1311.field_6294, mob -> mob.defaultAttributes(PinataEntity::createAttributes))
                .method_17687(0.9F, 1.6F).method_27299(8));
        TAX_COLLECTOR = register("tax_collector", FabricEntityType.Builder.createMob(TaxCollectorEntity::new, class_1311.field_6294, mob -> mob.defaultAttributes(TaxCollectorEntity::createAttributes))
                .method_17687(0.6F, 2.2F).method_27299(10));
        PIZZA_COURIER = register("pizza_courier", FabricEntityType.Builder.createMob(PizzaCourierEntity::new, class_1311.field_6294, mob -> mob.defaultAttributes(PizzaCourierEntity::createAttributes))
                .method_17687(0.6F, 1.95F).method_27299(10));
        // Sky pirates use the opposite height rule to goblins, a block Y strictly above 120, plus
        // class_1588.method_20680 with all five arguments passed through.
        SKY_PIRATE = register("sky_pirate", FabricEntityType.Builder.createMob(SkyPirateEntity::new, class_1311.field_6302, mob -> mob.defaultAttributes(SkyPirateEntity::createAttributes)
                .spawnRestriction(class_9169.field_48745,
                        class_2902.class_2903.field_13203,
                        (type, level, reason, pos, random) -> pos.method_10264() > 120 && class_1588.method_20680(type, level, reason, pos, random)))
                .method_17687(0.6F, 1.99F).method_27299(8));
        // Butterflies check only light, with the same above-8 threshold as golden chickens; height
        // and the block below are not consulted.
        BUTTERFLY = register("butterfly", FabricEntityType.Builder.createMob(ButterflyEntity::new, class_1311.field_6303, mob -> mob.defaultAttributes(ButterflyEntity::createAttributes)
                .spawnRestriction(class_9169.field_48745,
                        class_2902.class_2903.field_13203,
                        (type, level, reason, pos, random) -> level.method_22335(pos, 0) > 8))
                .method_17687(0.4F, 0.3F).method_27299(8));
        ZOMBIE_TITAN = register("zombie_titan", FabricEntityType.Builder.createMob(ZombieTitan::new, class_1311.field_6302, mob -> mob.defaultAttributes(ZombieTitan::createAttributes))
                .method_17687(1.6F, 4.2F).method_27299(10));
        // The phantom king is the only type wider (2.6) than it is tall (1.0), and it has the
        // largest tracking range value, 12.
        PHANTOM_KING = register("phantom_king", FabricEntityType.Builder.createMob(PhantomKing::new, class_1311.field_6302, mob -> mob.defaultAttributes(PhantomKing::createAttributes))
                .method_17687(2.6F, 1.0F).method_27299(12));
        // The dealliger alone uses class_1311.field_17715 as its spawn group.
        DEALLIGER = register("dealliger", FabricEntityType.Builder.createMob(DealligerEntity::new, class_1311.field_17715, mob -> mob.defaultAttributes(DealligerEntity::createAttributes))
                .method_17687(0.6F, 2.1F).method_27299(10));
        // Mallards and chaoslings delegate to a static checkSpawnRules on their own class, so
        // their conditions live there. With the goblin, golden chicken, sky pirate and butterfly,
        // these are the six types that register a spawn restriction at all.
        MALLARD = register("mallard", FabricEntityType.Builder.createMob(MallardEntity::new, class_1311.field_6294, mob -> mob.defaultAttributes(MallardEntity::createAttributes)
                .spawnRestriction(class_9169.field_48745,
                        class_2902.class_2903.field_13203,
                        MallardEntity::checkSpawnRules))
                .method_17687(0.45F, 0.8F).method_27299(8));
        CHAOSLING = register("chaosling", FabricEntityType.Builder.createMob(ChaoslingEntity::new, class_1311.field_6302, mob -> mob.defaultAttributes(ChaoslingEntity::createAttributes)
                .spawnRestriction(class_9169.field_48745,
                        class_2902.class_2903.field_13203,
                        ChaoslingEntity::checkSpawnRules))
                .method_17687(0.5F, 0.9F).method_27299(8));
    }

    /**
     * Returns an immutable list of the thirteen types in field order, built anew on every call, so
     * it reflects the fields as they are now.
     */
    public static List<class_1299<?>> eventMobs() {
        return List.of(GOBLIN, CHIP_THIEF, GOLDEN_CHICKEN, PINATA, TAX_COLLECTOR,
                PIZZA_COURIER, SKY_PIRATE, BUTTERFLY, ZOMBIE_TITAN, PHANTOM_KING, DEALLIGER, MALLARD, CHAOSLING);
    }

    /**
     * Copies the other four types into a mutable ArrayList and appends eventMobs(), giving
     * seventeen entries; callers may change the result without affecting later calls.
     */
    public static List<class_1299<?>> all() {
        var out = new ArrayList<class_1299<?>>(List.of(INFERNO_TITAN, VOID_WARDEN, LICH, DUCK));
        out.addAll(eventMobs());
        return out;
    }

    /**
     * Only these three fields are typed as ChaosBoss subclasses, which lets callers use phase and
     * boss bar methods without casts; ZOMBIE_TITAN and PHANTOM_KING are not part of this list.
     */
    public static List<class_1299<? extends ChaosBoss>> bosses() {
        return List.of(INFERNO_TITAN, VOID_WARDEN, LICH);
    }

    /**
     * Builds a key in the entity type registry from TelreLin.id(path), passes that same key to the
     * builder's method_5905 so the built type carries its own key, and registers the result under
     * it; the cast only restores the builder's type parameter on the returned value.
     */
    @SuppressWarnings("unchecked")
    private static <T extends class_1297> class_1299<T> register(String path, class_1299.class_1300<T> builder) {
        class_5321<class_1299<?>> key = class_5321.method_29179(class_7924.field_41266, TelreLin.id(path));
        return (class_1299<T>) class_2378.method_39197(class_7923.field_41177, key, builder.method_5905(key));
    }
}
