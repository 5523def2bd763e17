/*
 * Feeds a viewer through ViewerData with three trade categories and a list of info entries. Each
 * category gets a supplier or method reference, so its trades are built whenever ViewerData calls
 * it. The two Chip Exchange categories read offers from a new EconomyConfig.Data instance on every
 * call and resolve item ids through the private stack helper. The dealliger category turns
 * DealligerEntity.allOffers() into trades through the public trades method. info() pairs each
 * listed item with a translation key from infoKey.
 */
package net.telrelin.compat;

import java.util.ArrayList;
import java.util.List;

import net.chaoscore.compat.ViewerData;
import net.telrelin.TelreLin;
import net.telrelin.block.ChaosBlocks;
import net.telrelin.economy.EconomyConfig;
import net.telrelin.entity.dealliger.DealligerEntity;
import net.telrelin.item.ChaosItems;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** Registers Broken Mayhem content (plus shop prices) with the viewer. */
public final class ChaosViewerData {
    private ChaosViewerData() {}

    /**
     * Both exchange categories use the same CHIP_EXCHANGE icon, and every icon is built by a
     * supplier rather than once up front.
     */
    public static void register() {
        ViewerData.registerCategory(TelreLin.id("exchange_buy"),
                class_2561.method_43471("telrelin.viewer.exchange_buy"),
                () -> new class_1799(ChaosBlocks.CHIP_EXCHANGE), ChaosViewerData::exchangeBuy);
        ViewerData.registerCategory(TelreLin.id("exchange_sell"),
                class_2561.method_43471("telrelin.viewer.exchange_sell"),
                () -> new class_1799(ChaosBlocks.CHIP_EXCHANGE), ChaosViewerData::exchangeSell);

        ViewerData.registerCategory(TelreLin.id("dealliger"),
                class_2561.method_43471("telrelin.viewer.dealliger"),
                ChaosViewerData::dealligerIcon,
                () -> trades(DealligerEntity.allOffers()));

        ViewerData.registerInfo(ChaosViewerData::info);
    }

    /**
     * When looking up "dealliger_spawn_egg" returns class_1802.field_8162, the same value stack()
     * treats as "not found", the icon falls back to class_1802.field_8687.
     */
    private static class_1799 dealligerIcon() {
        class_1792 egg = class_7923.field_41178.method_63535(TelreLin.id("dealliger_spawn_egg"));
        return new class_1799(egg == class_1802.field_8162 ? class_1802.field_8687 : egg);
    }

    /** What the Chip Exchange sells, from the default shop config. */
    public static List<ViewerData.Trade> exchangeBuy() {
        List<ViewerData.Trade> trades = new ArrayList<>();
        // Trades come out in the same order as the config's buy list.
        for (EconomyConfig.Offer offer : new EconomyConfig.Data().buy) {
            if (offer.loot) {
                // The loot-pack name is the part after the last '/'
                String pack = offer.item.substring(offer.item.lastIndexOf('/') + 1);
                trades.add(new ViewerData.Trade(ViewerData.chips(offer.price), new class_1799(class_1802.field_27023),
                        class_2561.method_43471("telrelin.shop.pack." + pack)));
                continue;
            }
            class_1799 result = stack(offer.item, offer.count);
            // A result for which method_7960 is true adds no trade, so an offer whose id stack()
            // could not resolve is dropped.
            if (!result.method_7960()) {
                trades.add(new ViewerData.Trade(ViewerData.chips(offer.price), result,
                        class_2561.method_43471("telrelin.viewer.default_price")));
            }
        }
        return trades;
    }

    /** What the Chip Exchange buys — item for chips price. */
    public static List<ViewerData.Trade> exchangeSell() {
        List<ViewerData.Trade> trades = new ArrayList<>();
        for (EconomyConfig.Offer offer : new EconomyConfig.Data().sell) {
            // Only the first stack from chips(price) becomes the output. An offer whose price
            // gives no chip stacks, or whose item can't be resolved, is skipped.
            class_1799 item = stack(offer.item, offer.count);
            List<class_1799> chips = ViewerData.chips(offer.price);
            if (!item.method_7960() && !chips.isEmpty()) {
                trades.add(new ViewerData.Trade(List.of(item), chips.getFirst(),
                        class_2561.method_43471("telrelin.viewer.default_price")));
            }
        }
        return trades;
    }

    public static List<ViewerData.Trade> trades(List<class_1914> offers) {
        List<ViewerData.Trade> trades = new ArrayList<>();
        for (class_1914 offer : offers) {
            List<class_1799> cost = new ArrayList<>();
            // The cost always has the first stack, and the second one only when it is not empty in
            // the method_7960 sense. The description is left blank.
            cost.add(offer.method_8246());
            if (!offer.method_8247().method_7960()) cost.add(offer.method_8247());
            trades.add(new ViewerData.Trade(cost, offer.method_8250(), class_2561.method_43473()));
        }
        return trades;
    }

    private static class_1799 stack(String id, int count) {
        // An id that method_12829 cannot parse gives null, which maps to class_1799.field_8037.
        // The count is passed through unchanged.
        class_2960 key = class_2960.method_12829(id);
        if (key == null) return class_1799.field_8037;
        class_1792 item = class_7923.field_41178.method_63535(key);
        return item == class_1802.field_8162 ? class_1799.field_8037 : new class_1799(item, count);
    }

    /** Info entries for the mod's items. */
    public static List<ViewerData.Info> info() {
        List<ViewerData.Info> info = new ArrayList<>();
        // Entries follow the order legendaries, then mythics, then the fixed list of seven. An
        // item that appears in more than one source gets one entry for each time it appears.
        List<class_1792> items = new ArrayList<>(ChaosItems.legendaries());
        items.addAll(ChaosItems.mythics());
        items.addAll(List.of(ChaosItems.KNIFE, ChaosItems.RAW_DUCK, ChaosItems.COOKED_DUCK,
                ChaosBlocks.CHIP_EXCHANGE.method_8389(), ChaosBlocks.CHIP_ORE.method_8389(),
                ChaosBlocks.DEEPSLATE_CHIP_ORE.method_8389(), ChaosBlocks.CHAOS_BOX.method_8389()));
        for (class_1792 item : items) {
            info.add(ViewerData.info(new class_1799(item), infoKey(item)));
        }
        return info;
    }

    /** Translation key for an item's info text. */
    public static String infoKey(class_1792 item) {
        // Only the id path is used and the namespace is dropped: an item at telrelin:x gets
        // "telrelin.info.x".
        return "telrelin.info." + class_7923.field_41178.method_10221(item).method_12832();
    }
}
