/*
 * Epic quest in which each running participant fights up to three waves of their own. Every 20
 * ticks, a player whose previous wave has no live mobs left gets progress equal to the waves
 * cleared and the next wave spawned. Each wave's mob UUIDs are kept in that player's data, and
 * both the aliveness check and cleanup search every server level for them. A participant's death
 * calls fail, and end removes all listed mobs that are still found. Rewards come from the REWARD
 * loot table.
 */
package net.telrelin.quest.impl;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.telrelin.TelreLin;
import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.Tier;
import net.telrelin.network.QuestProgressPayload;
import net.telrelin.quest.QuestEvent;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

/** Survive 3 escalating waves of monsters. */
public class WaveDefenseQuest extends QuestEvent {
    private static final int WAVES = 3;
    /**
     * Loot table that reward gives to each rewarded player.
     */
    private static final class_5321<class_52> REWARD = TelreLin.lootTable("event/epic/quest_reward");
    /**
     * One pool per wave index; spawnWave picks from POOLS.get(wave).
     */
    private static final List<List<class_1299<? extends class_1308>>> POOLS = List.of(
            List.of(class_1299.field_6051, class_1299.field_6137, class_1299.field_6079),
            List.of(class_1299.field_6051, class_1299.field_6137, class_1299.field_6046, class_1299.field_6071),
            List.of(class_1299.field_6117, class_1299.field_6145, class_1299.field_6137, class_1299.field_6051));

    /**
     * A single Random on the quest object, shared by all of its instances.
     */
    private final Random random = new Random();

    public WaveDefenseQuest(String path) {
        super(path, Tier.EPIC, 360);
    }

    @Override protected int rollGoal(EventContext ctx) { return WAVES; }

    @Override
    protected void reward(EventInstance instance, class_3222 player) { PlayerUtil.giveLoot(player, REWARD); }

    @Override
    public void tick(EventInstance instance, MinecraftServer server) {
        // Runs only when remainingTicks is a multiple of 20.
        if (instance.remainingTicks() % 20 != 0) return;
        for (UUID uuid : instance.participants()) {
            class_3222 player = server.method_3760().method_14602(uuid);
            if (player == null || !player.method_5805() || state(instance, uuid) != QuestProgressPayload.RUNNING) continue;
            class_2487 data = playerData(instance, uuid);
            int wave = data.method_68083("wave", 0);
            // Mobs are looked up in every level, so a wave left behind in another dimension is not
            // treated as cleared.
            if (wave > 0 && aliveMobs(data, server) > 0) continue;
            // Progress equals the number of waves cleared. For example, wave 2 cleared gives 2,
            // and clearing wave 3 gives 3, which is the goal.
            if (wave > 0) setProgress(instance, player, wave);
            // After the last wave is cleared, nothing more spawns.
            if (wave >= WAVES) continue;
            // wave is 0-based here, so it indexes POOLS directly.
            spawnWave(data, player, wave);
            data.method_10569("wave", wave + 1);
        }
    }

    private void spawnWave(class_2487 data, class_3222 player, int wave) {
        class_3218 level = PlayerUtil.level(player);
        List<class_1299<? extends class_1308>> pool = POOLS.get(wave);
        class_2499 mobs = new class_2499();
        // Wave 0 spawns 5 mobs, wave 1 spawns 7 and wave 2 spawns 9.
        int count = 3 + 2 * (wave + 1);
        for (int i = 0; i < count; i++) {
            class_1308 mob = SpawnUtil.spawnNear(level, pool.get(random.nextInt(pool.size())),
                    player, 8, 16, class_3730.field_16467, random);
            // Failed spawns are skipped, so a wave can have fewer mobs than count.
            if (mob != null) {
                mob.method_5971();
                mobs.add(class_2519.method_23256(mob.method_5667().toString()));
            }
        }
        // Replaces the previous wave's list, which aliveMobs found empty.
        data.method_10566("mobs", mobs);
    }

    private static int aliveMobs(class_2487 data, MinecraftServer server) {
        class_2499 mobs = data.method_68569("mobs");
        int alive = 0;
        for (int i = 0; i < mobs.size(); i++) {
            String id = mobs.method_68577(i, "");
            // Empty entries are skipped before UUID.fromString parses the id.
            if (id.isEmpty()) continue;
            UUID uuid = UUID.fromString(id);
            // Checks every level, so a mob is counted in whichever level holds it.
            for (class_3218 level : server.method_3738()) {
                class_1297 entity = level.method_66347(uuid);
                if (entity != null && entity.method_5805()) alive++;
            }
        }
        return alive;
    }

    @Override
    public void onEntityDeath(EventInstance instance, MinecraftServer server, class_1309 victim, class_1282 source) {
        // Only the death of a participant fails the quest, and only for that player.
        if (victim instanceof class_3222 player && instance.participants().contains(player.method_5667())) {
            fail(instance, player);
        }
    }

    @Override
    public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        super.end(instance, server, reason);
        // Runs for every participant and every end reason, calling method_31472 on any listed mob
        // found in any level.
        for (UUID uuid : instance.participants()) {
            class_2499 mobs = playerData(instance, uuid).method_68569("mobs");
            for (int i = 0; i < mobs.size(); i++) {
                String id = mobs.method_68577(i, "");
                if (id.isEmpty()) continue;
                for (class_3218 level : server.method_3738()) {
                    class_1297 entity = level.method_66347(UUID.fromString(id));
                    if (entity != null) entity.method_31472();
                }
            }
        }
    }
}
