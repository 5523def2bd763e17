/*
 * Runs a five-room obstacle course for each participant, with every player in their own arena
 * space. setup reserves an arena per target, builds the course through build, and stores
 * per-player NBT data: in_trial, the packed center and room_started. It then teleports the player
 * in and starts room 0. Each tick drops players who were defeated or who left the arena, and
 * passes everyone else to tickPlayer, which runs the logic of the room matching the player's
 * progress count. clearRoom opens the next door and raises that count, allowDeath turns deaths
 * into a defeated flag, and reward, punish and end release the arena.
 */
package net.telrelin.event.impl.mythic;

import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.telrelin.TelreLin;
import net.telrelin.advancement.ChaosAdvancements;
import net.telrelin.arena.ArenaManager;
import net.telrelin.economy.EconomyConfig;
import net.telrelin.economy.EconomyRewards;
import net.telrelin.event.EndReason;
import net.telrelin.event.EventContext;
import net.telrelin.event.EventInstance;
import net.telrelin.event.Tier;
import net.telrelin.event.impl.rare.EliteMobEvent;
import net.telrelin.item.ChaosItems;
import net.telrelin.network.QuestProgressPayload;
import net.telrelin.quest.QuestEvent;
import net.telrelin.util.ChaosText;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.SpawnUtil;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1540;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.server.MinecraftServer;

/**
 * Trial of Chaos: each participant runs their own course of chaos
 * trials in a reserved arena. Clear 5 rooms to complete the event.
 *
 * <p>Layout (built along +Z from the arena center):
 * <ol>
 *   <li>Gauntlet — jump across platforms over a gap</li>
 *   <li>Arena — slay 3 escalating waves</li>
 *   <li>Corridor — falling anvils and fire bursts</li>
 *   <li>Simon room — colored pads, repeat the sequence</li>
 *   <li>Champion — an elite boss waits behind the last door</li>
 * </ol>
 * Clearing a room opens the way forward and grants loot and chips.
 * Dying in the arena fails the trial.
 */
public class TrialOfChaosQuest extends QuestEvent {

    /** Loot granted for each cleared room. */
    public static final class_5321<class_52> ROOM_REWARD =
            TelreLin.lootTable("event/mythic/trial_reward");

    /**
     * Also the quest goal; progress counts cleared rooms, so it doubles as the index of the room
     * the player is in.
     */
    public static final int ROOMS = 5;
    /** Z length of one room. */
    public static final int LENGTH = 18;
    /**
     * Interior spans x from -6 to 6, with side walls at x = ±7.
     */
    public static final int HALF_WIDTH = 6;
    /**
     * The ceiling sits at y = HEIGHT and walls fill y 0..5 above the floor at y = -1.
     */
    public static final int HEIGHT = 6;

    /**
     * Wave n spawns n + 2 mobs, so the arena room holds 3, 4 and 5 mobs, 12 in all.
     */
    private static final int WAVES = 3;
    /**
     * Each step is one digit from 0 to 3, and digits may repeat.
     */
    private static final int SIMON_STEPS = 5;

    /**
     * A digit in the Simon sequence indexes this array, PAD_COLORS and PAD_X alike, so the three
     * must keep the same order and length.
     */
    private static final class_2248[] PADS = {
            class_2246.field_10314, class_2246.field_10514, class_2246.field_10028, class_2246.field_10490};
    private static final class_124[] PAD_COLORS = {
            class_124.field_1061, class_124.field_1078, class_124.field_1060, class_124.field_1054};
    /** The four pads run along X, each 2x2 blocks. */
    private static final int[] PAD_X = {-5, -2, 1, 4};
    /**
     * Offset inside the Simon room; the pads land at absolute z = 3 * 18 + 8 = 62 and 63.
     */
    private static final int PAD_Z = 8;

    public TrialOfChaosQuest(String path) {
        super(path, Tier.MYTHIC, 720, Set.of("quest", "boss", "arena"));
    }

    @Override
    protected int rollGoal(EventContext ctx) {
        // The goal is fixed, not rolled: clearing all five rooms completes the quest.
        return ROOMS;
    }

    @Override
    public boolean canRun(EventContext ctx) {
        // Without an arena level there is nowhere to reserve space, so the event is not offered.
        return super.canRun(ctx) && ArenaManager.level(ctx.server()) != null;
    }

    @Override
    protected void setup(EventInstance instance, EventContext ctx) {
        var server = ctx.server();
        for (class_3222 player : ctx.targets()) {
            if (!player.method_5805() || player.method_7325()) continue;
            // The reservation is keyed by the instance id; a null center means no space was
            // reserved, and that player gets no course and no trial data.
            class_2338 center = ArenaManager.reserve(player, instance.uuid().toString());
            if (center == null) continue;

            build(server, player.method_5667(), center, ctx.random());
            class_2487 data = playerData(instance, player.method_5667());
            data.method_10556("in_trial", true);
            // The center is stored as a packed long so that later ticks can rebuild it through
            // center().
            data.method_10544("center", center.method_10063());
            // Two blocks in along +Z puts the player just past the closing wall at z = 0.
            ArenaManager.teleportIn(player, center.method_10069(0, 0, 2), 0f);
            // Room 0 is marked started here because tickPlayer only starts rooms that the player
            // walks into.
            enterRoom(instance, player, 0);
        }
    }

    /** Carves the whole trial course into a freshly reserved arena. */
    public static void build(MinecraftServer server, UUID player,
                             class_2338 c, Random random) {
        class_2680 wall = class_2246.field_23874.method_9564();
        class_2680[] floors = {
                class_2246.field_28900.method_9564(), class_2246.field_10056.method_9564(),
                class_2246.field_10092.method_9564(), class_2246.field_9978.method_9564(),
                class_2246.field_23873.method_9564()};
        // 5 * 18 = 90. The loop runs z from 0 to 90 inclusive, so the plane at z = 90 becomes the
        // far end wall.
        int total = ROOMS * LENGTH;

        for (int z = 0; z <= total; z++) {
            // The clamp maps z = 90, where 90 / 18 = 5, to room 4, so floors[room] stays in
            // bounds.
            int room = Math.min(ROOMS - 1, z / LENGTH);
            int local = z - room * LENGTH;
            // Planes at z = 0, 18, 36, 54, 72 and 90 become solid walls; doors are cut into the
            // four inner planes afterward.
            boolean crossWall = z % LENGTH == 0;
            for (int x = -HALF_WIDTH - 1; x <= HALF_WIDTH + 1; x++) {
                boolean side = Math.abs(x) == HALF_WIDTH + 1;
                // In room 0 the floor is left out for local z 4..14, which forms the gap; the side
                // walls are still placed.
                boolean gauntlet = room == 0 && local >= 4 && local <= 14;
                if (!gauntlet || side) set(server, player, c.method_10069(x, -1, z),
                        side || crossWall ? wall : floors[room]);

                // The ceiling gets a light where x is -4, 0 or 4 and local z is 2, 6, 10 or 14,
                // never on walls.
                boolean lit = !side && !crossWall && x % 4 == 0 && local % 4 == 2;
                set(server, player, c.method_10069(x, HEIGHT, z),
                        lit ? class_2246.field_10174.method_9564() : class_2246.field_28896.method_9564());
                if (side || crossWall) {
                    for (int y = 0; y < HEIGHT; y++) set(server, player, c.method_10069(x, y, z), wall);
                }
            }
        }

        // Room doors (3-wide, 4-high) sit closed at the end of each room.
        for (int room = 0; room < ROOMS - 1; room++) setDoor(server, player, c, room, class_2246.field_10272.method_9564());

        // Gauntlet platforms, randomly shifted sideways.
        int[][] jumps = {{6, 0}, {9, 0}, {11, 1}, {14, 1}};
        // Platforms sit at z 6 and 9 on floor level, and at z 11 and 14 one block higher, since y
        // = jump[1] - 1. Each is shifted by x -1, 0 or 1.
        for (int[] jump : jumps) {
            int x = random.nextInt(3) - 1;
            set(server, player, c.method_10069(x, jump[1] - 1, jump[0]), class_2246.field_28900.method_9564());
        }

        // Gauntlet finish line: standing on it clears the first room.
        for (int z = LENGTH - 2; z <= LENGTH - 1; z++) {
            for (int x = -HALF_WIDTH; x <= HALF_WIDTH; x++) {
                set(server, player, c.method_10069(x, 0, z), class_2246.field_10205.method_9564());
            }
        }

        // Simon pads, floor panels in the Simon room.
        for (int i = 0; i < PADS.length; i++) {
            for (int dx = 0; dx < 2; dx++) {
                for (int dz = 0; dz < 2; dz++) {
                    set(server, player, c.method_10069(PAD_X[i] + dx, -1, 3 * LENGTH + PAD_Z + dz), PADS[i].method_9564());
                }
            }
        }
    }

    private static void setDoor(MinecraftServer server, UUID player,
                                class_2338 c, int room, class_2680 state) {
        // Room r's door is in the cross wall at its far end, for example z = 18 for room 0. The
        // same method opens the door when clearRoom passes another state.
        int z = (room + 1) * LENGTH;
        for (int x = -1; x <= 1; x++) {
            for (int y = 0; y <= 3; y++) set(server, player, c.method_10069(x, y, z), state);
        }
    }

    private static void set(MinecraftServer server, UUID player, class_2338 pos, class_2680 state) {
        // Every block of the course goes through ArenaManager, keyed by the player's UUID.
        ArenaManager.set(server, player, pos, state);
    }

    private static class_2338 center(class_2487 data) {
        // A missing center reads as 0L and decodes from that packed value.
        return class_2338.method_10092(data.method_68080("center", 0L));
    }

    // ---- Rooms ---------------------------------------------------------

    private void enterRoom(EventInstance instance, class_3222 player, int room) {
        class_2487 data = playerData(instance, player.method_5667());
        // Recording the started room stops tickPlayer from entering the same room again on later
        // ticks.
        data.method_10569("room_started", room);
        player.method_64398(ChaosText.tr("telrelin.trial.room_entered", room + 1, ROOMS,
                ChaosText.tr("telrelin.trial.room." + room)).method_27692(class_124.field_1065));
        class_3218 world = PlayerUtil.level(player);
        class_2338 c = center(data);
        Random random = new Random();

        // Rooms 0 and 2 need no setup; their logic runs entirely in tickPlayer.
        switch (room) {
            case 1 -> spawnWave(instance, player, 1);
            case 3 -> {
                // Random pad sequence for the Simon room.
                StringBuilder sequence = new StringBuilder();
                // Builds a string of five digits, for example "20331", each naming a pad index.
                for (int i = 0; i < SIMON_STEPS; i++) sequence.append(random.nextInt(PADS.length));
                data.method_10582("simon", sequence.toString());
                data.method_10569("simon_index", 0);
                // Resets the display counters so that tickShow plays the new sequence before any
                // pad input counts.
                showSequence(data);
            }
            case 4 -> {
                // One of two champion types, spawned near the end of the course.
                class_1299<? extends class_1308> kind = random.nextBoolean()
                        ? class_1299.field_6117 : class_1299.field_6076;
                // The champion is placed 6 blocks before the end wall, at z = 84, inside room 4.
                class_1308 champion = EliteMobEvent.createChampion(
                        world, c.method_10069(0, 0, ROOMS * LENGTH - 6), player, 6.0, kind, true);
                // If no champion spawns, no id is stored; entity("") then returns null and
                // tickPlayer clears room 4 on its next 10-tick check.
                if (champion != null) {
                    ArenaManager.claim(world.method_8503(), player.method_5667(), champion);
                    data.method_10582("champion", champion.method_5667().toString());
                }
            }
            default -> { }
        }
    }

    private void spawnWave(EventInstance instance, class_3222 player, int wave) {
        class_3218 world = PlayerUtil.level(player);
        Random random = new Random();
        class_2487 data = playerData(instance, player.method_5667());
        class_2338 c = center(data);
        class_1299<?>[] pool = {class_1299.field_6051, class_1299.field_6137, class_1299.field_6079,
                class_1299.field_6071, class_1299.field_6098};
        class_2499 mobs = new class_2499();
        // Wave 1 spawns 3 mobs, wave 2 spawns 4 and wave 3 spawns 5.
        int count = wave + 2;
        for (int i = 0; i < count; i++) {
            // Spawn spots are x -4..4 and z 29..33, which is local z 11..15 of room 1, toward its
            // far door.
            class_2338 pos = c.method_10069(random.nextInt(9) - 4, 0, LENGTH + 11 + random.nextInt(5));
            class_1308 mob = SpawnUtil.spawnHostile(world, (class_1299<? extends class_1308>) pool[random.nextInt(pool.length)],
                    pos, player, class_3730.field_16467, random);
            if (mob != null) {
                mob.method_5971();
                ArenaManager.claim(world.method_8503(), player.method_5667(), mob);
                // Only mobs that actually spawned are recorded; if none do, anyAlive sees an empty
                // list and the next wave follows on the next check.
                mobs.add(class_2519.method_23256(mob.method_5667().toString()));
            }
        }
        data.method_10569("wave", wave);
        // The list replaces the previous wave's list, so anyAlive only checks the current wave.
        data.method_10566("mobs", mobs);
        player.method_43502(ChaosText.tr("telrelin.trial.wave", wave, WAVES).method_27692(class_124.field_1061), true);
    }

    /** Restarts the Simon sequence display from the first color. */
    private static void showSequence(class_2487 data) {
        // Setting show_step to 0 makes tickShow treat the sequence as not yet shown.
        data.method_10569("show_step", 0);
        // The first color appears on the 20th call of tickShow after this reset.
        data.method_10569("show_timer", 20);
    }

    /** Shows the next Simon color when due; returns false once the whole sequence was shown. */
    private static boolean tickShow(class_3222 player, class_2487 data, class_3218 world) {
        String sequence = data.method_68564("simon", "");
        // Without a show_step entry the default equals the length, so the sequence counts as
        // already shown.
        int step = data.method_68083("show_step", sequence.length());
        if (step >= sequence.length()) return false;
        // The counter drops by one on each call and a color is shown only when it reaches 0. After
        // a color it restarts at 22, so colors appear every 22 ticks.
        int timer = data.method_68083("show_timer", 0) - 1;
        if (timer > 0) {
            data.method_10569("show_timer", timer);
            return true;
        }
        // Turns the digit character into a pad index, for example '2' to 2.
        int color = sequence.charAt(step) - '0';
        // Sends three title packets: one with timing values, one with a step counter such as "3 /
        // 5", and one with the color name in the pad's color.
        player.field_13987.method_14364(new class_5905(2, 12, 4));
        player.field_13987.method_14364(new class_5903(
                class_2561.method_43470((step + 1) + " / " + sequence.length()).method_27692(class_124.field_1080)));
        player.field_13987.method_14364(new class_5904(
                ChaosText.tr("telrelin.trial.color." + color)
                        .method_27695(PAD_COLORS[color], class_124.field_1067)));
        // y = 0 is the surface above the pad blocks; the +1.0 offsets below center the particles
        // over the 2x2 pad.
        class_2338 pad = center(data).method_10069(PAD_X[color], 0, 3 * LENGTH + PAD_Z);
        world.method_65096(class_2398.field_11207,
                pad.method_10263() + 1.0, pad.method_10264() + 0.5, pad.method_10260() + 1.0, 25, 0.4, 0.6, 0.4, 0.02);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14622.comp_349(), class_3419.field_15248, 1f, 0.7f + color * 0.2f);
        data.method_10569("show_step", step + 1);
        data.method_10569("show_timer", 22);
        // This call still returns true, so pad input is accepted only from the next call, when
        // step equals the length.
        if (step + 1 >= sequence.length()) {
            player.method_43502(ChaosText.tr("telrelin.trial.simon_go").method_27692(class_124.field_1065), true);
        }
        return true;
    }

    // ---- Tick + room completion ----------------------------------------

    public void clearRoom(EventInstance instance, class_3222 player) {
        class_2487 data = playerData(instance, player.method_5667());
        // Read before setProgress, this value is the index of the room just cleared.
        int room = progress(instance, player.method_5667());
        PlayerUtil.giveLoot(player, ROOM_REWARD);
        EconomyRewards.reward(player, EconomyConfig.get().trialRoom, "telrelin.chips.reason.room");
        PlayerUtil.level(player).method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14709, class_3419.field_15248, 1f, 1f);
        // Clearing room 4 opens no door, since only rooms 0..3 have one.
        if (room < ROOMS - 1) {
            setDoor(player.method_51469().method_8503(), player.method_5667(), center(data), room, class_2246.field_10124.method_9564());
            player.method_64398(ChaosText.tr("telrelin.trial.room_cleared").method_27692(class_124.field_1060));
        }
        // For example, clearing room 2 sets progress to 3, which sends tickPlayer to the Simon
        // room.
        setProgress(instance, player, room + 1);
        if (room + 1 >= ROOMS) ChaosAdvancements.grant(player, ChaosAdvancements.TRIAL);
    }

    @Override
    public void tick(EventInstance instance, MinecraftServer server) {
        // Iterates a copy, so the loop is unaffected if the participant set changes while it runs.
        for (UUID uuid : Set.copyOf(instance.participants())) {
            class_3222 player = server.method_3760().method_14602(uuid);
            if (player == null || state(instance, uuid) != QuestProgressPayload.RUNNING) continue;
            class_2487 data = playerData(instance, uuid);
            // Participants who never got an arena, and so never had in_trial set, are ignored.
            if (!data.method_68566("in_trial", false)) continue;

            // The defeated flag comes from allowDeath. Leaving the arena world also counts as
            // failing.
            if (data.method_68566("defeated", false) || !ArenaManager.isArena(player.method_51469())) {
                fail(instance, player);
                continue;
            }
            tickPlayer(instance, player, data);
        }
    }

    private void tickPlayer(EventInstance instance, class_3222 player, class_2487 data) {
        class_3218 world = PlayerUtil.level(player);
        class_2338 c = center(data);
        int room = progress(instance, player.method_5667());
        // floorDiv keeps positions behind the center negative. For example, lz = -1 gives room -1
        // with local 17, while lz = 20 gives room 1 with local 2.
        int lz = player.method_31479() - c.method_10260();
        int current = Math.floorDiv(lz, LENGTH);
        int local = lz - current * LENGTH;
        // This also does nothing while the player stands in an earlier, already cleared room.
        if (current != room) return;   // players can't skip rooms

        // Rooms after the first start once the player is at least one block past the door plane;
        // room 0 is started directly in setup. A room that has not started runs none of its logic.
        if (data.method_68083("room_started", -1) != room) {
            if (local >= 1) enterRoom(instance, player, room);
            return;
        }

        switch (room) {
            case 0 -> {
                // Falling below the course sends the player back to the start.
                if (player.method_23318() < c.method_10264() - 3) {
                    player.method_64397(world, world.method_48963().method_48827(), 2f);
                    ArenaManager.teleportIn(player, c.method_10069(0, 0, 2), 0f);
                    player.method_43502(ChaosText.tr("telrelin.trial.fell").method_27692(class_124.field_1080), true);
                } else if (player.method_24828() && world.method_8320(player.method_24515().method_10074()).method_27852(class_2246.field_10205)) {
                    clearRoom(instance, player);
                }
            }
            case 1 -> {
                // Checks every 10 ticks of the player's age. For example, once wave 3 is all dead
                // the room clears; after waves 1 or 2 the next wave spawns.
                if (player.field_6012 % 10 == 0 && !anyAlive(world, data)) {
                    int wave = data.method_68083("wave", 1);
                    if (wave < WAVES) spawnWave(instance, player, wave + 1);
                    else clearRoom(instance, player);
                }
            }
            case 2 -> {
                // Reaching local z 16 or more, two blocks before the door, clears the corridor;
                // until then traps run every tick.
                if (local >= LENGTH - 2) clearRoom(instance, player);
                else traps(world, player, c);
            }
            case 3 -> simon(instance, player, data, world);
            case 4 -> {
                if (player.field_6012 % 10 == 0) {
                    class_1297 champion = entity(world, data.method_68564("champion", ""));
                    // A champion id the world cannot resolve counts as defeated, the same as a
                    // dead one.
                    if (champion == null || !champion.method_5805()) clearRoom(instance, player);
                }
            }
            default -> { }
        }
    }

    private static class_1297 entity(class_3218 world, String id) {
        if (id.isEmpty()) return null;
        return world.method_66347(UUID.fromString(id));
    }

    private static boolean anyAlive(class_3218 world, class_2487 data) {
        class_2499 mobs = data.method_68569("mobs");
        for (int i = 0; i < mobs.size(); i++) {
            class_1297 mob = entity(world, mobs.method_68577(i, ""));
            // Entries that resolve to no entity count as dead.
            if (mob != null && mob.method_5805()) return true;
        }
        return false;
    }

    /** The corridor: randomized falling anvils and fire bursts. */
    private static void traps(class_3218 world, class_3222 player, class_2338 c) {
        Random random = new Random();
        // Every 30 ticks an anvil is placed two blocks below the ceiling, at x within one block of
        // the player and z up to two blocks ahead along +Z.
        if (player.field_6012 % 30 == 0) {
            class_2338 above = new class_2338(player.method_31477() + random.nextInt(3) - 1,
                    c.method_10264() + HEIGHT - 2, player.method_31479() + random.nextInt(3));
            // Anvils only appear in empty blocks.
            if (world.method_8320(above).method_26215()) {
                class_1540 anvil = class_1540.method_40005(world, above, class_2246.field_10535.method_9564());
                anvil.method_6965(2f, 12);
                anvil.method_49181();
                ArenaManager.claim(world.method_8503(), player.method_5667(), anvil);
            }
        }
        if (player.field_6012 % 20 == 0) {
            for (int i = 0; i < 3; i++) {
                // Burst x is a block center from -6 to 6 across the corridor; z ranges from 2
                // behind to 4 ahead of the player.
                double x = c.method_10263() + random.nextInt(HALF_WIDTH * 2 + 1) - HALF_WIDTH + 0.5;
                double z = player.method_23321() + random.nextInt(7) - 2.0;
                world.method_65096(class_2398.field_11240,
                        x, c.method_10264() + 0.5, z, 40, 0.3, 1.2, 0.3, 0.02);
                // A player within one block of a burst on both axes is set on fire and takes 2
                // damage.
                if (Math.abs(player.method_23317() - x) < 1 && Math.abs(player.method_23321() - z) < 1) {
                    player.method_5639(3f);
                    player.method_64397(world, world.method_48963().method_48794(), 2f);
                }
            }
        }
    }

    /** Simon says: standing on the right pad advances the sequence. */
    private void simon(EventInstance instance, class_3222 player,
                       class_2487 data, class_3218 world) {
        // Pad input is ignored while the sequence is still being shown.
        if (tickShow(player, data, world)) return;
        class_2680 below = world.method_8320(player.method_24515().method_10074());
        int pad = -1;
        for (int i = 0; i < PADS.length; i++) {
            if (below.method_27852(PADS[i])) pad = i;
        }
        // Only react to stepping onto a pad, not standing on it.
        int last = data.method_68083("simon_last", -1);
        data.method_10569("simon_last", pad);
        // No pad, or the same pad as on the last tick, means no new step. simon_last is saved
        // first, so a step only counts again after leaving the pad.
        if (pad < 0 || pad == last) return;

        String sequence = data.method_68564("simon", "");
        int index = data.method_68083("simon_index", 0);
        if (index >= sequence.length()) return;   // sequence already completed
        // For example, with sequence "20331" and index 0, stepping onto pad 2 counts and moves
        // index to 1.
        if (sequence.charAt(index) - '0' == pad) {
            index++;
            data.method_10569("simon_index", index);
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14725.comp_349(), class_3419.field_15248, 1f, 0.8f + index * 0.15f);
            player.method_43502(ChaosText.tr("telrelin.trial.simon_step", index, sequence.length())
                    .method_27692(class_124.field_1060), true);
            if (index >= sequence.length()) clearRoom(instance, player);
        } else {
            // A wrong pad restarts input from step 0 and replays the same sequence; no new
            // sequence is generated.
            data.method_10569("simon_index", 0);
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14624.comp_349(), class_3419.field_15248, 1f, 0.5f);
            player.method_43502(ChaosText.tr("telrelin.trial.simon_wrong").method_27692(class_124.field_1061), true);
            // Clearing simon_last lets the pad the player is on count again once the replay
            // finishes.
            data.method_10569("simon_last", -1);
            showSequence(data);
        }
    }

    // ---- Death / punishment / completion -------------------------------

    @Override
    public boolean allowDeath(EventInstance instance, class_3222 player, class_1282 source) {
        class_2487 data = playerData(instance, player.method_5667());
        // Deaths outside the trial or outside the arena world go through normally.
        if (!data.method_68566("in_trial", false) || !ArenaManager.isArena(player.method_51469())) return true;
        // Cancel the death; the next tick fails the player out of the trial.
        ArenaManager.heal(player);
        // The next tick reads this flag and fails the player.
        data.method_10556("defeated", true);
        return false;
    }

    @Override
    protected void reward(EventInstance instance, class_3222 player) {
        var server = player.method_51469().method_8503();
        // The arena space is released before the mythic item is given or dropped and the
        // completion message is broadcast.
        ArenaManager.release(server, player.method_5667());
        class_1799 item = ChaosItems.randomMythic(new Random());
        PlayerUtil.giveOrDrop(player, item);
        server.method_3760().method_43514(
                ChaosText.tr("telrelin.trial.completed", player.method_5476(), item.method_7964())
                        .method_27692(class_124.field_1065), false);
    }

    @Override
    protected void punish(EventInstance instance, class_3222 player) {
        // Players who never entered a trial have no arena, so nothing is punished or released.
        if (!playerData(instance, player.method_5667()).method_68566("in_trial", false)) return;
        // no_punishment is set only in end for a STOPPED event. With it the punishment is skipped,
        // but the arena is still released.
        if (!instance.data().method_68566("no_punishment", false)) ArenaManager.punish(player);
        ArenaManager.release(player.method_51469().method_8503(), player.method_5667());
    }

    @Override
    public void end(EventInstance instance, MinecraftServer server, EndReason reason) {
        // The flag is written before super.end runs, so any punish call made from there skips the
        // punishment.
        if (reason == EndReason.STOPPED) instance.data().method_10556("no_punishment", true);
        super.end(instance, server, reason);
        // Every participant who entered a trial has their arena released, whatever the outcome.
        for (UUID uuid : instance.participants()) {
            if (playerData(instance, uuid).method_68566("in_trial", false)) ArenaManager.release(server, uuid);
        }
    }
}
