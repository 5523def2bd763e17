/*
 * Turns a service ID into a chip purchase. The price comes from the loaded economy config; an ID
 * without a price is refused before anything else happens. IDs starting with "cancel_" end one of
 * the buyer's running negative events, and the rest change the next roulette roll through the
 * scheduler. In both paths chips are taken only once the purchase is known to apply, so a refused
 * or unmatched request costs nothing.
 */
package net.telrelin.economy;

import java.util.List;

import net.chaoscore.economy.Chips;
import net.telrelin.ChaosServer;
import net.telrelin.advancement.ChaosAdvancements;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventRegistry;
import net.telrelin.event.Polarity;
import net.telrelin.event.Tier;
import net.telrelin.util.ChaosText;
import net.minecraft.class_124;
import net.minecraft.class_3222;

/**
 * The service shop: chip purchases that act on the roulette or on running events.
 * IDs match the "telrelin.services.*" lang keys and the prices in economy.json.
 */
public final class ChaosServices
{
    private ChaosServices() { }

    /**
     * Applies one service for the player. The price is only charged for a known service;
     * cancel services are handled separately.
     */
    public static boolean buy(class_3222 player, String service)
    {
        // Both lookups come first: with no running server or no configured price the call fails
        // without charging.
        ChaosServer chaos = ChaosServer.get();
        Integer price = EconomyConfig.get().services.get(service);

        if (chaos == null || price == null)
        {
            return false;
        }

        // Cancel services charge inside cancel(), and only when a matching event is found.
        if (service.startsWith("cancel_"))
        {
            return cancel(player, chaos, service, price);
        }

        // The effect is built but not run yet, so an ID that has a price but no case here falls to
        // null and is refused before any chips are taken.
        Runnable effect = switch (service)
        {
            // The timer is set one past the roulette length but never below 3, e.g. a roulette
            // length of 5 gives 6 and a length of 1 gives 3.
            case "skip_countdown" -> () -> chaos.scheduler().setTimer(Math.max(3, chaos.scheduler().rouletteSeconds() + 1));
            case "lucky_charm" -> () -> chaos.scheduler().forceNextPositive();
            case "tier_rare" -> () -> chaos.scheduler().forceNextTier(Tier.RARE);
            case "tier_epic" -> () -> chaos.scheduler().forceNextTier(Tier.EPIC);
            case "tier_mythic" -> () -> chaos.scheduler().forceNextTier(Tier.MYTHIC);
            default -> null;
        };

        if (effect == null)
        {
            return false;
        }

        // Chips.take reports whether the chips were taken, and the effect runs only when it
        // returns true.
        if (!Chips.take(player, price))
        {
            player.method_43502(ChaosText.tr("telrelin.shop.not_enough", price)
                .method_27692(class_124.field_1061), true);
            return false;
        }

        // Runs the effect, then broadcasts the purchase and grants the customer advancement; all
        // three happen only after payment.
        effect.run();
        announce(player, service);
        ChaosAdvancements.grant(player, ChaosAdvancements.CUSTOMER);
        return true;
    }

    private static boolean cancel(class_3222 player, ChaosServer chaos, String service, int price)
    {
        // The suffix after "cancel_" is the tier key, e.g. "cancel_rare" gives the rare tier; an
        // unknown key gives null and is refused.
        Tier tier = Tier.byKey(service.substring("cancel_".length()));

        // Mythic events can never be cancelled, even if a "cancel_mythic" price is configured.
        if (tier == null || tier == Tier.MYTHIC)
        {
            return false;
        }

        // Only the first matching instance is cancelled, and the loop returns right after paying
        // for it.
        List<EventInstance> running = chaos.events().running();
        for (EventInstance instance : running)
        {
            ChaosEvent event = EventRegistry.get(instance.eventId());

            // only your own negative event of the purchased tier; never arena events
            if (event != null && event.tier() == tier && event.polarity() == Polarity.NEGATIVE
                && !event.tags().contains("arena") && instance.participants().contains(player.method_5667()))
            {
                // Payment is taken only here, once an instance qualifies.
                if (!Chips.take(player, price))
                {
                    player.method_43502(ChaosText.tr("telrelin.shop.not_enough", price)
                        .method_27692(class_124.field_1061), true);
                    return false;
                }

                // The buyer is removed from the participants before onLateEnd and the sync, so the
                // event ends only for them and the synced active list no longer includes them.
                instance.participants().remove(player.method_5667());
                event.onLateEnd(instance, player);
                chaos.events().syncActive();
                player.method_64398(ChaosText.tr("telrelin.services.cancelled", event.coloredName())
                    .method_27692(class_124.field_1060));
                return true;
            }
        }

        // Reached when no running instance matched; no chips were taken.
        player.method_43502(ChaosText.tr("telrelin.services.nothing_to_cancel")
            .method_27692(class_124.field_1080), true);
        return false;
    }

    private static void announce(class_3222 player, String service)
    {
        // Broadcasts to every player on the server; the false flag sends it to chat rather than
        // the action bar.
        player.method_51469().method_8503().method_3760().method_43514(
            ChaosText.tr("telrelin.services.bought", player.method_5476(),
                ChaosText.tr("telrelin.services." + service)).method_27692(class_124.field_1065), false);
    }
}
