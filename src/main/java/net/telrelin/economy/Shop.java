/*
 * Serves the chip exchange block. open() sends the player the current buy and sell offers and
 * service prices, and the client answers with action payloads that onAction() checks before
 * dispatching. Every purchase resolves what it will deliver before taking chips, and every sale
 * checks the inventory before removing anything, so a failed action leaves chips and items
 * untouched. Offers are looked up again by index in the live config, never taken from the payload.
 */
package net.telrelin.economy;

import java.util.List;
import java.util.Map;

import net.chaoscore.economy.Chips;
import net.telrelin.block.ChaosBlocks;
import net.telrelin.network.ChaosNetworking;
import net.telrelin.network.ShopActionPayload;
import net.telrelin.network.ShopOpenPayload;
import net.telrelin.util.ChaosText;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Server side of the chip exchange shop: sends the configured offers to the player
 * and handles buy, sell, service and compact actions.
 */
public final class Shop
{
    /**
     * Squared distance, compared against the squared distance to the block centre: 64 allows up to
     * 8 blocks.
     */
    private static final double MAX_DISTANCE_SQ = 64;

    private Shop()
    {
    }

    /**
     * Sends a copy of the config as it is now; a later reload does not change what this player
     * already sees.
     */
    public static void open(class_3222 player, class_2338 pos)
    {
        EconomyConfig.Data config = EconomyConfig.get();
        ChaosNetworking.send(player, new ShopOpenPayload(pos, offers(config.buy), offers(config.sell),
            Map.copyOf(config.services)));
    }

    private static List<ShopOpenPayload.Offer> offers(List<EconomyConfig.Offer> list)
    {
        return list.stream().map(o -> new ShopOpenPayload.Offer(o.item, o.count, o.price, o.loot)).toList();
    }

    /**
     * Returns air for a string that is not a valid identifier; buy and sell treat air as "no such
     * item".
     */
    static class_1792 item(String id)
    {
        class_2960 identifier = class_2960.method_12829(id);
        if (identifier == null)
        {
            return class_1802.field_8162;
        }
        return class_7923.field_41178.method_63535(identifier);
    }

    public static void onAction(class_3222 player, ShopActionPayload action)
    {
        // The payload comes from the client, so each action checks again that the player is within
        // range of the position and that it still holds a chip exchange block.
        if (player.method_5707(action.pos().method_46558()) > MAX_DISTANCE_SQ
            || !player.method_51469().method_8320(action.pos()).method_27852(ChaosBlocks.CHIP_EXCHANGE))
        {
            return;
        }

        EconomyConfig.Data config = EconomyConfig.get();

        switch (action.action())
        {
            case ShopActionPayload.BUY ->
            {
                // The index is bounds-checked against the current list, which may have shrunk
                // after a reload since the screen opened.
                if (action.index() >= 0 && action.index() < config.buy.size())
                {
                    buy(player, config.buy.get(action.index()));
                }
            }
            case ShopActionPayload.SELL ->
            {
                if (action.index() >= 0 && action.index() < config.sell.size())
                {
                    sell(player, config.sell.get(action.index()));
                }
            }
            // Services skip the offer lists; ChaosServices.buy looks up its own price and refuses
            // unknown IDs.
            case ShopActionPayload.SERVICE -> ChaosServices.buy(player, action.service());
            case ShopActionPayload.COMPACT -> Chips.compact(player);
            default ->
            {
            }
        }
    }

    /** Deducts the price and delivers the whole offer stack (or one loot roll per count). */
    public static boolean buy(class_3222 player, EconomyConfig.Offer offer)
    {
        // The reward and loot table are resolved before any chips are taken, so an offer with a
        // bad ID fails without charging.
        class_1799 reward = class_1799.field_8037;
        class_5321<class_52> table = null;

        if (offer.loot)
        {
            class_2960 id = class_2960.method_12829(offer.item);
            if (id == null)
            {
                return false;
            }
            // Builds a loot-table registry key from the offer's ID.
            table = class_5321.method_29179(class_7924.field_50079, id);
        }
        else
        {
            class_1792 it = item(offer.item);
            if (it == class_1802.field_8162)
            {
                return false;
            }
            reward = new class_1799(it, offer.count);
        }

        if (!Chips.take(player, offer.price))
        {
            player.method_43502(ChaosText.tr("telrelin.shop.not_enough", offer.price)
                .method_27692(class_124.field_1061), true);
            return false;
        }

        if (table != null)
        {
            // One roll per count, e.g. count 3 rolls the table three times for a single price.
            for (int i = 0; i < offer.count; i++)
            {
                PlayerUtil.giveLoot(player, table);
            }
        }
        else
        {
            PlayerUtil.giveOrDrop(player, reward);
        }

        ding(player);
        return true;
    }

    /** Pays the price once per offer if the player has enough matching undamaged items. */
    public static boolean sell(class_3222 player, EconomyConfig.Offer offer)
    {
        // Loot offers name a loot table, not an item, so they can never be sold.
        class_1792 item = item(offer.item);
        if (item == class_1802.field_8162 || offer.loot)
        {
            return false;
        }

        class_1661 inventory = player.method_31548();
        int have = 0;

        // First pass only counts, so chips are paid and items removed only when the whole count is
        // present; stacks that fail the per-stack check on method_7986 are skipped in both passes.
        for (int i = 0; i < inventory.method_5439(); i++)
        {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_31574(item) && !stack.method_7986())
            {
                have += stack.method_7947();
            }
        }

        if (have < offer.count)
        {
            player.method_43502(ChaosText.tr("telrelin.shop.not_enough_items", offer.count, item.method_63680())
                .method_27692(class_124.field_1061), true);
            return false;
        }

        int left = offer.count;
        // Takes from slots in order until the count is met, e.g. selling 16 from two stacks of 10
        // empties the first and leaves 4 in the second.
        for (int i = 0; i < inventory.method_5439() && left > 0; i++)
        {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_31574(item) && !stack.method_7986())
            {
                int taken = Math.min(left, stack.method_7947());
                stack.method_7934(taken);
                left -= taken;
            }
        }

        // The price is paid once per sale, however many stacks supplied the items.
        Chips.give(player, offer.price);
        ding(player);
        return true;
    }

    private static void ding(class_3222 player)
    {
        // With no source player, the sound is sent to the seller as well as to nearby players, at
        // the seller's position.
        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_14627, class_3419.field_15248, 0.6f, 1.4f);
    }
}
