package net.telrelin.economy;

import java.util.Random;
import java.util.UUID;

import net.chaoscore.economy.Chips;
import net.chaoscore.item.CoreItems;
import net.telrelin.advancement.ChaosAdvancements;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.util.ChaosText;
import net.telrelin.util.SpawnUtil;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Pays out chips for quests, survived events and champion kills, drops chips from
 * hostile mobs, and records which participant died during which event instance.
 */
public final class EconomyRewards
{
    /** Key in the event instance data listing the UUIDs of participants who died. */
    private static final String DIED = "telrelin_died";

    /**
     * A single shared generator serves every mob drop roll.
     */
    private static final Random RANDOM = new Random();

    private EconomyRewards()
    {
    }

    /** Pays out <paramref name="amount"/> chips with a small action-bar note. */
    public static void reward(class_3222 player, int amount, String reasonKey)
    {
        // Zero or negative amounts, such as a tier missing from the reward table, pay nothing and
        // show no message.
        if (amount <= 0)
        {
            return;
        }

        Chips.give(player, amount);
        player.method_43502(ChaosText.tr("telrelin.chips.earned", amount, ChaosText.tr(reasonKey))
            .method_27692(class_124.field_1065), true);
    }

    /** Quest completed. */
    public static void questCompleted(ChaosEvent quest, class_3222 player)
    {
        reward(player, EconomyConfig.tierValue(EconomyConfig.get().questReward, quest.tier().key()),
            "telrelin.chips.reason.quest");
    }

    /** Remember a participant's death during this event instance (no survival reward then). */
    public static void onParticipantDeath(EventInstance instance, class_3222 player)
    {
        // The list is written back under DIED after the add. A player who dies twice is listed
        // twice, and diedDuring still just finds a match.
        class_2499 died = instance.data().method_68569(DIED);
        died.add(class_2519.method_23256(player.method_5667().toString()));
        instance.data().method_10566(DIED, died);
    }

    /** Has this participant died during this event instance? */
    public static boolean diedDuring(EventInstance instance, class_3222 player)
    {
        class_2499 died = instance.data().method_68569(DIED);
        for (int i = 0; i < died.size(); i++)
        {
            // Entries are compared as UUID strings against the player's UUID.
            if (died.method_68577(i, "").equals(player.method_5667().toString()))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Event ended normally: survival rewards for living participants who did not die
     * during negative, quest or boss events, but not for arena events.
     */
    public static void eventSurvived(ChaosEvent event, EventInstance instance, MinecraftServer server)
    {
        // Positive events pay only if they are quests or bosses. Arena events never pay, whatever
        // their polarity.
        boolean counts = (event.polarity() == Polarity.NEGATIVE || event.type() == EventType.QUEST
            || event.type() == EventType.BOSS) && !event.tags().contains("arena");

        if (!counts)
        {
            return;
        }

        // One amount for all participants. It is 0 when the tier is missing from the table, and
        // reward then does nothing.
        int amount = EconomyConfig.tierValue(EconomyConfig.get().survivalReward, event.tier().key());

        for (UUID uuid : instance.participants())
        {
            class_3222 player = server.method_3760().method_14602(uuid);
            // Offline participants are skipped, as are those who fail the other checks. onSurvived
            // is also skipped for them.
            if (player != null && player.method_5805() && !player.method_7325() && !diedDuring(instance, player))
            {
                reward(player, amount, "telrelin.chips.reason.survived");
                ChaosAdvancements.onSurvived(player, event);
            }
        }
    }

    /** Pays a champion kill reward or drops a chip from hostile mobs when a player kills something. */
    public static void onEntityDeath(class_1309 victim, class_1282 source)
    {
        // Only kills by a player on a class_3218 level count.
        if (!(source.method_5529() instanceof class_3222 killer) || !(victim.method_73183() instanceof class_3218 level))
        {
            return;
        }

        EconomyConfig.Data config = EconomyConfig.get();

        // Checked before the hostile test, so a champion pays its reward whatever its class. A
        // champion never also drops a chip.
        if (victim.method_5752().contains("telrelin_champion"))
        {
            reward(killer, config.championKill, "telrelin.chips.reason.champion");
            return;
        }

        if (!(victim instanceof class_1569))
        {
            return;
        }

        // Event mobs use their own chance, 0.25 by default against 0.04 for other hostile mobs.
        double chance = victim.method_5752().contains(SpawnUtil.EVENT_MOB_TAG)
            ? config.eventMobDropChance
            : config.mobDropChance;

        // nextDouble is in [0, 1), so a chance of 0 never drops and a chance of 1 always does.
        if (RANDOM.nextDouble() < chance)
        {
            class_2248.method_9577(level, victim.method_24515(), new class_1799(CoreItems.CHIP_1));
        }
    }
}
