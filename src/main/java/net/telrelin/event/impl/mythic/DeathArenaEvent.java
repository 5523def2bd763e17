/*
 * Runs one boss fight per player. start gives each living, non-spectating target an arena plot,
 * builds it, spawns a health-scaled boss aimed at that player, teleports the player in and stores
 * a fighter compound keyed by the player's UUID. A fighter moves from RUNNING to WON when
 * onEntityDeath sees its boss die, and to DONE through tick, through defeat flagged by allowDeath,
 * by leaving the arena, or in end. tick finishes the instance once no fighter is left outside
 * DONE. end releases every plot and punishes only fighters still RUNNING inside an arena when the
 * event expires.
 */
package net.telrelin.event.impl.mythic;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.telrelin.TelreLin;
import net.telrelin.advancement.ChaosAdvancements;
import net.telrelin.arena.ArenaBuilder;
import net.telrelin.arena.ArenaManager;
import net.telrelin.balance.Balance;
import net.telrelin.economy.EconomyConfig;
import net.telrelin.economy.EconomyRewards;
import net.telrelin.entity.ChaosEntities;
import net.telrelin.entity.boss.ChaosBoss;
import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.util.ChaosText;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.server.MinecraftServer;

/**
 * Death Arena: a boss spawns in a generated arena with each target player.
 * Killing it grants rewards; dying there marks the fighter as defeated, and
 * still being in the arena when time runs out is punished.
 */
public class DeathArenaEvent extends MythicEvent {

    /**
     * Loot table given to a fighter when their own boss dies.
     */
    public static final class_5321<class_52> REWARD = TelreLin.lootTable("event/mythic/boss_reward");

    /**
     * Key of the instance-data compound that maps each fighter's UUID string to a compound holding
     * "boss", "state" and, later, "defeated" or "return_at".
     */
    private static final String FIGHTERS = "fighters";

    /**
     * Fighter states stored as ints under "state". Every read defaults a missing state to DONE, so
     * a malformed entry counts as finished.
     */
    public static final int RUNNING = 0;
    public static final int WON = 1;
    public static final int DONE = 2;

    public DeathArenaEvent(String id) {
        super(id, Polarity.NEGATIVE, EventType.BOSS, Set.of("boss", "quest", "arena"));
        param("seconds", 600);
    }

    @Override
    public int rollDuration(EventContext ctx) {
        // With the default of 600 seconds this gives 12000 ticks.
        return seconds(ctx, "seconds");
    }

    @Override
    public boolean canRun(EventContext ctx) {
        // start spawns every boss into this arena level, so the event refuses to run without one.
        return super.canRun(ctx) && ArenaManager.level(ctx.server()) != null;
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        MinecraftServer server = ctx.server();
        class_3218 arena = ArenaManager.level(server);
        class_2487 fighters = new class_2487();
        List<class_1299<? extends ChaosBoss>> bosses = ChaosEntities.bosses();

        for (class_3222 player : ctx.targets()) {
            if (!player.method_5805() || player.method_7325()) {
                continue;
            }
            // One roll picks both the boss type and ArenaBuilder.Style.values()[choice], so the
            // style list must have at least as many entries as there are boss types.
            int choice = ctx.random().nextInt(bosses.size());
            // The plot is reserved under the instance UUID. On null the player is skipped and gets
            // no fighter entry.
            class_2338 center = ArenaManager.reserve(player, instance.uuid().toString());
            if (center == null) {
                continue; // no free plot right now
            }
            ArenaBuilder.build(server, player.method_5667(), center, ArenaBuilder.Style.values()[choice], ctx.random());

            // Creation can return null. The plot was already reserved and built, so it is released
            // before skipping.
            ChaosBoss boss = bosses.get(choice).method_5883(arena, class_3730.field_16467);
            if (boss == null) {
                ArenaManager.release(server, player.method_5667()); // don't strand the plot
                continue;
            }
            // The boss stands at the block centre of the plot, facing yaw 180, toward negative Z.
            boss.method_5808(center.method_10263() + 0.5, center.method_10264(), center.method_10260() + 0.5, 180.0F, 0.0F);
            boss.method_5943(arena, arena.method_8404(center), class_3730.field_16467, null);
            Balance.scaleHealth(boss, Balance.bossHealth(1.0));
            // The boss is claimed for this player's plot before it is added to the world.
            ArenaManager.claim(server, player.method_5667(), boss);
            arena.method_8649(boss);

            // The player lands 10 blocks toward negative Z from the centre, facing yaw 0 (positive
            // Z), so they start face to face with the boss.
            ArenaManager.teleportIn(player, center.method_10069(0, 0, -10), 0.0F);
            boss.method_5980(player);

            // The entry is written only after every spawn step succeeded, so each stored fighter
            // has a live boss UUID to match in onEntityDeath.
            class_2487 fighter = new class_2487();
            fighter.method_10582("boss", boss.method_5667().toString());
            fighter.method_10569("state", RUNNING);
            fighters.method_10566(player.method_5667().toString(), fighter);

            title(player, boss.method_5476().method_27661().method_27692(class_124.field_1079),
                    ChaosText.tr("telrelin.arena.enter"));
        }

        // The compound is stored even when empty. If no target could be set up, the instance
        // finishes at once.
        instance.data().method_10566(FIGHTERS, fighters);
        if (fighters.method_33133()) {
            instance.finish();
        }
    }

    /**
     * Sends the fade timings first (5 in, 50 stay, 10 out, in ticks), then the subtitle, then the
     * title, so the subtitle appears together with the title. MythicItemEvent reuses it.
     */
    static void title(class_3222 player, class_2561 title, class_2561 subtitle) {
        player.field_13987.method_14364(new class_5905(5, 50, 10));
        player.field_13987.method_14364(new class_5903(subtitle));
        player.field_13987.method_14364(new class_5904(title));
    }

    /**
     * Returns null when the player has no entry, which allowDeath treats as "not a fighter".
     */
    public static class_2487 fighter(EventInstance instance, UUID player) {
        class_2487 fighters = instance.data().method_68568(FIGHTERS);
        return fighters.method_10545(player.toString()) ? fighters.method_68568(player.toString()) : null;
    }

    @Override
    public void tick(EventInstance instance, MinecraftServer server) {
        class_2487 fighters = instance.data().method_68568(FIGHTERS);
        boolean anyLeft = false;
        for (String key : fighters.method_10541()) {
            class_2487 fighter = fighters.method_68568(key);
            int state = fighter.method_68083("state", DONE);
            UUID uuid = UUID.fromString(key);
            class_3222 player = server.method_3760().method_14602(uuid);

            // Only online RUNNING fighters are checked. An offline RUNNING fighter keeps anyLeft
            // true, so the instance then runs until it expires.
            if (state == RUNNING && player != null) {
                // The flag is set by allowDeath. The message and the plot release happen on the
                // next tick.
                if (fighter.method_68566("defeated", false)) {
                    player.method_64398(
                            ChaosText.tr("telrelin.arena.defeated").method_27692(class_124.field_1061));
                    finishFighter(server, fighter, uuid);
                    continue;
                }
                if (!ArenaManager.isArena(player.method_51469())) {
                    finishFighter(server, fighter, uuid); // escaped the arena
                    continue;
                }
            }
            // A winner is released once the remaining ticks fall to return_at. Killing the boss at
            // 3000 remaining stores 2900, so release comes 100 ticks later.
            if (state == WON && instance.remainingTicks() <= fighter.method_68083("return_at", 0)) {
                finishFighter(server, fighter, uuid);
                continue;
            }
            if (state != DONE) {
                anyLeft = true;
            }
        }
        // Also true when the compound is empty, since the loop never sets anyLeft.
        if (!anyLeft) {
            instance.finish();
        }
    }

    /**
     * Marks the fighter DONE and frees its plot. No message or punishment is given here.
     */
    private static void finishFighter(MinecraftServer server, class_2487 fighter, UUID uuid) {
        fighter.method_10569("state", DONE);
        ArenaManager.release(server, uuid);
    }

    @Override
    public void onEntityDeath(EventInstance instance, MinecraftServer server, class_1309 victim, class_1282 source) {
        // Only ChaosBoss deaths can match a fighter's stored boss UUID.
        if (!(victim instanceof ChaosBoss)) {
            return;
        }
        class_2487 fighters = instance.data().method_68568(FIGHTERS);
        for (String key : fighters.method_10541()) {
            class_2487 fighter = fighters.method_68568(key);
            // A boss that dies after its fighter was defeated or released grants nothing, because
            // the state is no longer RUNNING.
            if (!victim.method_5667().toString().equals(fighter.method_68564("boss", ""))
                    || fighter.method_68083("state", DONE) != RUNNING) {
                continue;
            }
            fighter.method_10569("state", WON);
            // Clamped at zero. With 60 ticks left, return_at becomes 0 and release waits until the
            // clock runs out.
            fighter.method_10569("return_at", Math.max(0, instance.remainingTicks() - 100)); // 5s to claim loot

            // The state becomes WON even if the player is offline, but rewards and messages go
            // only to an online player.
            class_3222 player = server.method_3760().method_14602(UUID.fromString(key));
            if (player != null) {
                PlayerUtil.giveLoot(player, REWARD);
                ChaosAdvancements.grant(player, ChaosAdvancements.ARENA);
                EconomyRewards.reward(player, EconomyConfig.get().arenaBossKill, "telrelin.chips.reason.boss");
                title(player, ChaosText.tr("telrelin.arena.victory").method_27692(class_124.field_1065),
                        victim.method_5476().method_27661());
                // Broadcast to every player on the server, not only to the fighter.
                server.method_3760().method_43514(ChaosText.tr("telrelin.arena.won",
                        player.method_5476(), victim.method_5476()).method_27692(class_124.field_1065), false);
            }
        }
    }

    @Override
    public boolean allowDeath(EventInstance instance, class_3222 player, class_1282 source) {
        class_2487 fighter = fighter(instance, player.method_5667());
        // Non-fighters, and fighters outside the arena level, die normally.
        if (fighter == null || !ArenaManager.isArena(player.method_51469())) {
            return true;
        }
        int state = fighter.method_68083("state", DONE);
        // The first lethal hit while RUNNING cancels the death and flags the fighter. tick then
        // sends the defeat message and releases the plot.
        if (state == RUNNING && !fighter.method_68566("defeated", false)) {
            ArenaManager.defeat(player); // flagged as defeated
            fighter.method_10556("defeated", true);
            return false;
        }
        // After winning or after the defeat flag is set, further lethal damage restores full
        // health and cancels the death, so nobody dies in the arena before release.
        if (state == WON || fighter.method_68566("defeated", false)) {
            player.method_6033(player.method_6063());
            return false;
        }
        // Reached, for example, by a DONE fighter without the flag, who dies normally.
        return true;
    }

    @Override
    public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        class_2487 fighters = instance.data().method_68568(FIGHTERS);
        for (String key : fighters.method_10541()) {
            class_2487 fighter = fighters.method_68568(key);
            UUID uuid = UUID.fromString(key);
            class_3222 player = server.method_3760().method_14602(uuid);
            // Only an expiry punishes, and only a still-RUNNING fighter who is online and inside
            // an arena. Any other end reason just releases the plot.
            if (fighter.method_68083("state", DONE) == RUNNING && reason == EndReason.EXPIRED
                    && player != null && ArenaManager.isArena(player.method_51469())) {
                player.method_64398(
                        ChaosText.tr("telrelin.arena.timeout").method_27692(class_124.field_1061));
                ArenaManager.punish(player); // still inside the arena when the clock ran out
            }
            // Every fighter ends DONE with its plot released, including ones finishFighter already
            // released.
            fighter.method_10569("state", DONE);
            ArenaManager.release(server, uuid);
        }
    }
}
