/*
 * Edits the mod's shared config and per-event on/off switches in memory, then hands everything to
 * a Saver in one call. The constructor parses the config JSON and builds the enabled map; init
 * rebuilds the widgets for whichever of the four pages is selected, and render draws the matching
 * labels at the same row positions. Tab, page and search text live in fields, so every rebuild
 * (tab switch, paging, typing) comes back to the same view. Save serializes the edited config and
 * returns to the parent screen; Cancel returns without calling the Saver.
 */
package net.telrelin.client.screen;

import com.google.gson.Gson;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.telrelin.balance.Difficulty;
import net.telrelin.config.ChaosConfig;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EventRegistry;
import net.telrelin.event.Tier;
import net.telrelin.network.ConfigUpdatePayload;
import net.telrelin.network.JournalDataPayload;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * In-game config screen: four pages (General / Tiers / Border / Events) with
 * a shared save bar. The {@link Saver} decides where the changes go.
 */
@Environment(EnvType.CLIENT)
public class ChaosConfigScreen extends class_437 {
    /**
     * Used only to serialize the edited config back to JSON when saving.
     */
    private static final Gson GSON = new Gson();
    /**
     * TOP is the y of the first setting row; ROW is the vertical step between rows on the settings
     * pages.
     */
    private static final int TOP = 56, ROW = 24;

    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    public interface Saver {
        /**
         * Receives the full config JSON, an entry for every registered event (true = enabled), and
         * whether the border should be applied now.
         */
        void save(String commonJson, Map<String, Boolean> enabled, boolean applyBorder);
    }

    private final class_437 parent;
    private final Saver saver;
    /**
     * Drawn in orange just above the save bar; the server-backed constructor passes empty text.
     */
    private final class_2561 note;

    /**
     * Mutable copy that every widget writes into directly; nothing leaves it until save().
     */
    private final ChaosConfig.Common common;
    /**
     * Keyed by event id string, kept in registry order so the Saver sees a stable order.
     */
    private final Map<String, Boolean> enabled = new LinkedHashMap<>();
    private boolean applyBorder;

    /**
     * 0 General, 1 Tiers, 2 Border, anything else Events; also drives which labels render draws.
     */
    private int tab;
    /**
     * Zero-based page on the Events tab; reset to 0 on tab switch and on each search change,
     * clamped in initEvents.
     */
    private int page;
    private String search = "";

    /** Server-backed variant: pre-fills from a JournalDataPayload and saves
     *  through a ConfigUpdatePayload. */
    public ChaosConfigScreen(class_437 parent, JournalDataPayload data) {
        this(parent, data.commonJson(), data.disabled(),
                (json, enabled, border) -> ClientPlayNetworking.send(new ConfigUpdatePayload(json, enabled, border)),
                class_2561.method_43473());
    }

    /** Generic variant: the caller supplies the current config and decides
     *  what saving means. */
    public ChaosConfigScreen(class_437 parent, String commonJson, List<String> disabled, Saver saver, class_2561 note) {
        super(class_2561.method_43471("telrelin.config.title"));
        this.parent = parent;
        this.saver = saver;
        this.note = note;
        // Missing border and tier-weight sections are filled in so the Border and Tiers pages can
        // read and write them without null checks.
        this.common = ChaosConfig.parseCommon(commonJson);
        if (common.border == null) common.border = new ChaosConfig.Border();
        if (common.tierWeights == null) common.tierWeights = new LinkedHashMap<>();
        // Any registered event not listed as disabled starts enabled, so new events default to on.
        for (ChaosEvent event : EventRegistry.all())
            enabled.put(event.id().toString(), !disabled.contains(event.id().toString()));
    }

    @Override
    protected void method_25426() {
        int center = field_22789 / 2;
        String[] tabs = {"general", "tiers", "border", "events"};
        // Four 77-wide buttons on an 81-pixel pitch span 320 pixels, from center-160 to
        // center+160.
        for (int i = 0; i < tabs.length; i++) {
            int index = i;
            class_4185 tabButton = class_4185.method_46430(class_2561.method_43471("telrelin.config.tab." + tabs[i]), button -> {
                        tab = index;
                        page = 0;
                        this.method_41843();
                    })
                    .method_46434(center - 160 + i * 81, 24, 77, 20).method_46431();
            // The button for the current tab is made inactive, marking which page is open.
            tabButton.field_22763 = tab != i;
            method_37063(tabButton);
        }

        // Only the selected page's widgets are created; switching tabs clears and rebuilds
        // everything through the button callback.
        switch (tab) {
            case 0 -> initGeneral();
            case 1 -> initTiers();
            case 2 -> initBorder();
            default -> initEvents();
        }

        // Save and Cancel sit side by side 8 pixels apart on the bottom bar, 28 pixels above the
        // bottom edge.
        method_37063(class_4185.method_46430(class_2561.method_43471("telrelin.config.save").method_27692(class_124.field_1060),
                        b -> save())
                .method_46434(center - 104, field_22790 - 28, 100, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.cancel"), b -> method_25419())
                .method_46434(center + 4, field_22790 - 28, 100, 20).method_46431());
    }

    // Value widgets start right of the centre, one row per ROW
    private int fieldX() {
        return field_22789 / 2 + 40;
    }

    /**
     * The text field writes straight into the config on every change; the setter's parse fallback
     * is the current value, so text that doesn't parse leaves the setting unchanged.
     */
    private void number(int row, Supplier<Number> getter, Consumer<String> setter) {
        class_342 field = new class_342(field_22793, fieldX(), TOP + row * ROW, 120, 18, class_2561.method_43473());
        field.method_1852(format(getter.get()));
        field.method_1863(setter);
        method_37063(field);
    }

    /**
     * Whole numbers drop the decimal part: 30.0 shows as "30", 0.25 stays "0.25".
     */
    private static String format(Number number) {
        double value = number.doubleValue();
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private void toggle(int row, Supplier<Boolean> getter, Consumer<Boolean> setter) {
        method_37063(class_4185.method_46430(onOff(getter.get()), button -> {
                    // The label is re-read from the getter after the flip, so it shows the stored
                    // value rather than a guess.
                    setter.accept(!getter.get());
                    button.method_25355(onOff(getter.get()));
                })
                .method_46434(fieldX(), TOP + row * ROW, 120, 20).method_46431());
    }

    private static class_2561 onOff(boolean on) {
        return class_2561.method_43471(on ? "options.on" : "options.off")
                .method_27692(on ? class_124.field_1060 : class_124.field_1061);
    }

    /**
     * Whitespace is trimmed; anything else that Integer.parseInt rejects, including an empty
     * field, yields the fallback.
     */
    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double parseDouble(String text, double fallback) {
        try {
            // A comma is accepted as decimal separator ("1,5" becomes 1.5); NaN and Infinity,
            // which parseDouble accepts, also fall back.
            double value = Double.parseDouble(text.trim().replace(',', '.'));
            return Double.isFinite(value) ? value : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void initGeneral() {
        number(0, () -> common.minIntervalSeconds, text -> common.minIntervalSeconds = parseInt(text, common.minIntervalSeconds));
        number(1, () -> common.maxIntervalSeconds, text -> common.maxIntervalSeconds = parseInt(text, common.maxIntervalSeconds));
        number(2, () -> common.rouletteSeconds, text -> common.rouletteSeconds = parseInt(text, common.rouletteSeconds));
        // Shown and typed as a whole percent and stored as a fraction: typing 35 stores 0.35, and
        // 0.35 displays as 35.
        number(3, () -> Math.round(common.positiveChance * 100), text -> common.positiveChance = parseInt(text, (int) Math.round(common.positiveChance * 100)) / 100.0);
        number(4, () -> common.antiRepeat, text -> common.antiRepeat = parseInt(text, common.antiRepeat));
        toggle(5, () -> common.pauseWhenEmpty, value -> common.pauseWhenEmpty = value);
        method_37063(class_4185.method_46430(difficultyLabel(), button -> {
                    // Each click advances the stored difficulty key to the next level and relabels
                    // the button.
                    common.difficulty = Difficulty.byKey(common.difficulty).next().key();
                    button.method_25355(difficultyLabel());
                })
                .method_46434(fieldX(), TOP + 6 * ROW, 120, 20).method_46431());
        toggle(7, () -> common.scaleWithPlayers, value -> common.scaleWithPlayers = value);
    }

    private class_2561 difficultyLabel() {
        Difficulty difficulty = Difficulty.byKey(common.difficulty);
        class_124 color = switch (difficulty) {
            case EASY -> class_124.field_1060;
            case NORMAL -> class_124.field_1054;
            case BRUTAL -> class_124.field_1079;
        };
        return class_2561.method_43471("telrelin.difficulty." + difficulty.key()).method_27692(color);
    }

    private void initTiers() {
        Tier[] tiers = Tier.values();
        for (int i = 0; i < tiers.length; i++) {
            String key = tiers[i].key();
            double fallback = tiers[i].defaultWeight();
            int row = i;
            // Each tier gets one row in enum order; a tier with no stored weight shows and falls
            // back to its default weight, and typing stores an explicit entry.
            number(row, () -> common.tierWeights.getOrDefault(key, fallback), text -> common.tierWeights.put(key, parseDouble(text, fallback)));
        }
    }

    private void initBorder() {
        toggle(0, () -> common.border.enabled, value -> common.border.enabled = value);
        number(1, () -> common.border.overworldSize, text -> common.border.overworldSize = parseDouble(text, common.border.overworldSize));
        // applyBorder is screen-only state passed to the Saver, not part of the serialized config.
        toggle(2, () -> applyBorder, value -> applyBorder = value);
    }

    private void initEvents() {
        int center = field_22789 / 2;
        // Search box plus a pager instead of a scrolling list
        class_342 searchBox = new class_342(field_22793, center - 160, TOP, 200, 18,
                class_2561.method_43471("telrelin.journal.search"));
        // Restoring the saved query is needed because each keystroke rebuilds the screen and
        // recreates this box.
        searchBox.method_1852(search);
        searchBox.method_1863(text -> {
            search = text;
            page = 0;
            method_41843();
        });
        method_37063(searchBox);
        // Focus goes back to the search box after each rebuild so typing continues uninterrupted.
        method_48265(searchBox);

        List<ChaosEvent> events = filtered();
        int perPage = perPage();
        // Ceiling division with a floor of one page: 13 events at 6 per page gives (13+5)/6 = 3
        // pages, and no events still gives 1.
        int pages = Math.max(1, (events.size() + perPage - 1) / perPage);
        // Clamps a page left over from a longer list, e.g. page 2 after a search shrinks the
        // result to one page.
        page = Math.min(page, pages - 1);

        int y = TOP + ROW;
        // Only the current page's slice gets buttons; with 6 per page, page 1 covers indices 6 to
        // 11.
        for (int i = page * perPage; i < Math.min(events.size(), (page + 1) * perPage); i++) {
            String id = events.get(i).id().toString();
            method_37063(class_4185.method_46430(onOff(enabled.getOrDefault(id, true)), button -> {
                        // Absent ids count as enabled, matching the default used when rendering.
                        enabled.put(id, !enabled.getOrDefault(id, true));
                        button.method_25355(onOff(enabled.get(id)));
                    })
                    .method_46434(center + 110, y, 50, 18).method_46431());
            y += ROW - 4;
        }

        // Both pager buttons capture the page count computed in this rebuild; each click clamps
        // and rebuilds.
        method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> { page = Math.max(0, page - 1); method_41843(); })
                .method_46434(center + 50, TOP, 30, 18).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470(">"), b -> { page = Math.min(pages - 1, page + 1); method_41843(); })
                .method_46434(center + 130, TOP, 30, 18).method_46431());
    }

    private int perPage() {
        // Space between the first event row and 40 pixels above the bottom, in 20-pixel rows:
        // height 240 gives (240-40-56-24)/20 = 6.
        return Math.max(1, (field_22790 - 40 - TOP - ROW) / (ROW - 4));
    }

    private List<ChaosEvent> filtered() {
        String query = search.toLowerCase(Locale.ROOT);
        // Case-insensitive match on display name, or on the lowercased query within the id path;
        // results sort by tier then name, so paging is stable.
        return EventRegistry.all().stream()
                .filter(event -> query.isEmpty()
                        || event.displayName().getString().toLowerCase(Locale.ROOT).contains(query)
                        || event.id().method_12832().contains(query))
                .sorted(Comparator.comparing((ChaosEvent e) -> e.tier().ordinal())
                        .thenComparing(e -> e.displayName().getString()))
                .toList();
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        graphics.method_27534(field_22793,
                this.field_22785.method_27661().method_27695(class_124.field_1065, class_124.field_1067), field_22789 / 2, 8, 0xFFFFFFFF);
        // Sits just above the Save and Cancel row at height-28.
        graphics.method_27534(field_22793, note, field_22789 / 2, field_22790 - 40, 0xFFFFAA00);

        int labelX = field_22789 / 2 - 160;
        String[] labels = switch (tab) {
            case 0 -> new String[]{"min_interval", "max_interval", "roulette", "positive_chance", "anti_repeat", "pause_when_empty", "difficulty", "scale_with_players"};
            case 1 -> new String[]{"tier.basic", "tier.rare", "tier.epic", "tier.mythic"};
            case 2 -> new String[]{"border_enabled", "border_size", "border_apply"};
            default -> new String[0];
        };
        // The +5 vertically centres each label on its 18- or 20-pixel widget row at the same y.
        for (int i = 0; i < labels.length; i++)
            graphics.method_27535(field_22793, class_2561.method_43471("telrelin.config." + labels[i]),
                    labelX, TOP + i * ROW + 5, 0xFFFFFFFF);

        // The hint sits on row 3, directly below the three border rows.
        if (tab == 2)
            graphics.method_27535(field_22793, class_2561.method_43471("telrelin.config.border_hint"),
                    labelX, TOP + 3 * ROW + 5, 0xFF999999);
        // Row 8 is just below the eight General rows.
        if (tab == 0)
            graphics.method_27535(field_22793, class_2561.method_43471("telrelin.config.difficulty_hint"),
                    labelX, TOP + 8 * ROW + 5, 0xFF999999);

        // Repeats initEvents' filtering and paging so the names drawn here line up with the toggle
        // buttons, both starting at TOP+ROW and stepping 20 pixels.
        if (tab == 3) {
            List<ChaosEvent> events = filtered();
            int perPage = perPage();
            int pages = Math.max(1, (events.size() + perPage - 1) / perPage);
            graphics.method_25300(field_22793, (page + 1) + "/" + pages,
                    field_22789 / 2 + 105, TOP + 5, 0xFFAAAAAA);
            int y = TOP + ROW;
            for (int i = page * perPage; i < Math.min(events.size(), (page + 1) * perPage); i++) {
                ChaosEvent event = events.get(i);
                // Uses the same enabled-by-default rule as the toggle buttons.
                boolean on = enabled.getOrDefault(event.id().toString(), true);
                // Tier-colored name, dimmed when disabled
                graphics.method_27535(field_22793,
                        event.displayName().method_27661().method_54663(on ? event.tier().color() : 0x777777),
                        labelX, y + 5, 0xFFFFFFFF);
                y += ROW - 4;
            }
        }
    }

    private void save() {
        // Sends the whole config, not just changed fields, then leaves the screen.
        saver.save(GSON.toJson(common), enabled, applyBorder);
        method_25419();
    }

    @Override
    public void method_25419() {
        // Closing, whether by Cancel, Escape or after saving, returns to the screen that opened
        // this one.
        this.field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running while the screen is open.
        return false;
    }
}
