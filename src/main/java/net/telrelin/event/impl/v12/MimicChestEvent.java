/*
 * Runs a per-player timed event that places a loot chest at a spawn position near each target,
 * keyed by UUID string in a "chests" compound, and finishes at once if no chest could be placed.
 * Each tick it checks every chest whose woke_<uuid> flag is unset; the first qualifying player
 * within 2.5 blocks sets the flag and triggers wake, which plays sounds and particles and spawns
 * five hostile mobs of two types. The instance finishes early once every chest has woken.
 */
package net.telrelin.event.impl.v12;

import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.telrelin.TelreLin;
import net.telrelin.event.ChaosEvent;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.event.Scope;
import net.telrelin.event.Tier;
import net.telrelin.util.BuildUtil;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1634;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

/** Places a loot chest near each player; when a player comes within reach, the mimic wakes and spawns mobs. */
public class MimicChestEvent extends ChaosEvent {
    public MimicChestEvent(String path) {
        super(TelreLin.id(path), Tier.RARE, Polarity.MIXED, EventType.TIMED, Scope.PER_PLAYER, Set.of());
        param("seconds", 120);
    }

    /**
     * Values under 10 seconds are raised to 10 and then converted at 20 ticks per second, so the
     * default 120 gives 2400 ticks.
     */
    @Override public int rollDuration(EventContext ctx) { return Math.max(10, ctx.params().getInt("seconds")) * 20; }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        class_2487 chests = new class_2487();
        for (class_3222 p : ctx.targets()) {
            class_3218 level = PlayerUtil.level(p);
            class_2338 pos = SpawnUtil.findSpawnPos(level, p.method_24515(), 4, 6, ctx.random()).orElse(null);
            // A target with no spawn position, or where BuildUtil.canPlace refuses, gets no chest
            // and no entry.
            if (pos == null || !BuildUtil.canPlace(level, pos)) continue;
            PlayerUtil.placeLootChest(level, pos, TelreLin.lootTable("event/rare/quest_reward"));
            chests.method_10544(p.method_5667().toString(), pos.method_10063());
        }
        instance.data().method_10566("chests", chests);
        if (chests.method_33133()) instance.finish();
    }

    @Override
    public void tick(EventInstance instance, MinecraftServer server) {
        class_2487 chests = instance.data().method_68568("chests");
        boolean anyPending = false;
        for (String key : chests.method_10541()) {
            // Woken chests are skipped and do not count as pending, so the event winds down once
            // all have triggered.
            if (instance.data().method_68566("woke_" + key, false)) continue;
            anyPending = true;
            class_3222 owner = server.method_3760().method_14602(UUID.fromString(key));
            // An offline owner's chest stays pending and keeps the event running, but it cannot be
            // checked because the level comes from the owner.
            if (owner == null) continue;
            class_2338 pos = class_2338.method_10092(chests.method_68080(key, 0L));
            class_3218 level = PlayerUtil.level(owner);
            for (class_3222 p : level.method_18456()) {
                // 6.25 is a squared distance, i.e. 2.5 blocks from the block centre.
                if (p.method_7325() || p.method_5707(pos.method_46558()) > 6.25) continue;
                // The flag is set before waking and the loop breaks, so a chest wakes only once
                // even with several players nearby.
                instance.data().method_10556("woke_" + key, true);
                wake(level, pos, p);
                break;
            }
        }
        // The event finishes only after every stored chest has woken.
        if (!anyPending) instance.finish();
    }

    private static void wake(class_3218 level, class_2338 pos, class_3222 p) {
        level.method_8396(null, pos, class_3417.field_14982, class_3419.field_15251, 1.5f, 0.5f);
        level.method_8396(null, pos, class_3417.field_15193, class_3419.field_15251, 1.5f, 1.2f);
        level.method_65096(class_2398.field_11237, pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5, 20, 0.4, 0.4, 0.4, 0.02);
        Random random = new Random();
        for (int i = 0; i < 5; i++) {
            // Indices 0 to 2 spawn the first type one block up; 3 and 4 spawn the second type two
            // blocks up.
            class_1299<? extends class_1308> type = i < 3 ? class_1299.field_6069 : class_1299.field_6059;
            class_1308 mob = SpawnUtil.spawnHostile(level, type, pos.method_10086(i < 3 ? 1 : 2), p, class_3730.field_16467, random);
            if (mob instanceof class_1634 vex) vex.method_7181(800); // they hang around a while
        }
        V12.say(p, "telrelin.mimic_chest.woke", class_124.field_1061);
    }
}
