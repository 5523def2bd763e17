/*
 * Builds the "chaos" command tree and sends each subcommand to a static handler. Each handler
 * reads its arguments and then acts on the shared instance from ChaosServer.get(): its event
 * manager, scheduler, saved data or server. Handlers that need that instance first call chaos(),
 * which turns a null instance into a command error. list, reload and borderSet never call it.
 * Results go back through ok or info, and the int each handler returns is either 1/0 or a count.
 * Three suggestion providers feed tab completion from the event registry, the Tier enum and the
 * currently running instances.
 */
package net.telrelin.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import net.chaoscore.casino.CasinoConfig;
import net.telrelin.ChaosServer;
import net.telrelin.border.BorderManager;
import net.telrelin.config.ChaosConfig;
import net.telrelin.data.HistoryEntry;
import net.telrelin.economy.EconomyConfig;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventRegistry;
import net.telrelin.event.Tier;
import net.telrelin.util.ChaosText;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2181;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

public final class ChaosCommand {

    /**
     * Suggests only the path part of each registered event id. That is the short form trigger
     * reads as its "event" word and hands to EventRegistry.find.
     */
    private static final SuggestionProvider<class_2168> EVENTS = (ctx, builder) -> class_2172.method_9264(
            EventRegistry.all().stream().map(e -> e.id().method_12832()), builder);

    /**
     * Suggests the same key strings that tier() later resolves with Tier.byKey, so every
     * suggestion parses.
     */
    private static final SuggestionProvider<class_2168> TIERS = (ctx, builder) -> class_2172.method_9264(
            Arrays.stream(Tier.values()).map(Tier::key), builder);

    /**
     * Runs on every completion request, so it reflects whatever is running at that moment. When no
     * instance exists it returns an empty suggestion set instead of failing.
     */
    private static final SuggestionProvider<class_2168> RUNNING = (ctx, builder) -> {
        ChaosServer chaos = ChaosServer.get();
        if (chaos == null) {
            return builder.buildFuture();
        }
        return class_2172.method_9264(chaos.events().running().stream()
                .map(i -> i.eventId().method_12832()), builder);
    };

    private ChaosCommand() {
    }

    /**
     * One requires check on the root literal gates every subcommand. Optional arguments are
     * modelled as a node with its own executes plus a child argument with another, so "chaos list"
     * calls list(ctx, null) while "chaos list <tier>" passes the parsed tier. Ranges are enforced
     * by the argument types before any handler runs: timer seconds 1 to 86400, history count 1 to
     * 100, border size 16 to 5.9999968E7.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("chaos")
                .requires(class_2170.method_71774(class_2170.field_31839))
                .then(class_2170.method_9247("list")
                        .executes(ctx -> list(ctx, null))
                        .then(class_2170.method_9244("tier", StringArgumentType.word())
                                .suggests(TIERS)
                                .executes(ctx -> list(ctx, tier(ctx)))))
                .then(class_2170.method_9247("trigger")
                        .then(class_2170.method_9244("event", StringArgumentType.word())
                                .suggests(EVENTS)
                                .executes(ctx -> trigger(ctx, null))
                                .then(class_2170.method_9244("targets", class_2186.method_9308())
                                        .executes(ctx -> trigger(ctx, class_2186.method_9312(ctx, "targets"))))))
                .then(class_2170.method_9247("roll")
                        .executes(ctx -> roll(ctx, null))
                        .then(class_2170.method_9244("tier", StringArgumentType.word())
                                .suggests(TIERS)
                                .executes(ctx -> roll(ctx, tier(ctx)))))
                .then(class_2170.method_9247("skip")
                        .executes(ChaosCommand::skip))
                .then(class_2170.method_9247("pause")
                        .executes(ctx -> pause(ctx, true)))
                .then(class_2170.method_9247("resume")
                        .executes(ctx -> pause(ctx, false)))
                .then(class_2170.method_9247("timer")
                        .executes(ChaosCommand::timer)
                        .then(class_2170.method_9247("set")
                                .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(1, 86400))
                                        .executes(ctx -> setTimer(ctx, IntegerArgumentType.getInteger(ctx, "seconds"))))))
                .then(class_2170.method_9247("active")
                        .executes(ChaosCommand::active))
                .then(class_2170.method_9247("stop")
                        .then(class_2170.method_9247("all")
                                .executes(ctx -> stop(ctx, null)))
                        .then(class_2170.method_9244("event", StringArgumentType.word())
                                .suggests(RUNNING)
                                .executes(ctx -> stop(ctx, StringArgumentType.getString(ctx, "event")))))
                .then(class_2170.method_9247("history")
                        .executes(ctx -> history(ctx, 10))
                        .then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 100))
                                .executes(ctx -> history(ctx, IntegerArgumentType.getInteger(ctx, "count")))))
                .then(class_2170.method_9247("reload")
                        .executes(ChaosCommand::reload))
                .then(class_2170.method_9247("border")
                        .then(class_2170.method_9247("reset")
                                .executes(ChaosCommand::borderReset))
                        .then(class_2170.method_9247("set")
                                .then(class_2170.method_9244("dimension", class_2181.method_9288())
                                        .then(class_2170.method_9244("size", DoubleArgumentType.doubleArg(16, 5.9999968E7))
                                                .executes(ChaosCommand::borderSet))))));
    }

    /**
     * Throwing a CommandSyntaxException lets the dispatcher report the message as a failed
     * command. Callers can therefore use the return value without a null check.
     */
    private static ChaosServer chaos(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        ChaosServer chaos = ChaosServer.get();
        if (chaos == null) {
            throw new SimpleCommandExceptionType(class_2561.method_43470("Broken Mayhem is not running")).create();
        }
        return chaos;
    }

    /**
     * The tier argument is a free word, so validation happens here. A key Tier.byKey does not know
     * becomes a command error naming that key. Without this check, list would receive a null tier
     * and treat it as no filter.
     */
    private static Tier tier(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        String key = StringArgumentType.getString(ctx, "tier");
        Tier tier = Tier.byKey(key);
        if (tier == null) {
            throw new SimpleCommandExceptionType(ChaosText.tr("telrelin.command.unknown_tier", key)).create();
        }
        return tier;
    }

    /**
     * ok and info differ only in the boolean passed alongside the message supplier. Handlers use
     * ok after changing state and info for read-only output.
     */
    private static void ok(CommandContext<class_2168> ctx, class_2561 message) {
        ctx.getSource().method_9226(() -> message, true);
    }

    private static void info(CommandContext<class_2168> ctx, class_2561 message) {
        ctx.getSource().method_9226(() -> message, false);
    }

    /**
     * Builds the translation key "telrelin.tier." plus the tier key and colours it with the tier's
     * colour. list and history both use it, so tiers look the same in both.
     */
    private static class_5250 tierLabel(Tier tier) {
        return ChaosText.tr("telrelin.tier." + tier.key()).method_54663(tier.color());
    }

    /**
     * Sends one line per registered event that passes the filter: name, id path, tier, polarity
     * and configured weight. The total line is sent even when nothing matched. The return value is
     * the number of lines shown, so a tier with no events returns 0.
     */
    private static int list(CommandContext<class_2168> ctx, Tier filter) {
        int count = 0;
        for (ChaosEvent event : EventRegistry.all()) {
            if (filter != null && event.tier() != filter) {
                continue;
            }
            count++;
            class_5250 line = class_2561.method_43470("- ")
                    .method_10852(event.coloredName())
                    .method_10852(class_2561.method_43470(" (" + event.id().method_12832() + ", ")
                            .method_27692(class_124.field_1063))
                    .method_10852(tierLabel(event.tier()))
                    .method_10852(class_2561.method_43470(", ").method_27692(class_124.field_1063))
                    .method_10852(ChaosText.tr("telrelin.polarity." + event.polarity().key())
                            .method_54663(event.polarity().color()))
                    .method_10852(class_2561.method_43470(", w=" + ChaosConfig.weight(event) + ")")
                            .method_27692(class_124.field_1063));
            // Disabled events are still listed and counted; only the appended marker distinguishes
            // them.
            if (!ChaosConfig.isEnabled(event)) {
                line.method_10852(ChaosText.tr("telrelin.command.disabled").method_27692(class_124.field_1061));
            }
            info(ctx, line);
        }
        info(ctx, ChaosText.tr("telrelin.command.list.total", count));
        return count;
    }

    /**
     * An unknown name is reported as an error and returns 0 rather than throwing. With no
     * selector, targets come from the event manager's targetsFor. Targets are resolved before the
     * compatibility check, and that check applies whether or not targets were given. The feedback
     * reports how many players the event started with.
     */
    private static int trigger(CommandContext<class_2168> ctx, Collection<class_3222> targets) throws CommandSyntaxException {
        ChaosServer chaos = chaos(ctx);
        String name = StringArgumentType.getString(ctx, "event");
        ChaosEvent event = EventRegistry.find(name);
        if (event == null) {
            ctx.getSource().method_9213(ChaosText.tr("telrelin.command.unknown_event", name));
            return 0;
        }
        // List.copyOf takes a fixed snapshot of the selector result, so start and the reported
        // size see the same players.
        List<class_3222> list = targets == null ? chaos.events().targetsFor(event) : List.copyOf(targets);
        if (!chaos.events().isCompatible(event)) {
            ctx.getSource().method_9213(ChaosText.tr("telrelin.command.incompatible", event.displayName()));
            return 0;
        }
        chaos.events().start(event, list);
        ok(ctx, ChaosText.tr("telrelin.command.triggered", event.coloredName(), list.size()));
        return 1;
    }

    /**
     * The scheduler's pick chooses the event, given the parsed tier or null when none was typed.
     * An empty Optional is reported as an error and returns 0. Targets are always resolved
     * automatically, and the feedback reuses trigger's message.
     */
    private static int roll(CommandContext<class_2168> ctx, Tier tier) throws CommandSyntaxException {
        ChaosServer chaos = chaos(ctx);
        Optional<ChaosEvent> event = chaos.scheduler().pick(tier);
        if (event.isEmpty()) {
            ctx.getSource().method_9213(ChaosText.tr("telrelin.command.no_event"));
            return 0;
        }
        List<class_3222> targets = chaos.events().targetsFor(event.get());
        chaos.events().start(event.get(), targets);
        ok(ctx, ChaosText.tr("telrelin.command.triggered", event.get().coloredName(), targets.size()));
        return 1;
    }

    private static int skip(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        chaos(ctx).scheduler().skip();
        ok(ctx, ChaosText.tr("telrelin.command.skipped"));
        return 1;
    }

    /**
     * One handler serves both pause (true) and resume (false). The flag picks both the scheduler
     * state and the message key.
     */
    private static int pause(CommandContext<class_2168> ctx, boolean paused) throws CommandSyntaxException {
        chaos(ctx).scheduler().setPaused(paused);
        ok(ctx, ChaosText.tr(paused ? "telrelin.command.paused" : "telrelin.command.resumed"));
        return 1;
    }

    /**
     * ticksLeft is kept in ticks. The result is whole seconds, truncated by integer division and
     * clamped at zero: 1234 ticks returns 61, and a negative count returns 0. A paused timer gets
     * an extra suffix; otherwise an empty text is appended.
     */
    private static int timer(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        ChaosServer chaos = chaos(ctx);
        info(ctx, ChaosText.tr("telrelin.command.timer", ChaosText.formatTicks(chaos.data().ticksLeft))
                .method_10852(chaos.data().paused
                        ? ChaosText.tr("telrelin.command.timer.paused")
                        : class_2561.method_43473()));
        return Math.max(0, chaos.data().ticksLeft / 20);
    }

    /**
     * The 1 to 86400 argument range keeps seconds * 20 well inside int, at most 1728000. The
     * message converts to ticks for formatTicks, so 90 seconds is shown from 1800 ticks. The
     * handler returns the seconds as given.
     */
    private static int setTimer(CommandContext<class_2168> ctx, int seconds) throws CommandSyntaxException {
        chaos(ctx).scheduler().setTimer(seconds);
        ok(ctx, ChaosText.tr("telrelin.command.timer_set", ChaosText.formatTicks(seconds * 20)));
        return seconds;
    }

    /**
     * Instances whose event id no longer resolves through EventRegistry.get are skipped in the
     * output. The return value still counts them, because it is running.size().
     */
    private static int active(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        List<EventInstance> running = chaos(ctx).events().running();
        if (running.isEmpty()) {
            info(ctx, ChaosText.tr("telrelin.command.active.none"));
            return 0;
        }
        for (EventInstance instance : running) {
            ChaosEvent event = EventRegistry.get(instance.eventId());
            if (event == null) {
                continue;
            }
            info(ctx, class_2561.method_43470("- ")
                    .method_10852(event.coloredName())
                    .method_10852(class_2561.method_43470(" " + ChaosText.formatTicks(instance.remainingTicks()))
                            .method_27692(class_124.field_1080)));
        }
        return running.size();
    }

    /**
     * The "all" literal arrives as a null name, and that null goes straight to the event manager's
     * stop. A typed name must resolve through EventRegistry.find, or the handler returns 0 with an
     * error. stop's count is both shown and returned.
     */
    private static int stop(CommandContext<class_2168> ctx, String name) throws CommandSyntaxException {
        ChaosServer chaos = chaos(ctx);
        ChaosEvent event = null;
        if (name != null) {
            event = EventRegistry.find(name);
            if (event == null) {
                ctx.getSource().method_9213(ChaosText.tr("telrelin.command.unknown_event", name));
                return 0;
            }
        }
        int stopped = chaos.events().stop(event);
        ok(ctx, ChaosText.tr("telrelin.command.stopped", stopped));
        return stopped;
    }

    /**
     * Walks the list from its end backwards, so the last-appended entries print first, and stops
     * after count entries. With 25 entries and count 10, from is 15 and indices 24 down to 15 are
     * shown; with 3 entries, from clamps to 0. The return value is the full history size, not the
     * number printed.
     */
    private static int history(CommandContext<class_2168> ctx, int count) throws CommandSyntaxException {
        ChaosServer chaos = chaos(ctx);
        List<HistoryEntry> history = chaos.data().history;
        if (history.isEmpty()) {
            info(ctx, ChaosText.tr("telrelin.command.history.none"));
            return 0;
        }
        // Read once before the loop so every entry is measured against the same time. Age is
        // clamped at zero, so an entry stamped later than now shows 0 minutes; an age of 3000
        // ticks shows 2.
        long now = chaos.server().method_30002().method_75260();
        int from = Math.max(0, history.size() - count);
        for (int i = history.size() - 1; i >= from; i--) {
            HistoryEntry entry = history.get(i);
            ChaosEvent event = EventRegistry.find(entry.eventId());
            // A stored tier key that no longer resolves falls back to BASIC for the label. An
            // event missing from the registry is shown by its raw stored id.
            Tier tier = Optional.ofNullable(Tier.byKey(entry.tier())).orElse(Tier.BASIC);
            class_2561 name = event != null ? event.coloredName() : class_2561.method_43470(entry.eventId());
            // 1200 ticks per minute
            long minutes = Math.max(0L, now - entry.gameTime()) / 1200L;
            info(ctx, class_2561.method_43470("- ")
                    .method_10852(tierLabel(tier))
                    .method_27693(" ")
                    .method_10852(name)
                    .method_10852(ChaosText.tr("telrelin.command.history.entry", minutes, entry.players())
                            .method_27692(class_124.field_1080)));
        }
        // Appends one label per tier in enum order. Each shows its tierStats count, or 0 when that
        // key was never recorded.
        class_5250 stats = ChaosText.tr("telrelin.command.history.stats");
        for (Tier tier : Tier.values()) {
            stats.method_27693(" ").method_10852(tierLabel(tier))
                    .method_10852(class_2561.method_43470(": " + chaos.data().tierStats
                            .getOrDefault(tier.key(), 0)));
        }
        info(ctx, stats);
        return history.size();
    }

    /**
     * Skips chaos(), so it works even when no instance exists. The three configs reload in this
     * fixed order before the success message is sent.
     */
    private static int reload(CommandContext<class_2168> ctx) {
        ChaosConfig.load();
        EconomyConfig.load();
        CasinoConfig.load();
        ok(ctx, ChaosText.tr("telrelin.command.reloaded"));
        return 1;
    }

    /**
     * Needs the running instance only to get the server that BorderManager.applyAll receives.
     */
    private static int borderReset(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        BorderManager.applyAll(chaos(ctx).server());
        ok(ctx, ChaosText.tr("telrelin.command.border_reset"));
        return 1;
    }

    /**
     * The dimension comes from the argument and no instance lookup is done. The size goes to
     * BorderManager.apply as the full double and is cast to long only for the message, so 100.7 is
     * applied but displayed as 100.
     */
    private static int borderSet(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3218 level = class_2181.method_9289(ctx, "dimension");
        double size = DoubleArgumentType.getDouble(ctx, "size");
        BorderManager.apply(level, size);
        ok(ctx, ChaosText.tr("telrelin.command.border_set", level.method_27983().method_29177().toString(), (long) size));
        return 1;
    }
}
