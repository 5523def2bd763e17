/*
 * Creates and registers the mod's items and a creative tab that lists them. register() fills the
 * static item fields through the private register helper, which builds a registry key from the
 * path, gives the settings with that key to a factory and registers the result. Legendary settings
 * add a rarity and a lore line, and mythic settings add two further components. The tab builds its
 * entries lazily from the fields and SPAWN_EGGS, so registerSpawnEggs must have run before that
 * for eggs to appear. List.of rejects nulls, so legendaries, mythics and the random pickers throw
 * if called before register().
 */
package net.telrelin.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Function;

import net.chaoscore.item.CoreItems;
import net.telrelin.TelreLin;
import net.telrelin.block.ChaosBlocks;
import net.telrelin.entity.ChaosEntities;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1299;
import net.minecraft.class_1740;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1826;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_3902;
import net.minecraft.class_4174;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8051;
import net.minecraft.class_9290;
import net.minecraft.class_9334;
import net.minecraft.class_9886;

/** All items and creative-tab wiring. */
public final class ChaosItems {

    /**
     * Null until register() runs, which assigns each of them once.
     */
    public static class_1792 THUNDER_BLADE, EXCAVATOR, BLAST_BOW, CLOUD_BOOTS,
            CHAOS_BLADE, CHAOS_STAFF, ETERNITY_WINGS, VOID_PICKAXE;
    public static class_1792 KNIFE, RAW_DUCK, COOKED_DUCK;

    /** Spawn eggs, collected at registration for the creative tab. */
    public static final List<class_1792> SPAWN_EGGS = new ArrayList<>();

    private ChaosItems() {
    }

    public static void register() {
        THUNDER_BLADE = register("thunder_blade", class_1792::new, legendary("thunder_blade")
                .method_66333(class_9886.field_52590, 4.0F, -2.4F));
        EXCAVATOR = register("excavator", class_1792::new, legendary("excavator")
                .method_66330(class_9886.field_52590, 1.0F, -2.8F));
        // BlastBowItem is the factory here, so projectiles fired with this item get its tag.
        BLAST_BOW = register("blast_bow", BlastBowItem::new, legendary("blast_bow").method_7895(800));
        CLOUD_BOOTS = register("cloud_boots", class_1792::new, legendary("cloud_boots")
                .method_66332(class_1740.field_21977, class_8051.field_41937));
        CHAOS_BLADE = register("chaos_blade", class_1792::new, mythic("chaos_blade")
                .method_66333(class_9886.field_52590, 16.0F, -2.2F));
        CHAOS_STAFF = register("chaos_staff", ChaosStaffItem::new, mythic("chaos_staff").method_7889(1));
        ETERNITY_WINGS = register("eternity_wings", class_1792::new, mythic("eternity_wings")
                .method_66332(class_1740.field_21977, class_8051.field_41935));
        VOID_PICKAXE = register("void_pickaxe", class_1792::new,
                mythic("void_pickaxe").method_66330(class_9886.field_52590, 1.0F, -2.8F));

        // The knife and ducks use plain settings, so they get no legendary rarity or lore.
        KNIFE = register("knife", class_1792::new,
                new class_1792.class_1793().method_66333(class_9886.field_52587, 1.0F, -1.0F));

        RAW_DUCK = register("raw_duck", class_1792::new, new class_1792.class_1793()
                .method_19265(new class_4174.class_4175().method_19238(2).method_19237(0.3f).method_19242()));
        COOKED_DUCK = register("cooked_duck", class_1792::new, new class_1792.class_1793()
                .method_19265(new class_4174.class_4175().method_19238(6).method_19237(0.6f).method_19242()));

        // Creative tab.
        class_2378.method_10230(class_7923.field_44687, TelreLin.id("items"),
                FabricItemGroup.builder()
                        .method_47321(class_2561.method_43471("itemGroup.telrelin"))
                        .method_47320(() -> new class_1799(THUNDER_BLADE))
                        .method_47317((ctx, out) -> {
                            // Tab order: legendaries, mythics, knife, core items, ducks, spawn
                            // eggs, then four blocks. This runs when the tab contents are built,
                            // so the fields must already be set.
                            legendaries().forEach(out::method_45421);
                            mythics().forEach(out::method_45421);
                            out.method_45421(KNIFE);
                            out.method_45423(CoreItems.creativeItems());
                            out.method_45421(RAW_DUCK);
                            out.method_45421(COOKED_DUCK);
                            SPAWN_EGGS.forEach(out::method_45421);
                            out.method_45421(ChaosBlocks.CHIP_EXCHANGE);
                            out.method_45421(ChaosBlocks.CHAOS_BOX);
                            out.method_45421(ChaosBlocks.CHIP_ORE);
                            out.method_45421(ChaosBlocks.DEEPSLATE_CHIP_ORE);
                        })
                        .method_47324());
    }

    public static List<class_1792> legendaries() {
        // Builds a new immutable list on each call; its order sets both the tab order and the
        // index randomLegendary draws.
        return List.of(THUNDER_BLADE, EXCAVATOR, BLAST_BOW, CLOUD_BOOTS);
    }

    public static List<class_1792> mythics() {
        return List.of(CHAOS_BLADE, CHAOS_STAFF, ETERNITY_WINGS, VOID_PICKAXE);
    }

    public static class_1799 randomMythic(Random rng) {
        List<class_1792> m = mythics();
        // nextInt(4) picks uniformly among the four mythics and wraps the chosen one in a new
        // stack.
        return new class_1799(m.get(rng.nextInt(m.size())));
    }

    public static class_1799 randomLegendary(Random rng) {
        List<class_1792> l = legendaries();
        return new class_1799(l.get(rng.nextInt(l.size())));
    }

    /** Registers a spawn egg per mod entity. */
    public static void registerSpawnEggs() {
        // One egg per entity from ChaosEntities.all(), so the entity types must be registered
        // before this runs for their ids to resolve. Nothing guards repeat calls, and each call
        // adds to SPAWN_EGGS again.
        for (class_1299<?> type : ChaosEntities.all()) {
            String path = class_7923.field_41177.method_10221(type).method_12832();
            // The item path is the entity's registry path plus "_spawn_egg", so an entity path "x"
            // gives "x_spawn_egg".
            SPAWN_EGGS.add(register(path + "_spawn_egg", class_1826::new, new class_1792.class_1793().method_72499(type)));
        }
    }

    /**
     * Returns new settings on each call, so one caller's chained additions do not reach other
     * items.
     */
    private static class_1792.class_1793 legendary(String id) {
        // Each legendary gets one lore line keyed by its id, e.g.
        // "item.telrelin.thunder_blade.ability".
        return new class_1792.class_1793().method_7894(class_1814.field_8904).method_24359()
                .method_57349(class_9334.field_49632, new class_9290(
                        List.of(class_2561.method_43471("item.telrelin." + id + ".ability"))));
    }

    private static class_1792.class_1793 mythic(String id) {
        // Starts from the legendary settings so that mythics keep the rarity and lore line, then
        // adds two more components.
        return legendary(id)
                .method_57349(class_9334.field_49630, class_3902.field_17274)
                .method_57349(class_9334.field_49641, true);
    }

    private static class_1792 register(String path, Function<class_1792.class_1793, class_1792> factory,
                                       class_1792.class_1793 settings) {
        // The key lives in the item registry under the mod's namespace, built from the given path.
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, TelreLin.id(path));
        // The key is set on the settings before the factory runs, so the constructed item is built
        // with it.
        class_1792 item = factory.apply(settings.method_63686(key));
        // Returns the registered item so register() can assign it to its static field.
        return class_2378.method_39197(class_7923.field_41178, key, item);
    }
}
