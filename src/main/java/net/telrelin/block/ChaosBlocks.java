/*
 * Creates and registers the mod's four blocks through one private helper, which also registers a
 * block item under the same id for each block. register() must run before any of the public fields
 * are read, because they stay null until it does.
 */
package net.telrelin.block;

import java.util.function.Function;

import net.telrelin.TelreLin;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2431;
import net.minecraft.class_2498;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_6019;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class ChaosBlocks {

    /**
     * These are mutable statics that only register() assigns, so reading them earlier yields null.
     */
    public static class_2248 CHIP_ORE;
    public static class_2248 DEEPSLATE_CHIP_ORE;
    public static class_2248 CHIP_EXCHANGE;

    public static class_2248 CHAOS_BOX;

    private ChaosBlocks() {
    }

    public static void register() {
        // Both ore variants use the same factory, built with the range 1 to 3. They differ in map
        // color and in the floats passed to method_9629, and the deepslate variant also sets a
        // sound group.
        CHIP_ORE = register("chip_ore",
            p -> new class_2431(class_6019.method_35017(1, 3), p),
            class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16023).method_29292()
                .method_9629(3.0F, 3.0F));

        DEEPSLATE_CHIP_ORE = register("deepslate_chip_ore",
            p -> new class_2431(class_6019.method_35017(1, 3), p),
            class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_33532).method_29292()
                .method_9629(4.5F, 3.0F).method_9626(class_2498.field_29033));

        CHIP_EXCHANGE = register("chip_exchange", ChipExchangeBlock::new,
            class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_15995).method_29292()
                .method_9629(3.5F, 6.0F).method_9626(class_2498.field_11533));

        // Chaos box uses the plain block constructor, and the constant lambda gives every block
        // state the value 6.
        CHAOS_BOX = register("chaos_box", class_2248::new,
            class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16014).method_9632(0.8F)
                .method_9626(class_2498.field_11547).method_9631(state -> 6));
    }

    private static class_2248 register(String path, Function<class_4970.class_2251, class_2248> factory,
                                       class_4970.class_2251 settings) {
        // The block key and the item key are built from the same path in two registries, so each
        // block and its item share one id.
        class_5321<class_2248> key = class_5321.method_29179(class_7924.field_41254, TelreLin.id(path));
        // The key is attached to the settings before the factory runs, so the block is constructed
        // with its own key already in place.
        class_2248 block = class_2378.method_39197(class_7923.field_41175, key, factory.apply(settings.method_63500(key)));
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, TelreLin.id(path));
        class_2378.method_39197(class_7923.field_41178, itemKey,
            new class_1747(block, new class_1792.class_1793().method_63686(itemKey).method_63685()));
        return block;
    }
}
