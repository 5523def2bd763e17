/*
 * Draws the chaos overlay in two passes: renderOverlay tints the whole screen for a flash or a
 * blood moon, and render stacks text lines down from the configured HUD corner, then draws the
 * roulette panel at the top center. Both read ClientState and ClientConfig on every call and keep
 * no per-frame state, apart from lastRouletteIndex. That field is compared each frame so a tick
 * sound plays once per roulette slot, and resetRoulette sets it back to -1 so the next spin's
 * first slot plays its sound too.
 */
package net.telrelin.client.hud;

import net.chaoscore.economy.Chips;
import net.telrelin.client.ClientEvents;
import net.telrelin.client.ClientState;
import net.telrelin.client.config.ClientConfig;
import net.telrelin.event.Tier;
import net.telrelin.network.EventEntry;
import net.telrelin.network.QuestProgressPayload;
import net.telrelin.network.WaypointPayload;
import net.telrelin.util.ChaosText;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_5250;
import net.minecraft.class_7923;
import net.minecraft.class_9779;

/**
 * The chaos overlay: countdown, chips, running events, quests and waypoints at the configured
 * HUD position, and the roulette at top center.
 */
@Environment(EnvType.CLIENT)
public final class ChaosHud {

    /**
     * Colors are packed as ARGB ints, with the top byte as alpha, so both of these are fully
     * opaque.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int GRAY = 0xFFAAAAAA;

    private ChaosHud() {
    }

    /** Tinted flash + blood-moon screen wash. */
    public static void renderOverlay(class_332 context, class_9779 tickCounter) {
        // The flash alpha fades linearly with the remaining ticks, starting at 112 out of 255. For
        // example, 5 of 10 ticks left gives 112 * 5 / 10 = 56.
        if (ClientState.flashTicks > 0) {
            int a = (int) ((float) (112 * ClientState.flashTicks) / ClientState.flashDuration);
            // The computed alpha replaces the top byte, and masking with 0xFFFFFF drops any alpha
            // that flashColor carried.
            context.method_25294(0, 0, context.method_51421(), context.method_51443(),
                    (a << 24) | (ClientState.flashColor & 0xFFFFFF));
        }
        if (ClientState.bloodMoonTicks > 0) {
            // The wash stays at its full alpha of 56 while more than 60 ticks remain and fades
            // over the last 60. For example, 30 ticks left gives 56 * 0.5 = 28.
            int a = (int) (56 * Math.min(1f, ClientState.bloodMoonTicks / 60f));
            context.method_25294(0, 0, context.method_51421(), context.method_51443(),
                    (a << 24) | 0x8A0000);
        }
    }

    /** Countdown, chips, running events, quests and waypoints at the HUD position; roulette at the top. */
    public static void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        // Nothing is drawn while disconnected or while that client option flag is set, so the
        // overlay and the roulette are both skipped.
        if (!ClientState.connected || client.field_1690.field_1842) return;

        ClientConfig config = ClientConfig.get();
        class_327 font = client.field_1772;
        int x = config.hudX;
        // y acts as a cursor: each text line moves it down by the font height plus one pixel, so
        // sections that are hidden leave no gap.
        int y = config.hudY;

        // Countdown headline.
        if (config.showCountdown) {
            // When paused, a fixed paused label replaces the countdown text, but the progress bar
            // below is still drawn.
            class_2561 topLine = ClientState.paused
                    ? class_2561.method_43471("telrelin.hud.paused").method_27692(class_124.field_1054)
                    : class_2561.method_43469("telrelin.hud.next",
                            class_2561.method_43470(ChaosText.formatTicks(ClientState.ticksLeft)).method_27692(class_124.field_1068))
                            .method_27692(class_124.field_1065);
            context.method_27535(font, topLine, x, y, WHITE);
            y += font.field_2000 + 1;
            // Progress bar toward the next roll.
            int barW = Math.max(60, font.method_27525(topLine));
            // Progress is 1 minus the remaining fraction, clamped so it never drops below 0. For
            // example, with an interval of 1200 and 300 ticks left it is 0.75, which fills 45 px
            // of a 60 px bar.
            float progress = 1f - Math.min(1f, (float) ClientState.ticksLeft / ClientState.interval);
            // The dark track is drawn first and the orange fill second, so the fill sits on top.
            // The bar is 2 px tall, and the y += 5 below leaves a 3 px gap after it.
            context.method_25294(x, y, x + barW, y + 2, 0x80000000);
            context.method_25294(x, y, x + (int) (barW * progress), y + 2, 0xFFFFAA00);
            y += 5;
        }
        // With no local player the chip count is taken as 0, and the chips line appears only for a
        // positive count.
        long chips = client.field_1724 == null ? 0 : Chips.value(client.field_1724);
        if (chips > 0) {
            context.method_27535(font, class_2561.method_43469("telrelin.hud.chips", chips).method_27692(class_124.field_1054),
                    x, y, WHITE);
            y += font.field_2000 + 1;
        }

        if (config.showActiveEvents) {
            for (ClientState.ActiveEvent active : ClientState.ACTIVE) {
                class_5250 line = class_2561.method_43470("• ").method_27692(class_124.field_1063)
                        .method_10852(ClientEvents.name(active.event))
                        .method_10852(class_2561.method_43470(" " + ChaosText.formatTicks(active.remainingTicks)).method_27692(class_124.field_1080));
                context.method_27535(font, line, x, y, WHITE);
                y += font.field_2000 + 1;
            }
        }

        // Quest lines come in the iteration order of the QUESTS map and are shown whenever
        // connected, with no config toggle.
        for (QuestProgressPayload quest : ClientState.QUESTS.values()) {
            context.method_27535(font, questLine(quest), x, y, WHITE);
            y += font.field_2000 + 1;
        }

        // Waypoint lines need the player's position for distance and bearing, so they are skipped
        // entirely when there is no player.
        if (client.field_1724 != null) {
            for (WaypointPayload waypoint : ClientState.WAYPOINTS.values()) {
                context.method_27535(font, waypointLine(client, waypoint), x, y, WHITE);
                y += font.field_2000 + 1;
            }
        }
        // The roulette ignores x and y and is positioned from the screen size, so it is drawn at
        // the same place whatever the HUD offset.
        if (config.showRoulette && ClientState.rouletteActive()) {
            renderRoulette(context, client, tickCounter);
        }
    }

    /**
     * Holds the slot index that last played a tick sound. -1 means none yet, which no real index
     * equals, so the first slot of a spin always ticks.
     */
    private static int lastRouletteIndex = -1;

    /** The title-style spin: name + tier, ticking once per slot. */
    private static void renderRoulette(class_332 context, class_310 client,
                                       class_9779 tickCounter) {
        class_327 font = client.field_1772;
        // Adds the float from tickCounter to the whole-tick age, so the slot can change between
        // ticks rather than only on tick boundaries.
        float age = ClientState.rouletteAge + tickCounter.method_60637(false);
        int index = ClientState.rouletteIndex(age);
        if (index != lastRouletteIndex) {
            lastRouletteIndex = index;
            ClientEvents.playRouletteTick(client);
        }

        EventEntry current = ClientState.rouletteSequence.get(index);
        Tier tier = ClientEvents.tier(current);
        // The spin counts as landed only on the last entry of rouletteSequence, which switches the
        // border to the tier color.
        boolean landed = index == ClientState.rouletteSequence.size() - 1;

        class_2561 header = class_2561.method_43471("telrelin.hud.roulette").method_27692(class_124.field_1065);
        class_2561 name = ClientEvents.name(current);
        class_2561 tierLabel = ClientEvents.tierLabel(tier);

        int centerX = context.method_51421() / 2;
        int topY = context.method_51443() / 5;
        // The panel is at least 140 px wide, or the wider of the name and the header plus 24 px of
        // padding. The tier label is not measured.
        int width = Math.max(140, Math.max(font.method_27525(name), font.method_27525(header)) + 24);
        int lines = 3;
        // Three lines of text plus 14 px of spacing. With a 9 px font that gives 3 * 9 + 14 = 41
        // px.
        int height = lines * font.field_2000 + 14;
        int left = centerX - width / 2;

        // Border in the rolled tier's color once the spin has landed.
        int accent = 0xFF000000 | tier.color();
        // The border rectangle is one pixel larger on every side and is drawn before the panel, so
        // only a one-pixel frame stays visible. Forcing the top byte to 0xFF makes the tier color
        // opaque.
        context.method_25294(left - 1, topY - 1, left + width + 1, topY + height + 1, landed ? accent : 0xFF333333);
        context.method_25294(left, topY, left + width, topY + height, 0xE0101010);

        // The lines sit at offsets 4, 6 + h and 8 + 2h, where h is the font height, leaving 2 px
        // between lines inside the panel.
        context.method_27534(font, header, centerX, topY + 4, WHITE);
        context.method_27534(font, name, centerX, topY + 6 + font.field_2000, WHITE);
        context.method_27534(font, tierLabel, centerX, topY + 8 + font.field_2000 * 2, GRAY);
    }

    private static class_2561 questLine(QuestProgressPayload quest) {
        // This is the default item argument. It is replaced only when the quest names an item and
        // that string parses to an id, since a null parse keeps the default.
        class_2561 item = class_2561.method_43473();
        if (!quest.item().isEmpty()) {
            class_2960 id = class_2960.method_12829(quest.item());
            if (id != null) item = class_7923.field_41178.method_63535(id).method_63680();
        }
        // The objective key is translated with three arguments in order: goal, the item text and
        // the translated quest text.
        class_5250 line = class_2561.method_43470("» ").method_27692(class_124.field_1076)
                .method_10852(class_2561.method_43469(quest.objectiveKey(), quest.goal(), item,
                        class_2561.method_43471(quest.text())).method_27692(class_124.field_1068));
        // A completed or failed quest gets a check or cross suffix instead of a counter. Any other
        // state shows progress/goal, for example " 3/10", and only when goal is positive.
        switch (quest.state()) {
            case QuestProgressPayload.COMPLETED -> line.method_10852(class_2561.method_43470(" ✔ ").method_27692(class_124.field_1060))
                    .method_10852(class_2561.method_43471("telrelin.hud.quest_done").method_27692(class_124.field_1060));
            case QuestProgressPayload.FAILED -> line.method_10852(class_2561.method_43470(" ✘ ").method_27692(class_124.field_1061))
                    .method_10852(class_2561.method_43471("telrelin.hud.quest_failed").method_27692(class_124.field_1061));
            default -> {
                if (quest.goal() > 0) {
                    line.method_10852(class_2561.method_43470(" " + quest.progress() + "/" + quest.goal())
                            .method_27692(class_124.field_1054));
                }
            }
        }
        return line;
    }

    /**
     * Eight arrows in clockwise order starting from straight ahead (up), each covering a 45-degree
     * sector.
     */
    private static final String[] ARROWS = {"↑", "↗", "→", "↘", "↓", "↙", "←", "↖"};

    private static class_2561 waypointLine(class_310 client, WaypointPayload waypoint) {
        double dx = waypoint.x() - client.field_1724.method_23317();
        double dz = waypoint.z() - client.field_1724.method_23321();
        // Distance is the full 3D straight-line length, including height, while the arrow below
        // uses only the horizontal dx and dz.
        int distance = (int) Math.sqrt(dx * dx + dz * dz + Math.pow(waypoint.y() - client.field_1724.method_23318(), 2));
        // Minecraft: yaw 0 = south(+Z). Bearing of the target relative to the player's yaw.
        double bearing = Math.toDegrees(Math.atan2(-dx, dz));
        // The target's bearing minus the player's yaw gives the angle to the target relative to
        // the view direction.
        double relative = class_3532.method_15338(bearing - client.field_1724.method_36454());
        // The angle is rounded to the nearest 45-degree sector, and floorMod maps negative sectors
        // to the end of the array. For example, -90 gives round(-2) = -2, then floorMod 6, which
        // is "←". 22.6 gives round(0.502) = 1, which is "↗".
        String arrow = ARROWS[Math.floorMod((int) Math.round(relative / 45.0), 8)];
        return class_2561.method_43470(arrow + " ").method_27692(class_124.field_1075)
                .method_10852(class_2561.method_43471(waypoint.labelKey()).method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470(" " + distance + " m").method_27692(class_124.field_1080));
    }

    /** Clear stale roulette state so the next spin plays its ticks again. */
    public static void resetRoulette() {
        // Set this before a new spin starts so its first slot is not mistaken for the previous
        // spin's last one.
        lastRouletteIndex = -1;
    }
}
