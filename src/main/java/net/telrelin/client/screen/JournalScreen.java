/*
 * Shows a paged client screen over one JournalDataPayload, with four tabs chosen by the tab field:
 * a history list, a searchable and tier-filtered catalog of registered events, per-tier
 * statistics, and casino totals. method_25426 adds the tab buttons and, depending on tab, the
 * search box, tier cycle button and page arrows. method_25394 clamps page and hands off to one
 * render method per tab. Paging on tabs 0 and 1 uses listTop, rowHeight and perPage, which all
 * depend on the tab and the screen height. refresh swaps in a new payload and calls method_41843.
 */
package net.telrelin.client.screen;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.telrelin.balance.Difficulty;
import net.telrelin.config.ChaosConfig;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EventRegistry;
import net.telrelin.event.Tier;
import net.telrelin.network.JournalDataPayload;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Four-tab journal: event history, event catalog, statistics and casino results. */
@Environment(EnvType.CLIENT)
public class JournalScreen extends class_437 {
    /**
     * History timestamps are formatted as day.month. hours:minutes in the system's default zone,
     * so the same epochMillis can read differently on clients in other zones.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("dd.MM. HH:mm")
            .withZone(ZoneId.systemDefault());
    /**
     * List start for every tab except the catalog. The catalog starts at 80 instead to leave room
     * for its search row at y 54.
     */
    private static final int TOP = 56;

    private JournalDataPayload data;
    private int tab;
    /**
     * Zero-based. It can go stale when data or filters change, so method_25394 clamps it against
     * pages() every frame.
     */
    private int page;
    /**
     * A null value means no tier filter, so every tier is listed.
     */
    private Tier tierFilter;
    /**
     * Kept on the screen rather than in the box so the text survives method_41843 calls and is put
     * back into the new box in method_25426.
     */
    private String search = "";

    public JournalScreen(JournalDataPayload data) {
        super(class_2561.method_43471("telrelin.journal.title"));
        this.data = data;
    }

    /**
     * Calls method_41843 after swapping data because widgets depend on the payload; for example,
     * the settings button is added only when canEdit() is true.
     */
    public void refresh(JournalDataPayload data) {
        this.data = data;
        this.method_41843();
    }

    @Override
    protected void method_25426() {
        int center = this.field_22789 / 2;
        String[] tabs = {"history", "catalog", "stats", "casino"};
        // Buttons are 72 wide at a 76 pitch starting at center-150, giving x offsets -150, -74, 2
        // and 78. The last one ends at center+150, matching the 300-pixel content column used by
        // the render methods.
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            class_4185 button = class_4185.method_46430(
                            class_2561.method_43471("telrelin.journal.tab." + tabs[i]), b -> {
                        this.tab = index;
                        this.page = 0;
                        this.method_41843();
                    }).method_46434(center - 150 + i * 76, 24, 72, 20)
                    .method_46431();
            // Only the button of the tab already shown gets false here; every other tab button
            // gets true.
            button.field_22763 = this.tab != i;
            this.method_37063(button);
        }
        // The settings button is shown only to players whose payload allows editing. It opens
        // ChaosConfigScreen with this screen and the current data.
        if (this.data.canEdit()) {
            this.method_37063(class_4185.method_46430(class_2561.method_43471("telrelin.journal.settings"),
                    b -> this.field_22787.method_1507(
                            new ChaosConfigScreen(this, this.data)))
                    .method_46434(this.field_22789 - 108, 4, 100, 20).method_46431());
        }
        if (this.tab == 1) {
            class_342 box = new class_342(this.field_22793, center - 150, 54, 196, 18,
                    class_2561.method_43471("telrelin.journal.search"));
            box.method_1852(this.search);
            // Typing resets page to 0 so a shorter result list does not leave the view past its
            // last page.
            box.method_1863(text -> {
                this.search = text;
                this.page = 0;
            });
            this.method_37063(box);
            this.method_37063(class_4185.method_46430(tierLabel(), b -> {
                        // Cycles null, then the first tier, then each next ordinal in turn. After
                        // the last tier it wraps back to null, meaning all tiers.
                        this.tierFilter = this.tierFilter == null ? Tier.values()[0]
                                : this.tierFilter.ordinal() + 1 < Tier.values().length
                                ? Tier.values()[this.tierFilter.ordinal() + 1] : null;
                        this.page = 0;
                        // The label is updated on the same button because this click does not
                        // rebuild the widgets.
                        b.method_25355(tierLabel());
                    }).method_46434(center + 52, 54, 98, 20).method_46431());
        }
        // Page arrows exist only for history and catalog. ">" is capped at pages()-1 and "<" at 0,
        // so page stays in range.
        if (this.tab < 2) {
            this.method_37063(class_4185.method_46430(class_2561.method_43470("<"),
                            b -> this.page = Math.max(0, this.page - 1))
                    .method_46434(center - 150, this.field_22790 - 28, 40, 20).method_46431());
            this.method_37063(class_4185.method_46430(class_2561.method_43470(">"),
                            b -> this.page = Math.min(this.pages() - 1, this.page + 1))
                    .method_46434(center + 110, this.field_22790 - 28, 40, 20).method_46431());
        }
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), b -> this.method_25419())
                .method_46434(center - 50, this.field_22790 - 28, 100, 20).method_46431());
    }

    private class_2561 tierLabel() {
        return this.tierFilter == null ? class_2561.method_43471("telrelin.journal.all_tiers")
                : class_2561.method_43471("telrelin.tier." + this.tierFilter.key()).method_54663(this.tierFilter.color());
    }

    private int listTop() {
        return this.tab == 1 ? 80 : TOP;
    }

    private int rowHeight() {
        return this.tab == 1 ? 22 : 12;
    }

    /**
     * Usable height is the screen height minus 36 for the bottom controls, minus listTop, divided
     * by the row height, with a minimum of 1. With height 240, history fits (240-36-56)/12 = 12
     * rows and the catalog fits (240-36-80)/22 = 5 rows.
     */
    private int perPage() {
        return Math.max(1, (this.field_22790 - 36 - this.listTop()) / rowHeight());
    }

    /**
     * Ceiling division with a minimum of 1, so an empty list still shows page 1 of 1. For example,
     * 25 entries at 12 per page gives (25+11)/12 = 3 pages.
     */
    private int pages() {
        int size = this.tab == 0 ? this.data.history().size() : this.catalog().size();
        return Math.max(1, (size + this.perPage() - 1) / this.perPage());
    }

    /**
     * Rebuilt from EventRegistry.all() on every call, including from pages() and each frame. The
     * query is lower-cased and matched against the lower-cased display name, or against the id
     * path, which is not lower-cased. Results are sorted by tier ordinal, then by display name.
     */
    private List<ChaosEvent> catalog() {
        String query = this.search.toLowerCase(Locale.ROOT);
        return EventRegistry.all().stream()
                .filter(e -> this.tierFilter == null || e.tier() == this.tierFilter)
                .filter(e -> query.isEmpty() || e.displayName().getString().toLowerCase(Locale.ROOT).contains(query)
                        || e.id().method_12832().contains(query))
                .sorted(Comparator.comparing((ChaosEvent e) -> e.tier().ordinal())
                        .thenComparing(e -> e.displayName().getString()))
                .toList();
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        graphics.method_27534(this.field_22793,
                this.field_22785.method_27661().method_27695(class_124.field_1065, class_124.field_1067),
                this.field_22789 / 2, 8, 0xFFFFFFFF);
        // Also keeps page valid after refresh or a filter change shrinks the list. pages() is at
        // least 1, so page never drops below 0.
        this.page = Math.min(this.page, this.pages() - 1);
        switch (this.tab) {
            case 0 -> this.renderHistory(graphics);
            case 1 -> this.renderCatalog(graphics);
            case 2 -> this.renderStats(graphics);
            default -> this.renderCasino(graphics);
        }
        if (this.tab < 2) {
            graphics.method_27534(this.field_22793,
                    class_2561.method_43469("telrelin.journal.page", this.page + 1, this.pages()),
                    this.field_22789 / 2, this.field_22790 - 40, 0xFFAAAAAA);
        }
    }

    private void renderHistory(class_332 graphics) {
        List<JournalDataPayload.Entry> history = this.data.history();
        if (history.isEmpty()) {
            graphics.method_27534(this.field_22793, class_2561.method_43471("telrelin.journal.empty"),
                    this.field_22789 / 2, this.listTop() + 10, 0xFFAAAAAA);
            return;
        }
        int x = this.field_22789 / 2 - 150;
        int y = this.listTop();
        // Shows the slice from page*perPage up to (page+1)*perPage, cut off at the list size on
        // the last page.
        for (int i = this.page * this.perPage(); i < Math.min(history.size(), (this.page + 1) * this.perPage()); i++) {
            JournalDataPayload.Entry entry = history.get(i);
            Tier tier = Tier.byKey(entry.tier());
            // When the id string cannot be parsed, or parses but is not in EventRegistry, the raw
            // eventId string is shown as the name.
            class_2960 id = class_2960.method_12829(entry.eventId());
            ChaosEvent event = id == null ? null : EventRegistry.get(id);
            class_2561 name = event != null ? event.displayName() : class_2561.method_43470(entry.eventId());
            graphics.method_25303(this.field_22793,
                    TIME.format(Instant.ofEpochMilli(entry.epochMillis())),
                    x, y, 0xFF888888);
            graphics.method_27535(this.field_22793,
                    name.method_27661().method_54663(tier != null ? tier.color() : 0xFFFFFF),
                    x + 70, y, 0xFFFFFFFF);
            // Columns are the time at x, the name at x+70 and the player text at x+250.
            graphics.method_27535(this.field_22793,
                    class_2561.method_43469("telrelin.journal.players", entry.players()),
                    x + 250, y, 0xFF888888);
            y += this.rowHeight();
        }
    }

    private void renderCatalog(class_332 graphics) {
        List<ChaosEvent> events = this.catalog();
        int x = this.field_22789 / 2 - 150;
        int y = this.listTop();
        for (int i = this.page * this.perPage(); i < Math.min(events.size(), (this.page + 1) * this.perPage()); i++) {
            ChaosEvent event = events.get(i);
            // An event counts as disabled when its full id string is in the payload's disabled
            // set. It is then drawn in grey and gets an extra red label in its info text.
            boolean disabled = this.data.disabled().contains(event.id().toString());
            class_2561 name = event.displayName().method_27661().method_54663(
                    disabled ? 0x777777 : event.tier().color());
            graphics.method_27535(this.field_22793, name, x, y, 0xFFFFFFFF);
            class_2561 info = class_2561.method_43471("telrelin.tier." + event.tier().key())
                    .method_27693(" · ")
                    .method_10852(class_2561.method_43471("telrelin.polarity." + event.polarity().key())
                            .method_54663(event.polarity().color()));
            if (disabled) {
                info = info.method_27661().method_27693(" · ")
                        .method_10852(class_2561.method_43471("telrelin.journal.disabled")
                                .method_27692(class_124.field_1061));
            }
            // Right-aligned by subtracting the text width, so the info text always ends at x+300
            // whatever its length.
            graphics.method_27535(this.field_22793, info,
                    x + 300 - this.field_22793.method_27525(info), y, 0xFFAAAAAA);
            // The description is drawn on a second line at y+10, which is why catalog rows are 22
            // tall while history rows are 12.
            graphics.method_25303(this.field_22793,
                    this.field_22793.method_27523(event.description().getString(), 300),
                    x, y + 10, 0xFF999999);
            y += this.rowHeight();
        }
        // Counts only the events that passed the current tier and search filters, not the whole
        // registry.
        graphics.method_27535(this.field_22793,
                class_2561.method_43469("telrelin.journal.count", events.size()),
                x, this.field_22790 - 52, 0xFF888888);
    }

    private void renderStats(class_332 graphics) {
        int x = this.field_22789 / 2 - 150;
        int y = this.listTop();
        // Sums every value in tierStats, including any key that matches no Tier, while the bars
        // below cover only Tier.values().
        int total = this.data.tierStats().values().stream().mapToInt(Integer::intValue).sum();
        graphics.method_27535(this.field_22793,
                class_2561.method_43469("telrelin.journal.total", total), x, y, 0xFFFFFFFF);
        y += 16;
        for (Tier tier : Tier.values()) {
            int count = this.data.tierStats().getOrDefault(tier.key(), 0);
            // Bars share 200 pixels in proportion to their counts. For example, 3 of 8 gives
            // round(75.0) = 75. A total of 0 yields empty bars instead of a division by zero.
            int barWidth = total == 0 ? 0 : Math.round(200f * count / total);
            graphics.method_27535(this.field_22793,
                    class_2561.method_43471("telrelin.tier." + tier.key()).method_54663(tier.color()), x, y, 0xFFFFFFFF);
            // The alpha bits are ORed in because tier colors are plain RGB and the fill needs an
            // opaque color.
            graphics.method_25294(x + 60, y, x + 60 + barWidth, y + 8, 0xFF000000 | tier.color());
            graphics.method_25303(this.field_22793, String.valueOf(count), x + 266, y, 0xFFAAAAAA);
            y += 14;
        }
        y += 10;
        graphics.method_27535(this.field_22793,
                class_2561.method_43469("telrelin.journal.in_mod", EventRegistry.all().size()), x, y, 0xFFAAAAAA);
        y += 14;
        // commonJson is parsed again on every frame to get the difficulty key.
        Difficulty difficulty = Difficulty.byKey(
                ChaosConfig.parseCommon(this.data.commonJson()).difficulty);
        graphics.method_27535(this.field_22793,
                class_2561.method_43469("telrelin.journal.difficulty",
                        class_2561.method_43471("telrelin.difficulty." + difficulty.key())), x, y, 0xFFAAAAAA);
        y += 14;
        graphics.method_27535(this.field_22793,
                class_2561.method_43469("telrelin.journal.advancements",
                        this.data.advancementsDone(), this.data.advancementsTotal()), x, y, 0xFFFFD700);
    }

    private void renderCasino(class_332 graphics) {
        JournalDataPayload.Casino casino = this.data.casino();
        int x = this.field_22789 / 2 - 150;
        int y = this.listTop();
        // For example, wagered 500 and won 320 gives -180, drawn red. A net of 0 is drawn green
        // with no sign, and a positive net gets a "+".
        long net = casino.won() - casino.wagered();
        graphics.method_27535(this.field_22793,
                class_2561.method_43469("telrelin.journal.casino.jackpot", casino.jackpot()),
                x, y, 0xFFFFD700);
        y += 16;
        graphics.method_27535(this.field_22793,
                class_2561.method_43469("telrelin.journal.casino.wagered", casino.wagered()), x, y, 0xFFFFFFFF);
        y += 12;
        graphics.method_27535(this.field_22793,
                class_2561.method_43469("telrelin.journal.casino.won", casino.won()), x, y, 0xFFFFFFFF);
        y += 12;
        graphics.method_27535(this.field_22793,
                class_2561.method_43469("telrelin.journal.casino.balance",
                        (net > 0 ? "+" : "") + net), x, y, net >= 0 ? 0xFF55FF55 : 0xFFFF5555);
        y += 12;
        graphics.method_27535(this.field_22793,
                class_2561.method_43469("telrelin.journal.casino.biggest", casino.biggest()), x, y, 0xFFFFFFFF);
        y += 16;
        // These three games are always listed; a game missing from the map shows 0.
        for (String game : List.of("slots", "roulette", "blackjack")) {
            graphics.method_27535(this.field_22793, class_2561.method_43469("telrelin.journal.casino.games",
                    class_2561.method_43471("chaoscore.casino." + game), casino.games().getOrDefault(game, 0)),
                    x, y, 0xFFAAAAAA);
            y += 12;
        }
        y += 6;
        graphics.method_27535(this.field_22793,
                class_2561.method_43471("telrelin.journal.casino.recent"), x, y, 0xFFFFFFFF);
        y += 12;
        List<String> recent = casino.recent();
        // Walks the list from its end backwards and stops once y reaches height-40, so the rows
        // never run into the page and button area.
        for (int i = recent.size() - 1; i >= 0 && y < this.field_22790 - 40; i--, y += 11) {
            // Entries split at the first colon; for example, "slots:-50" gives game slots and
            // result -50, drawn red. Without a colon the result is 0 and the whole string becomes
            // the translation key suffix.
            String[] parts = recent.get(i).split(":", 2);
            long result = parts.length == 2 ? parseLong(parts[1]) : 0;
            graphics.method_27535(this.field_22793,
                    class_2561.method_43471("chaoscore.casino." + parts[0]), x + 8, y, 0xFFAAAAAA);
            graphics.method_25303(this.field_22793, (result > 0 ? "+" : "") + result, x + 120, y,
                    result > 0 ? 0xFF55FF55 : result < 0 ? 0xFFFF5555 : 0xFFAAAAAA);
        }
    }

    /**
     * Any text that is not a valid long becomes 0, so one malformed entry still draws.
     */
    private static long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
