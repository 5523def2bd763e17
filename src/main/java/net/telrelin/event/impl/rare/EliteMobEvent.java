/*
 * Spawns an elite champion near each living target and tracks them until all are dead. start
 * records champion UUIDs as strings under "mobs" and finishes at once if none spawned. Every tenth
 * tick, tick looks each champion up across all levels, flags dead ones with a "dead_<uuid>"
 * boolean in instance data, and keeps a boss bar per champion in an in-memory map. onEntityDeath
 * drops the loot table, flags the victim and finishes when every champion is flagged. end hides
 * the bars and, only when the event is stopped, removes the champions that remain.
 */
package net.telrelin.event.impl.rare;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.IntStream;

import net.telrelin.TelreLin;
import net.telrelin.balance.Balance;
import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventType;
import net.telrelin.event.Polarity;
import net.telrelin.util.ChaosText;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1890;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

/**
 * Spawns one empowered, enchanted-gear champion near each participant. Each
 * champion shows a boss bar to players within 48 blocks and drops the elite
 * loot table when killed. The event ends once every champion is dead.
 */
public class EliteMobEvent extends RareEvent {

    /**
     * Loot table rolled at a champion's position when onEntityDeath sees it die.
     */
    private static final class_5321<class_52> DROP =
            TelreLin.lootTable("event/rare/elite_drop");

    private static final String MOBS = "mobs";

    /**
     * Kept only in memory and keyed by champion UUID, unlike the dead flags; tick recreates a bar
     * whenever it finds a champion alive without one.
     */
    private final Map<UUID, class_3213> bars = new HashMap<>();

    public EliteMobEvent(String path) {
        super(path, Polarity.NEGATIVE, EventType.TIMED, Set.of("elite"));
        param("seconds", 300);
        param("health_multiplier", 4.0);
    }

    @Override
    public int rollDuration(EventContext ctx) {
        // Never shorter than 30 seconds: 300 gives 6000 ticks, and 10 is raised to 600.
        return Math.max(30, ctx.params().getInt("seconds")) * 20;
    }

    @Override
    public void start(EventInstance instance, EventContext ctx) {
        // Values below 1.0 are raised to 1.0 before being passed to Balance.bossHealth.
        double multiplier = Math.max(1.0, ctx.params().getDouble("health_multiplier"));
        class_2499 list = new class_2499();

        for (class_3222 player : ctx.targets()) {
            if (!player.method_5805()) {
                continue;
            }
            class_3218 level = PlayerUtil.level(player);
            Optional<class_2338> spot = SpawnUtil.findSpawnPos(level,
                    player.method_24515(), 6, 12, ctx.random());
            if (spot.isEmpty()) {
                continue;
            }

            class_1299<? extends class_1308> type;
            // In the level whose key is class_1937.field_25180 the type is fixed; elsewhere a coin
            // flip picks one of two types.
            if (level.method_27983() == class_1937.field_25180) {
                type = class_1299.field_6076;
            } else {
                type = ctx.random().nextBoolean() ? class_1299.field_6137 : class_1299.field_6051;
            }

            // This call passes false for netherite; the flag is a parameter of the public builder
            // so other callers can ask for the alternate gear.
            class_1308 mob = createChampion(level, spot.get(), player, multiplier, type, false);
            if (mob == null) {
                continue;
            }
            // Stored as a string tag; mobs() parses it back into a UUID.
            list.add(class_2519.method_23256(mob.method_5667().toString()));
        }

        instance.data().method_10566(MOBS, list);
        // The list is written before this check so that end still finds an empty list when the
        // event finishes here.
        if (list.isEmpty()) {
            instance.finish();
        }
    }

    /** Builds and spawns one elite champion. */
    public static class_1308 createChampion(class_3218 level, class_2338 pos, class_3222 target,
                                            double multiplier, class_1299<? extends class_1308> type,
                                            boolean netherite) {
        // A null result means the entity could not be created, and every caller skips that
        // champion.
        class_1308 mob = type.method_5883(level, class_3730.field_16467);
        if (mob == null) {
            return null;
        }
        // The added 0.5 centres the mob on the block.
        mob.method_5808(pos.method_10263() + 0.5, pos.method_10264(),
                pos.method_10260() + 0.5, 0, 0);
        mob.method_5943(level, level.method_8404(pos), class_3730.field_16467, null);
        mob.method_5665(ChaosText.tr("entity.telrelin.champion", mob.method_5864().method_5897())
                .method_27692(class_124.field_1065));
        mob.method_5880(true);
        mob.method_5834(true);
        mob.method_5971();
        mob.method_5780("telrelin_champion");

        class_1324 health = mob.method_5996(class_5134.field_23716);
        if (health != null) {
            // Scales the base value, then the next line sets current health to the new maximum.
            // The order matters: setting health first would leave the champion at its old maximum.
            health.method_6192(health.method_6201() * Balance.bossHealth(multiplier));
        }
        mob.method_6033(mob.method_6063());

        // Every piece goes through equip, so each one is enchanted and always dropped.
        equip(mob, class_1304.field_6169, new class_1799(netherite ? class_1802.field_22027 : class_1802.field_8805), level);
        equip(mob, class_1304.field_6174, new class_1799(netherite ? class_1802.field_22028 : class_1802.field_8523), level);
        equip(mob, class_1304.field_6172, new class_1799(netherite ? class_1802.field_22029 : class_1802.field_8396), level);
        equip(mob, class_1304.field_6166, new class_1799(netherite ? class_1802.field_22030 : class_1802.field_8285), level);
        // The field_6137 type counts as an archer and gets field_8102 in its main hand, whatever
        // the netherite flag says.
        boolean archer = type == class_1299.field_6137;
        equip(mob, class_1304.field_6173, new class_1799(archer ? class_1802.field_8102
                : netherite ? class_1802.field_22022 : class_1802.field_8802), level);

        // A null target is allowed; the champion then spawns with no target set.
        if (target != null) {
            mob.method_5980(target);
        }
        level.method_8649(mob);
        return mob;
    }

    private static void equip(class_1308 mob, class_1304 slot, class_1799 stack, class_3218 level) {
        // Enchantment level is 15 to 24, drawn from the level's random source.
        class_1799 enchanted = class_1890.method_60133(level.method_8409(), stack,
                15 + level.method_8409().method_43048(10),
                level.method_30349(), Optional.empty());
        mob.method_5673(slot, enchanted);
        mob.method_5946(slot, 1.0f); // always dropped on death
    }

    /**
     * Entries that are not strings come back as the empty default and are dropped. List order is
     * kept.
     */
    private static List<UUID> mobs(EventInstance instance) {
        class_2499 list = instance.data().method_68569(MOBS);
        return IntStream.range(0, list.size())
                .mapToObj(i -> list.method_68577(i, ""))
                .filter(s -> !s.isEmpty())
                .map(UUID::fromString)
                .toList();
    }

    /**
     * Returns the first match over all server levels, or null when no level has the entity, which
     * includes champions in unloaded chunks.
     */
    private static class_1297 find(MinecraftServer server, UUID uuid) {
        for (class_3218 level : server.method_3738()) {
            class_1297 entity = level.method_66347(uuid);
            if (entity != null) {
                return entity;
            }
        }
        return null;
    }

    @Override
    public void tick(EventInstance instance, MinecraftServer server) {
        // Bars and checks update every 10 ticks.
        if (instance.remainingTicks() % 10 != 0) {
            return;
        }

        boolean anyAlive = false;
        for (UUID uuid : mobs(instance)) {
            // Flagged champions are skipped, so their bars are never recreated.
            if (instance.data().method_68566("dead_" + uuid, false)) {
                continue;
            }
            class_1297 entity = find(server, uuid);
            class_3213 bar = bars.get(uuid);
            // There are three cases. If the champion is not found, it still counts as alive and
            // its bar is hidden. If it is found but not living or not alive, it is flagged dead
            // and its bar removed. Otherwise its bar is updated.
            if (!(entity instanceof class_1309 living) || !entity.method_5805()) {
                if (entity == null) {
                    anyAlive = true; // likely in an unloaded chunk
                    if (bar != null) {
                        bar.method_14094(); // hide the bar while the champion is not loaded
                    }
                    continue;
                }
                // The same flag onEntityDeath sets; no loot drops on this path.
                instance.data().method_10556("dead_" + uuid, true);
                if (bar != null) {
                    bars.remove(uuid).method_14094();
                }
                continue;
            }

            anyAlive = true;
            if (bar == null) {
                // The bar is titled with the champion's display name when it is first created.
                bar = new class_3213(living.method_5476(),
                        class_1259.class_1260.field_5784, class_1259.class_1261.field_5791);
                bars.put(uuid, bar);
            }
            // Progress is health over maximum, so 30 of 120 shows 0.25; negative values are
            // clamped to 0.
            bar.method_5408(Math.max(0, living.method_6032() / living.method_6063()));
            // Every online player is rechecked on each update: added when in the champion's level
            // within a squared distance of 2304 (48 × 48), removed otherwise.
            for (class_3222 player : server.method_3760().method_14571()) {
                boolean near = player.method_51469() == living.method_73183()
                        && player.method_5858(living) < 2304; // 48 blocks
                if (near) {
                    bar.method_14088(player);
                } else {
                    bar.method_14089(player);
                }
            }
        }

        // Champions that are unloaded keep the event running, so it may last until its timer runs
        // out.
        if (!anyAlive) {
            instance.finish();
        }
    }

    @Override
    public void onEntityDeath(EventInstance instance, MinecraftServer server,
                              class_1309 victim, class_1282 source) {
        // Deaths of entities that are not this instance's champions are ignored.
        if (!mobs(instance).contains(victim.method_5667())) {
            return;
        }
        instance.data().method_10556("dead_" + victim.method_5667(), true);
        // Drops the loot table in the victim's level at its position, on top of its gear.
        PlayerUtil.dropLoot((class_3218) victim.method_73183(), victim.method_73189(), DROP);

        class_3213 bar = bars.remove(victim.method_5667());
        if (bar != null) {
            bar.method_14094();
        }

        // The kill is announced only when the attacking entity is a player.
        if (source.method_5529() instanceof class_3222 killer) {
            server.method_3760().method_43514(ChaosText.tr("telrelin.elite.killed",
                    killer.method_5476()).method_27692(class_124.field_1065), false);
        }

        // The victim was flagged just above, so this passes exactly when it was the last champion
        // still unflagged.
        boolean allDead = mobs(instance).stream()
                .allMatch(uuid -> instance.data().method_68566("dead_" + uuid, false));
        if (allDead) {
            instance.finish();
        }
    }

    @Override
    public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        // Bars are hidden whatever the end reason. Champions are removed only when the reason is
        // STOPPED, so on any other ending the survivors stay in the world.
        for (UUID uuid : mobs(instance)) {
            class_3213 bar = bars.remove(uuid);
            if (bar != null) {
                bar.method_14094();
            }
            if (reason == EndReason.STOPPED) {
                class_1297 entity = find(server, uuid);
                if (entity != null) {
                    entity.method_31472();
                }
            }
        }
    }
}
