package net.telrelin.arena;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.telrelin.TelreLin;
import net.telrelin.ChaosServer;
import net.telrelin.data.ChaosSavedData;
import net.telrelin.util.LocationUtil;
import net.telrelin.util.PlayerUtil;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Provides the shared arena dimension and its bookkeeping. Each slot is centered at
 * {@code (index * SPACING, FLOOR_Y, 0)}, so slots never overlap.
 *
 * <p>Everything spawned for a slot is tagged with the slot's <em>session</em> (a random tag), so
 * cleanup also finds content that has left the slot's box.
 */
public final class ArenaManager {

    /**
     * Key of the arena dimension; every lookup goes through key(), so the test hook can redirect
     * it.
     */
    public static final class_5321<class_1937> ARENA =
            class_5321.method_29179(class_7924.field_41223, TelreLin.id("arena"));

    /** Blocks between two arena slots. */
    public static final int SPACING = 512;

    /** Height of the slot centers. */
    public static final int FLOOR_Y = 100;

    /** Highest slot index that can be reserved. */
    private static final int MAX_SLOTS = 30;

    /**
     * A session tag is this prefix followed by the slot's random session string; cleanup and
     * onEntityLoad match on the full tag.
     */
    private static final String SESSION_TAG = "telrelin_arena:";
    /**
     * Under this key, each slot compound is stored by the owning player's UUID string, so one
     * player has at most one entry.
     */
    private static final String PLAYERS = "players";

    /** Test hook: replaces the arena dimension when set. */
    private static class_5321<class_1937> testLevel;

    private ArenaManager() {
    }

    /**
     * While set, sendBack may return a player into the level saved as their origin, and onJoin
     * skips the fallback for slotless players in the arena.
     */
    public static void useLevelForTests(class_5321<class_1937> level) {
        testLevel = level;
    }

    private static class_5321<class_1937> key() {
        return testLevel != null ? testLevel : ARENA;
    }

    /**
     * Can be null when the dimension is not loaded; every caller here checks for that before use.
     */
    public static class_3218 level(MinecraftServer server) {
        return server.method_3847(key());
    }

    public static boolean isArena(class_1937 level) {
        return level.method_27983() == key();
    }

    private static ChaosSavedData data(MinecraftServer server) {
        return ChaosSavedData.get(server);
    }

    private static class_2487 players(MinecraftServer server) {
        var data = data(server);
        var players = data.arena.method_68568(PLAYERS);
        // If there was no compound yet, write it back, otherwise it would not be persisted.
        data.arena.method_10566(PLAYERS, players);
        return players;
    }

    /**
     * Returns null when the player has no entry; cleared entries still count until release removes
     * them.
     */
    public static class_2487 slot(MinecraftServer server, UUID player) {
        var players = players(server);
        return players.method_10545(player.toString()) ? players.method_68568(player.toString()) : null;
    }

    public static boolean hasSlot(MinecraftServer server, UUID player) {
        return slot(server, player) != null;
    }

    /**
     * Slot centers sit on one row along x, for example index 3 gives (1536, 100, 0). The highest
     * index, 30, lies at x 15360.
     */
    public static class_2338 center(int index) {
        return new class_2338(index * SPACING, FLOOR_Y, 0);
    }

    public static class_2338 center(class_2487 slot) {
        // The fallback index is only used when the compound has no "index" entry.
        return center(slot.method_68083("index", 1));
    }

    /**
     * Reserves a slot for {@code player}. Cleared slots are reused as well — which is why the clearing
     * removes everything that carries the old session tag. The slot remembers where the player came
     * from.
     *
     * @return the center of the slot, or {@code null} if the arena is missing, the player already has
     *         a slot or there are no free slots
     */
    public static class_2338 reserve(class_3222 player, String owner) {
        var server = player.method_51469().method_8503();
        if (level(server) == null) {
            TelreLin.LOGGER.error("Arena dimension {} is missing", key().method_29177());
            return null;
        }
        // One slot per player.
        if (slot(server, player.method_5667()) != null) {
            return null;
        }
        var players = players(server);
        int index = -1;
        // Candidates start at 1, so an entry without an "index" (read as 0) never blocks one. With
        // active index 1 and cleared index 2, the search picks 2.
        for (int candidate = 1; candidate <= MAX_SLOTS && index < 0; candidate++) {
            boolean free = true;
            for (String key : players.method_10541()) {
                var other = players.method_68568(key);
                if (other.method_68083("index", 0) == candidate && !other.method_68566("cleared", false)) {
                    free = false;
                }
            }
            if (free) {
                index = candidate;
            }
        }
        if (index < 0) {
            return null;
        }

        var slot = new class_2487();
        slot.method_10569("index", index);
        slot.method_10582("owner", owner);
        // Each reservation gets a new session, even on a reused index, so leftovers tagged for an
        // earlier occupant are not kept alive by this slot.
        slot.method_10582("session", UUID.randomUUID().toString());
        // Return point for this player.
        slot.method_10582("dim", player.method_51469().method_27983().method_29177().toString());
        slot.method_10549("x", player.method_23317());
        slot.method_10549("y", player.method_23318());
        slot.method_10549("z", player.method_23321());
        slot.method_10548("yaw", player.method_36454());
        slot.method_10548("pitch", player.method_36455());

        class_2338 center = center(index);
        // The box starts as the single center position and only grows through set().
        slot.method_10544("min", center.method_10063());
        slot.method_10544("max", center.method_10063());
        players.method_10566(player.method_5667().toString(), slot);
        data(server).method_80();
        return center;
    }

    /** Places a block inside the slot and extends its box. */
    public static void set(MinecraftServer server, UUID player, class_2338 pos, class_2680 state) {
        var level = level(server);
        var slot = slot(server, player);
        if (level == null || slot == null) {
            return;
        }
        // Without a stored box, the placed position becomes both corners.
        class_2338 min = class_2338.method_10092(slot.method_68080("min", pos.method_10063()));
        class_2338 max = class_2338.method_10092(slot.method_68080("max", pos.method_10063()));
        // The box only ever grows.
        if (pos.method_10263() < min.method_10263() || pos.method_10264() < min.method_10264() || pos.method_10260() < min.method_10260()) {
            // Each axis is taken separately, so one call can lower x and keep y and z.
            min = new class_2338(Math.min(min.method_10263(), pos.method_10263()), Math.min(min.method_10264(), pos.method_10264()), Math.min(min.method_10260(), pos.method_10260()));
            slot.method_10544("min", min.method_10063());
        }
        if (pos.method_10263() > max.method_10263() || pos.method_10264() > max.method_10264() || pos.method_10260() > max.method_10260()) {
            max = new class_2338(Math.max(max.method_10263(), pos.method_10263()), Math.max(max.method_10264(), pos.method_10264()), Math.max(max.method_10260(), pos.method_10260()));
            slot.method_10544("max", max.method_10063());
        }
        // The box is widened before placing, so every placed block lies inside the box that
        // clear() sweeps; the grown box is saved with the data.
        data(server).method_80();
        level.method_8652(pos, state, 2);
    }

    /** Marks an entity as belonging to the slot — it will be removed together with it. */
    public static void claim(MinecraftServer server, UUID player, class_1297 entity) {
        var slot = slot(server, player);
        if (slot != null) {
            // A player without a slot leaves the entity untagged, so only the box sweep can remove
            // it.
            entity.method_5780(SESSION_TAG + slot.method_68564("session", ""));
        }
    }

    /** Marks an entity as belonging to the same slot as the given entity. */
    public static void claimLike(class_1297 from, class_1297 entity) {
        // Copies every session tag; an untagged source adds nothing.
        for (String tag : from.method_5752()) {
            if (tag.startsWith(SESSION_TAG)) {
                entity.method_5780(tag);
            }
        }
    }

    public static void teleportIn(class_3222 player, class_2338 pos, float yaw) {
        class_3218 level = level(player.method_51469().method_8503());
        if (level == null) {
            return;
        }
        player.method_5848();
        // +0.5 puts the player in the middle of the block column; pitch is reset to level.
        player.method_48105(level, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, Set.of(),
                yaw, 0.0F, true);
        player.method_38785();
    }

    // --- Lifecycle --- //

    /** Clears the slot, sends the player back and hands over the collected items. */
    public static void release(MinecraftServer server, UUID uuid) {
        var slot = slot(server, uuid);
        if (slot == null) {
            return;
        }
        List<class_1799> items = List.of();
        // The cleared flag makes the sweep run only once, even when release is called again after
        // the player rejoins.
        if (!slot.method_68566("cleared", false)) {
            items = clear(server, slot);
            slot.method_10556("cleared", true);
        }
        var player = server.method_3760().method_14602(uuid);
        // Entries are removed only once their player is online and has been handled.
        if (player == null) {
            // The entry stays until the player is back, so they can still be sent home on joining;
            // the collected items wait in it.
            var saved = slot.method_68569("items");
            for (class_1799 stack : items) {
                saved.add(PlayerUtil.saveStack(server, stack));
            }
            slot.method_10566("items", saved);
            data(server).method_80();
            return;
        }
        // A player who already left the arena is not moved.
        if (isArena(player.method_51469())) {
            sendBack(player, slot);
        }
        for (class_1799 stack : items) {
            PlayerUtil.giveOrDrop(player, stack);
        }
        for (var saved : slot.method_68569("items")) {
            PlayerUtil.giveOrDrop(player, PlayerUtil.loadStack(server, saved));
        }
        players(server).method_10551(uuid.toString());
        data(server).method_80();
    }

    /** Removes the slot's blocks and entities — wherever the tagged ones went — and returns dropped items. */
    private static List<class_1799> clear(MinecraftServer server, class_2487 slot) {
        var items = new ArrayList<class_1799>();
        class_3218 level = level(server);
        if (level == null) {
            return items;
        }
        class_2338 min = class_2338.method_10092(slot.method_68080("min", 0L));
        class_2338 max = class_2338.method_10092(slot.method_68080("max", 0L));

        // Everything placed inside the slot's box.
        var air = class_2246.field_10124.method_9564();
        // Only positions that are not already air are rewritten.
        for (class_2338 pos : class_2338.method_10097(min, max)) {
            if (!level.method_8320(pos).method_26215()) {
                level.method_8652(pos, air, 18);
            }
        }

        String tag = SESSION_TAG + slot.method_68564("session", "");
        // The entity search reaches 32 blocks past the box sideways and 64 up and down. The max
        // side adds one more block so the last block column is covered, for example box x
        // 1536..1540 searches 1504 to 1573.
        var box = new class_238(min.method_10263() - 32, min.method_10264() - 64, min.method_10260() - 32,
                max.method_10263() + 33, max.method_10264() + 64, max.method_10260() + 33);
        // Players inside the box are never removed; every other entity there is, tagged or not.
        var remove = new ArrayList<class_1297>(level.method_8333(null, box, entity -> !(entity instanceof class_1657)));
        // Tagged entities that have left the box; those still inside it are already listed.
        for (class_1297 entity : level.method_27909()) {
            if (entity.method_5752().contains(tag) && !remove.contains(entity)) {
                remove.add(entity);
            }
        }
        for (class_1297 entity : remove) {
            if (entity instanceof class_1542 item && !item.method_6983().method_7960()) {
                items.add(item.method_6983().method_7972());
            }
            entity.method_31472();
        }
        return items;
    }

    private static void sendBack(class_3222 player, class_2487 slot) {
        MinecraftServer server = player.method_51469().method_8503();
        var dim = class_2960.method_12829(slot.method_68564("dim", ""));
        class_3218 level = dim == null ? null : server.method_3847(class_5321.method_29179(class_7924.field_41223, dim));
        player.method_5848();
        player.method_38785();
        // Returning to the arena itself would trap the player, so outside tests that case uses the
        // fallback as well, like a missing or unknown dimension.
        if (level == null || isArena(level) && testLevel == null) {
            // Fallback: the surface at the center of the overworld's world border.
            class_3218 overworld = server.method_30002();
            int x = (int) overworld.method_8621().method_11964();
            int z = (int) overworld.method_8621().method_11980();
            // If no surface is found, the fallback is FLOOR_Y at the border center.
            class_2338 pos = LocationUtil.surface(overworld, x, z).orElse(new class_2338(x, FLOOR_Y, z));
            player.method_48105(overworld, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, Set.of(),
                    player.method_36454(), 0.0F, true);
        } else {
            player.method_48105(level, slot.method_68563("x", 0.0), slot.method_68563("y", FLOOR_Y), slot.method_68563("z", 0.0),
                    Set.of(), slot.method_66563("yaw", 0.0F), slot.method_66563("pitch", 0.0F), true);
        }
    }

    // --- Defeat --- //

    /** The player loses an arena: instead of dying, they are healed and then punished. */
    public static void defeat(class_3222 player) {
        // Healing clears status effects, so it must come before punish() or the debuffs would be
        // wiped right away.
        heal(player);
        punish(player);
    }

    /** Restores health and hunger, puts out fire and clears status effects. */
    public static void heal(class_3222 player) {
        player.method_6033(player.method_6063());
        player.method_5646();
        player.method_6012();
        player.method_7344().method_7580(20);
        player.method_38785();
    }

    /** Applies temporary debuffs and takes away five experience levels. */
    public static void punish(class_3222 player) {
        PlayerUtil.effect(player, class_1294.field_5899, 300, 0);
        PlayerUtil.effect(player, class_1294.field_5909, 1200, 1);
        PlayerUtil.effect(player, class_1294.field_5911, 1200, 1);
        player.method_7316(-5);
    }

    // --- Crash recovery --- //

    /** Whether the event that owns the slot is still running. */
    private static boolean ownerRunning(MinecraftServer server, class_2487 slot) {
        ChaosServer chaos = ChaosServer.get();
        // Without a running ChaosServer no owner counts as running, so every slot is treated as
        // orphaned.
        if (chaos == null) {
            return false;
        }
        String owner = slot.method_68564("owner", "");
        return chaos.events().running().stream().anyMatch(instance -> instance.uuid().toString().equals(owner));
    }

    /**
     * Releases the slot of a joining player if it was cleared or its owner no longer runs. A player in
     * the arena without a slot is sent to the fallback location.
     */
    public static void onJoin(class_3222 player) {
        MinecraftServer server = player.method_51469().method_8503();
        var slot = slot(server, player.method_5667());
        if (slot == null) {
            if (isArena(player.method_51469()) && testLevel == null) {
                // The slot does not exist (anymore): an empty compound leads to the fallback.
                var fallback = new class_2487();
                sendBack(player, fallback);
            }
            return;
        }
        // Keeps the slot only while it is not cleared and its owning event still runs.
        if (slot.method_68566("cleared", false) || !ownerRunning(server, slot)) {
            release(server, player.method_5667());
        }
    }

    /** Discards tagged entities loaded in the arena whose slot no longer exists or has been cleared. */
    public static void onEntityLoad(class_1297 entity, class_3218 level) {
        if (!isArena(level) || entity instanceof class_1657) {
            return;
        }
        // The first session tag decides; the entity is kept only if an uncleared slot has that
        // session.
        for (String tag : entity.method_5752()) {
            if (!tag.startsWith(SESSION_TAG)) {
                continue;
            }
            String session = tag.substring(SESSION_TAG.length());
            var players = players(level.method_8503());
            for (String key : players.method_10541()) {
                var slot = players.method_68568(key);
                if (session.equals(slot.method_68564("session", "")) && !slot.method_68566("cleared", false)) {
                    return;
                }
            }
            entity.method_31472();
            return;
        }
    }

    /** Every 200 ticks, frees slots whose owning event is no longer running. */
    public static void tick(MinecraftServer server) {
        if (server.method_3780() % 200 != 0) {
            return;
        }
        var players = players(server);
        // Copied because release() removes entries while the keys are walked.
        for (String key : Set.copyOf(players.method_10541())) {
            var slot = players.method_68568(key);
            // Cleared entries are skipped; they wait for their offline player and are finished in
            // onJoin.
            if (!slot.method_68566("cleared", false) && !ownerRunning(server, slot)) {
                release(server, UUID.fromString(key));
            }
        }
    }
}
