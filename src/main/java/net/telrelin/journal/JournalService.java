/*
 * Gathers what the Journal screen shows and applies settings sent back from it. build assembles a
 * JournalDataPayload from ChaosServer history and tier stats, ChaosConfig state, advancement
 * counts and the player's casino record, and sendJournal passes it to ChaosNetworking.send.
 * onUpdate first checks canEdit, then hands the JSON and enabled map to ChaosConfig, and then
 * refreshes the border, the scheduler timer and the submitting player's Journal, in that order.
 * The editable flag shown to the client and the server-side gate both come from the same canEdit
 * test.
 */
package net.telrelin.journal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.chaoscore.casino.CasinoSavedData;
import net.chaoscore.casino.CasinoStats;
import net.telrelin.TelreLin;
import net.telrelin.ChaosServer;
import net.telrelin.advancement.ChaosAdvancements;
import net.telrelin.border.BorderManager;
import net.telrelin.config.ChaosConfig;
import net.telrelin.data.HistoryEntry;
import net.telrelin.event.Tier;
import net.telrelin.network.ChaosNetworking;
import net.telrelin.network.ConfigUpdatePayload;
import net.telrelin.network.JournalDataPayload;
import net.telrelin.util.ChaosText;
import net.minecraft.class_124;
import net.minecraft.class_2170;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Admin checks, Journal data building, and settings updates sent from the Journal. */
public final class JournalService {
    /**
     * Cap on history entries copied into one payload; build stops at this count while walking from
     * the newest end of the stored list.
     */
    public static final int HISTORY = 100;

    private JournalService() {}

    /**
     * Two ways to pass: the first is a permission check through class_2170 on the player's
     * method_64396, which returns true at once. Otherwise editing is allowed only when method_3816
     * is false and the method_3760 count is exactly 1; any other count gives false.
     */
    public static boolean canEdit(class_3222 player) {
        MinecraftServer server = player.method_51469().method_8503();
        if (class_2170.method_71774(class_2170.field_31839).method_75032(player.method_64396())) return true;
        return !server.method_3816() && server.method_3760().method_14574() == 1;
    }

    /** History is bounded to the newest {@value HISTORY} entries. */
    public static JournalDataPayload build(class_3222 player) {
        ChaosServer chaos = ChaosServer.get();
        List<JournalDataPayload.Entry> history = new ArrayList<>();
        Map<String, Integer> stats = new LinkedHashMap<>();
        // Every tier key starts at 0, so tiers with no recorded events still appear, in
        // Tier.values() order because of the LinkedHashMap. putAll below then overwrites the
        // counts that do exist.
        for (Tier tier : Tier.values()) stats.put(tier.key(), 0);
        // With no ChaosServer instance the payload still goes out, with empty history and all-zero
        // tier stats.
        if (chaos != null) {
            List<HistoryEntry> all = chaos.data().history;
            // Walks backwards so the newest entries come first. With 250 stored entries it takes
            // indices 249 down to 150; with 30 stored it takes all 30.
            for (int i = all.size() - 1; i >= 0 && history.size() < HISTORY; i--) {
                HistoryEntry e = all.get(i);
                history.add(new JournalDataPayload.Entry(e.eventId(), e.tier(), e.epochMillis(), e.players()));
            }
            stats.putAll(chaos.data().tierStats);
        }
        // adv is read by position: element 0 and element 1 fill the last two payload fields, in
        // that order.
        int[] adv = ChaosAdvancements.count(player);
        return new JournalDataPayload(history, stats, ChaosConfig.disabledEvents(),
                ChaosConfig.commonJson(), canEdit(player), casino(player), adv[0], adv[1]);
    }

    /** This player's casino stats plus the current shared jackpot. */
    private static JournalDataPayload.Casino casino(class_3222 player) {
        // Map.copyOf and List.copyOf give the payload unmodifiable snapshots rather than the live
        // collections, and they throw if the games map or the recent list holds a null.
        CasinoSavedData data = CasinoSavedData.get(player.method_51469().method_8503());
        CasinoStats stats = data.stats(player.method_5667());
        return new JournalDataPayload.Casino(stats.wagered, stats.won, stats.biggest,
                Map.copyOf(stats.games), List.copyOf(stats.recent), data.jackpot());
    }

    public static void sendJournal(class_3222 player) {
        ChaosNetworking.send(player, build(player));
    }

    /** Validates and applies a client-submitted settings update, then syncs the new state back. */
    public static void onUpdate(class_3222 player, ConfigUpdatePayload payload) {
        // A rejected player gets a red no_permission message, and nothing is changed or resent.
        if (!canEdit(player)) {
            player.method_64398(ChaosText.tr("telrelin.config.no_permission").method_27692(class_124.field_1061));
            return;
        }
        // Parsing and applying share one try block, so a RuntimeException from either logs a
        // warning, sends the invalid message and skips the border, timer and Journal refresh
        // below.
        try {
            ChaosConfig.apply(ChaosConfig.parseCommon(payload.commonJson()), payload.enabled());
        } catch (RuntimeException e) {
            TelreLin.LOGGER.warn("Invalid settings from {}", player.method_5477().getString(), e);
            player.method_64398(ChaosText.tr("telrelin.config.invalid").method_27692(class_124.field_1061));
            return;
        }
        MinecraftServer server = player.method_51469().method_8503();
        // Border work runs only when the client set applyBorder. The scheduler resync needs a live
        // ChaosServer and is skipped without one.
        if (payload.applyBorder()) BorderManager.applyAll(server);
        ChaosServer chaos = ChaosServer.get();
        if (chaos != null) chaos.scheduler().syncTimer();
        TelreLin.LOGGER.info("{} changed the Broken Mayhem settings", player.method_5477().getString());
        player.method_64398(ChaosText.tr("telrelin.config.saved").method_27692(class_124.field_1060));
        // The rebuilt Journal goes only to the submitting player and reflects the settings just
        // applied.
        sendJournal(player);
    }
}
