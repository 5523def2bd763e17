/*
 * Runs a negative boss event for a target who is not in an arena. start() spawns the boss from the
 * type supplier near the first living such target, scales its health by the target count, and
 * tracks the boss and its minions. It also stores the boss UUID in instance.data(). onEntityDeath
 * matches each death against that stored UUID to drop loot, reward a player killer and finish the
 * instance. end() discards whatever boss and minions are still tracked.
 */
package net.telrelin.event.impl.v12;

import java.util.Set;
import java.util.function.Supplier;

import net.telrelin.TelreLin;
import net.telrelin.arena.ArenaManager;
import net.telrelin.balance.Balance;
import net.telrelin.economy.EconomyRewards;
import net.telrelin.entity.boss.ChaosBoss;
import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.impl.epic.EpicEvent;
import net.telrelin.util.ChaosText;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/**
 * A chaos boss shows up near a player together with a few minions;
 * killing it drops loot and pays chips.
 */
public class BossMobEvent extends EpicEvent {
    /**
     * Resolved only in start, so the boss type is looked up on each run.
     */
    private final Supplier<class_1299<? extends ChaosBoss>> type;
    private final class_1299<? extends class_1308> minion;
    private final int minions;
    /**
     * Number of blocks added above the chosen spawn position. Minions are spread around this
     * raised position too.
     */
    private final int height;

    public BossMobEvent(String path, Supplier<class_1299<? extends ChaosBoss>> type,
                        class_1299<? extends class_1308> minion, int minions, int height) {
        super(path, Polarity.NEGATIVE, EventType.BOSS, Scope.SHARED_LOCATION, Set.of("boss"));
        this.type = type;
        this.minion = minion;
        this.minions = minions;
        this.height = height;
        // Default read back by rollDuration through seconds(ctx, "seconds").
        param("seconds", 300);
    }

    @Override
    public int rollDuration(EventContext ctx) {
        return seconds(ctx, "seconds");
    }

    @Override
    public boolean canRun(EventContext ctx) {
        // Allows the run when at least one target is outside an arena. start also requires
        // method_5805, so it can still find no target and finish at once.
        return ctx.targets().stream().anyMatch(p -> !ArenaManager.isArena(p.method_51469()));
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        class_3222 target = ctx.targets().stream()
                .filter(p -> p.method_5805() && !ArenaManager.isArena(p.method_51469()))
                .findFirst().orElse(null);
        if (target == null) {
            instance.finish();
            return;
        }
        class_3218 level = PlayerUtil.level(target);
        // If creation returns null, the instance finishes without spawning anything.
        ChaosBoss boss = type.get().method_5883(level, class_3730.field_16467);
        if (boss == null) {
            instance.finish();
            return;
        }
        // Searches bounds 8 to 14 around the target and falls back to the target's own block, then
        // raises by height. With height 3 and a found position at y 64, the boss spawns at y 67,
        // centred on x and z by the 0.5 offsets.
        class_2338 pos = SpawnUtil.findSpawnPos(level, target.method_24515(), 8, 14, ctx.random())
                .orElse(target.method_24515()).method_10086(height);
        boss.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                ctx.random().nextFloat() * 360.0F, 0.0F);
        boss.method_5943(level, level.method_8404(pos), class_3730.field_16467, null);
        // Health is scaled through Balance from the total number of targets, not only those
        // outside arenas.
        Balance.scaleHealth(boss,
                Balance.bossHealth(
                        Balance.playerScale(ctx.targets().size())));
        boss.method_5980(target);
        level.method_8649(boss);
        track(instance, "boss", boss);
        // Stored as a string so that onEntityDeath can identify this boss among all entity deaths.
        instance.data().method_10582("boss_id", boss.method_5667().toString());

        for (int i = 0; i < minions; i++) {
            // Each minion is placed one block above pos, offset by nextInt(7) - 3, which is -3 to
            // 3, on x and z. Only minions that spawned are tracked.
            class_1308 mob = SpawnUtil.spawnHostile(level, minion,
                    pos.method_10069(ctx.random().nextInt(7) - 3, 1, ctx.random().nextInt(7) - 3),
                    target, class_3730.field_16467, ctx.random());
            if (mob != null) {
                track(instance, "minions", mob);
            }
        }
        ctx.server().method_3760().method_43514(ChaosText.tr(
                "telrelin.boss_mob.arrived", boss.method_5476()).method_27692(class_124.field_1079), false);
    }

    @Override
    public void onEntityDeath(EventInstance instance, MinecraftServer server, class_1309 victim,
                              class_1282 source) {
        // Ignores every other death. The empty default never equals a UUID string, so an instance
        // without boss_id reacts to nothing.
        if (!victim.method_5667().toString().equals(instance.data().method_68564("boss_id", ""))) {
            return;
        }
        // Loot drops only when the victim's world is a class_3218.
        if (victim.method_73183() instanceof class_3218 level) {
            PlayerUtil.dropLoot(level, victim.method_73189(),
                    TelreLin.lootTable("event/rare/supply_drop"));
        }
        // Chips and the broadcast happen only for a player killer. The instance finishes on any
        // death of the boss.
        if (source.method_5529() instanceof class_3222 killer) {
            EconomyRewards.reward(killer, 60, "telrelin.chips.reason.boss");
            server.method_3760().method_43514(ChaosText.tr(
                    "telrelin.boss_mob.killed", killer.method_5476(), victim.method_5476())
                    .method_27692(class_124.field_1065), false);
        }
        instance.finish();
    }

    @Override
    public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        // Discards the boss and the minions that are still tracked, whatever the end reason.
        forEachTracked(instance, "boss", server, V12::discard);
        forEachTracked(instance, "minions", server, V12::discard);
    }
}
