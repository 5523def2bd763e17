/*
 * Maps game hooks to telrelin advancement grants, each awarding the criterion done through the
 * server's lookup of a relative id. Roll, quest and titan-kill hooks update per-player counters in
 * ProgressSavedData and grant once a threshold is met, while the other hooks grant at once. The
 * chip balance has no hook, so tick polls it, and count totals progress for display.
 */
package net.telrelin.advancement;

import net.chaoscore.economy.Chips;
import net.telrelin.TelreLin;
import net.telrelin.entity.ChaosEntities;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.Polarity;
import net.telrelin.event.Tier;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_3222;
import net.minecraft.class_8779;
import net.minecraft.server.MinecraftServer;

/** Grants the {@code telrelin} advancements from code; the advancement trees themselves
 *  are data. */
public final class ChaosAdvancements {

    // ------------------------------------------------------------------
    // Ids (relative to the telrelin namespace)

    public static final String ROOT = "root";

    /**
     * Each id is joined to the mod namespace by holder, so a string with no matching loaded
     * advancement makes grant do nothing and has return false.
     */
    public static final String SURVIVOR = "events/survivor";
    public static final String MYTH = "events/myth";
    public static final String HUNDRED = "events/hundred";
    public static final String ALL_TIERS = "events/all_tiers";
    public static final String QUESTER = "events/quester";

    public static final String ARENA = "mythic/arena";
    public static final String TRIAL = "mythic/trial";
    public static final String MYTHIC_ITEM = "mythic/op_item";

    public static final String FIRST_CHIP = "chips/first_chip";
    public static final String RICH = "chips/rich";
    public static final String CHIP_MINER = "chips/chip_miner";
    public static final String CUSTOMER = "chips/customer";

    public static final String FIRST_SPIN = "casino/first_spin";
    public static final String JACKPOT = "casino/jackpot";
    public static final String DEALLIGER_DEALS = "casino/dealliger";

    public static final String BEST_FRIEND = "mobs/best_friend";
    public static final String KNIFE_DUCK = "mobs/knife_duck";
    public static final String SIX = "mobs/six";
    public static final String TITANS = "mobs/titans";
    public static final String PINATA = "mobs/pinata";

    /**
     * Thresholds are reached with >=, so for example the 100th finished roll itself grants
     * HUNDRED.
     */
    public static final int HUNDRED_EVENTS = 100;
    public static final int QUESTS = 10;
    public static final long RICH_CHIPS = 1_000;

    private ChaosAdvancements() {
    }

    // ==================================================================
    // Primitives

    public static void grant(class_3222 player, String id) {
        // A null holder, meaning the id resolved to nothing, is skipped without error; otherwise
        // the criterion named done is awarded to this player.
        class_8779 holder = holder(player.method_51469().method_8503(), id);
        if (holder != null) {
            player.method_14236().method_12878(holder, "done");
        }
    }

    public static boolean has(class_3222 player, String id) {
        class_8779 holder = holder(player.method_51469().method_8503(), id);
        // The null check comes first so the progress lookup never receives a missing advancement.
        return holder != null && player.method_14236().method_12882(holder).method_740();
    }

    public static class_8779 holder(MinecraftServer server, String id) {
        return server.method_3851().method_12896(TelreLin.id(id));
    }

    // ==================================================================
    // Rolls

    /** A roll finished. Drives {@value #ROOT}, {@value #MYTH}, {@value #ALL_TIERS}, {@value #HUNDRED}. */
    public static void onEvent(class_3222 player, ChaosEvent event) {
        // The same mutable PlayerProgress object is returned for this UUID each time, so the
        // increments below persist in the saved data.
        PlayerProgress progress = ProgressSavedData.get(player.method_51469().method_8503()).of(player.method_5667());
        progress.events++;
        // Tiers are stored by key in a set, so repeated tiers do not grow it; ALL_TIERS needs as
        // many distinct keys as Tier has constants.
        progress.tiers.add(event.tier().key());

        grant(player, ROOT);
        if (event.tier() == Tier.MYTHIC) {
            grant(player, MYTH);
        }
        // The counter is bumped before the check: when events goes from 99 to 100 the grant fires,
        // and it is repeated on every later roll.
        if (progress.events >= HUNDRED_EVENTS) grant(player, HUNDRED);
        if (progress.tiers.size() >= Tier.values().length) grant(player, ALL_TIERS);
    }

    /** The player survived an event; only an Epic negative one counts. */
    public static void onSurvived(class_3222 player, ChaosEvent event) {
        // An Epic positive event, or a negative one of any other tier, grants nothing.
        if (event.tier() == Tier.EPIC && event.polarity() == Polarity.NEGATIVE) {
            grant(player, SURVIVOR);
        }
    }

    // ==================================================================
    // Quests

    public static void onQuestCompleted(class_3222 player) {
        PlayerProgress progress = ProgressSavedData.get(player.method_51469().method_8503()).of(player.method_5667());
        // Pre-increment means the tenth completed quest takes quests from 9 to 10 and grants
        // QUESTER.
        if (++progress.quests >= QUESTS) grant(player, QUESTER);
    }

    // ==================================================================
    // Mob deaths

    /** A mob died. The advancements only count deaths at the hands of a player. */
    public static void onDeath(class_1309 victim, class_1282 source) {
        // Only a player's kill counts, and it is credited to that player.
        if (!(source.method_5529() instanceof class_3222 killer)) return;

        class_1299<?> type = victim.method_5864();
        // Duck and pinata kills grant on every such kill; no counter is kept for them.
        if (type == ChaosEntities.DUCK) grant(killer, KNIFE_DUCK);
        if (type == ChaosEntities.PINATA) grant(killer, PINATA);
        if (type == ChaosEntities.ZOMBIE_TITAN || type == ChaosEntities.PHANTOM_KING) {
            PlayerProgress progress = ProgressSavedData.get(killer.method_51469().method_8503())
                    .of(killer.method_5667());
            // Kills are recorded by name in a set, so killing the same titan twice leaves one
            // entry; the size reaches 2 only after one of each.
            progress.kills.add(type == ChaosEntities.ZOMBIE_TITAN ? "zombie_titan" : "phantom_king");
            if (progress.kills.size() >= 2) grant(killer, TITANS);
        }
    }

    // ==================================================================
    // Polled triggers (no hook)

    /** Every 40 ticks, re-checks every online player. */
    public static void tick(MinecraftServer server) {
        if (server.method_3780() % 40 != 0) return;
        // Each listed player goes through check in turn, which re-grants RICH at every poll while
        // the balance stays at 1000 or more.
        for (class_3222 player : server.method_3760().method_14571()) {
            check(player);
        }
    }

    public static void check(class_3222 player) {
        if (Chips.value(player) >= RICH_CHIPS) grant(player, RICH);
    }

    // ==================================================================
    // Progress display

    /** @return {done, total} across all TelreLin advancements. */
    public static int[] count(class_3222 player) {
        MinecraftServer server = player.method_51469().method_8503();
        int done = 0;
        int total = 0;
        for (class_8779 holder : server.method_3851().method_12893()) {
            // Only the telrelin namespace is counted, and the root counts in both done and total.
            if (!holder.comp_1919().method_12836().equals(TelreLin.MOD_ID)) continue;
            total++;
            if (player.method_14236().method_12882(holder).method_740()) done++;
        }
        // Index 0 is done and index 1 is total; with no telrelin advancements loaded both are 0.
        return new int[]{done, total};
    }
}
