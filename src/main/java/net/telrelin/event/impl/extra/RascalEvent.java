/*
 * Per-player timed event that spawns a named villager and a TNT entity near each qualifying
 * target, then steers the villager away from that player. start writes "target_<villager uuid>" →
 * player UUID into instance.data() and tracks the villager under RASCALS. tick uses that link
 * every 20 remaining ticks to find the player. onEntityDeath treats the key's presence as the mark
 * of a rascal. end applies method_31472 to the tracked villagers; the TNT is never tracked.
 */
package net.telrelin.event.impl.extra;

import java.util.Set;
import java.util.UUID;

import net.telrelin.TelreLin;
import net.telrelin.arena.ArenaManager;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.Tier;
import net.telrelin.event.impl.epic.EpicEvent;
import net.telrelin.util.ChaosText;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1541;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/** A villager appears next to a lit TNT and runs away from the player; a player who kills it gets loot. */
public class RascalEvent extends ChaosEvent {

    private static final String RASCALS = "rascals";

    public RascalEvent(String path) {
        super(TelreLin.id(path), Tier.BASIC, Polarity.NEGATIVE, EventType.TIMED, Scope.PER_PLAYER, Set.of());
    }

    @Override public int rollDuration(EventContext ctx) {
        // 600 ticks is 30 seconds at 20 per second, matching the 600-tick effect given to the
        // villager.
        return 600;
    }

    @Override public void start(EventInstance instance, EventContext ctx) {
        for (class_3222 player : ctx.targets()) {
            // Skips targets failing method_5805 and targets whose level ArenaManager reports as an
            // arena.
            if (player.method_5805() && !ArenaManager.isArena(player.method_51469())) {
                class_3218 level = PlayerUtil.level(player);
                // Uses a spot from SpawnUtil with arguments 2, 3, or else the player's own block.
                class_2338 pos = SpawnUtil.findSpawnPos(level, player.method_24515(), 2, 3, ctx.random())
                        .orElse(player.method_24515());
                class_1646 villager = class_1299.field_6077.method_5883(level, class_3730.field_16467);
                if (villager == null) {
                    // A null villager skips this player before any TNT, tracking or data is
                    // written.
                    continue;
                }
                villager.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0f, 0f);
                villager.method_5665(ChaosText.tr("entity.telrelin.rascal").method_27692(class_124.field_1061));
                villager.method_6092(new class_1293(class_1294.field_5904, 600, 1, false, false));
                level.method_8649(villager);
                EpicEvent.track(instance, RASCALS, villager);
                // The TNT shares the villager's block centre and is given a null final argument.
                class_1541 tnt = new class_1541(level, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, null);
                tnt.method_6967(80);
                level.method_8649(tnt);
                // Stored as a string so tick can parse it with UUID.fromString. The key also marks
                // the villager for onEntityDeath.
                instance.data().method_10582("target_" + villager.method_5667(), player.method_5667().toString());
                player.method_43502(ChaosText.tr("telrelin.rascal.lit")
                        .method_27692(class_124.field_1061), true);
            }
        }
    }

    @Override public void tick(EventInstance instance, MinecraftServer server) {
        // Steering runs when remainingTicks is a multiple of 20: 600, 580, …
        if (instance.remainingTicks() % 20 != 0) {
            return;
        }
        EpicEvent.forEachTracked(instance, RASCALS, server, entity -> {
            if (!(entity instanceof class_1646 villager) || !villager.method_5805()) {
                return;
            }
            // A missing key yields "", which is treated as no player.
            String target = instance.data().method_68564("target_" + villager.method_5667(), "");
            class_3222 player = target.isEmpty() ? null
                    : server.method_3760().method_14602(UUID.fromString(target));
            // Skips steering when method_14602 finds no player or the player is in another level.
            if (player == null || player.method_51469() != villager.method_73183()) {
                return;
            }
            // Takes the villager-minus-player offset, zeroes Y, normalises it and scales it to 16.
            // Example: villager (10,64,0), player (7,64,4) → (3,0,-4), length 5 → (0.6,0,-0.8) →
            // (9.6,0,-12.8).
            class_243 away = villager.method_73189().method_1020(player.method_73189())
                    .method_18805(1.0, 0.0, 1.0).method_1029().method_1021(16.0);
            // Speed is 1.2. The goal is reissued each pass, so it follows the player's movement.
            villager.method_5942().method_6337(
                    villager.method_23317() + away.field_1352, villager.method_23318(), villager.method_23321() + away.field_1350, 1.2);
        });
    }

    @Override public void onEntityDeath(EventInstance instance, MinecraftServer server, class_1309 victim, class_1282 source) {
        // Villagers without a stored target key are ignored, so ordinary villager deaths drop
        // nothing.
        if (!(victim instanceof class_1646) || !instance.data().method_10545("target_" + victim.method_5667())) {
            return;
        }
        // Loot drops only when the attacker is a class_3222: 3 of field_8626 and 5 of field_8639
        // at the victim's block.
        if (source.method_5529() instanceof class_3222 && victim.method_73183() instanceof class_3218 level) {
            class_2338 pos = victim.method_24515();
            class_2248.method_9577(level, pos, new class_1799(class_1802.field_8626, 3));
            class_2248.method_9577(level, pos, new class_1799(class_1802.field_8639, 5));
        }
    }

    @Override public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        // Runs for every EndReason.
        EpicEvent.forEachTracked(instance, RASCALS, server, class_1297::method_31472);
    }
}
