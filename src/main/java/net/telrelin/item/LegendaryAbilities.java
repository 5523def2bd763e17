package net.telrelin.item;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.telrelin.arena.ArenaManager;
import net.telrelin.util.PlayerUtil;
import net.telrelin.util.WorldUtil;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

/**
 * Server side of the legendary items:
 * <ul>
 *   <li>Thunder Blade: a melee hit calls lightning onto the target, setting it ablaze, and the
 *       bolt arcs to other mobs close by; once per {@value #THUNDER_COOLDOWN} ticks per wielder.</li>
 *   <li>Excavator: digs a 3x3 around each block it breaks, across the player's view.</li>
 *   <li>Cloud Boots: the client performs the double jump; here it is checked and the fall is
 *       forgiven.</li>
 * </ul>
 * The Blast Bow needs nothing here: BlastBowItem tags its arrows and ProjectileMixin makes them
 * explode.
 */
public final class LegendaryAbilities {

    /** Ticks between two thunder strikes of one wielder. */
    public static final int THUNDER_COOLDOWN = 40;
    /** Damage of the arc on each mob near the struck target. */
    public static final float ARC_DAMAGE = 4.0F;
    public static final double ARC_RADIUS = 4.0;
    public static final int MAX_ARCS = 3;
    /** A real client re-arms only on landing, so two requests this close together are refused. */
    public static final int DOUBLE_JUMP_GAP = 10;

    /**
     * Server tick from which each player may strike or double jump again. In memory only; a
     * restart simply re-arms everyone.
     */
    private static final Map<UUID, Long> THUNDER_READY = new HashMap<>();
    private static final Map<UUID, Long> JUMP_READY = new HashMap<>();

    private LegendaryAbilities() {
    }

    // ---- Cloud Boots ------------------------------------------------------------------------

    /** The client asked for a double jump; it already moved itself, the server only validates. */
    public static void onDoubleJump(class_3222 player) {
        // The packet is untrusted: the boots must really be worn, and a player on the ground,
        // flying or dead gets nothing.
        if (!player.method_5805() || player.method_24828() || player.method_31549().field_7479
                || !player.method_6118(class_1304.field_6166).method_31574(ChaosItems.CLOUD_BOOTS)) {
            return;
        }
        class_3218 level = PlayerUtil.level(player);
        long now = level.method_8503().method_3780();
        if (now < JUMP_READY.getOrDefault(player.method_5667(), 0L)) {
            return;
        }
        JUMP_READY.put(player.method_5667(), now + DOUBLE_JUMP_GAP);
        // The fall so far is forgiven, as the client does for itself, so landing after the boost
        // only counts the height fallen since.
        player.method_38785();
        level.method_65096(class_2398.field_11204, player.method_23317(), player.method_23318(), player.method_23321(),
                12, 0.3, 0.05, 0.3, 0.02);
    }

    // ---- Thunder Blade ----------------------------------------------------------------------

    public static void afterDamage(class_1309 entity, class_1282 source, float damage) {
        // Only a player's own hit with the blade in the main hand counts. The arcs below deal
        // damage with no attacker, so they never come back through here.
        if (damage <= 0 || !(source.method_5529() instanceof class_3222 attacker) || attacker == entity
                || !attacker.method_6047().method_31574(ChaosItems.THUNDER_BLADE)
                || !(entity.method_73183() instanceof class_3218 level)) {
            return;
        }
        long now = level.method_8503().method_3780();
        if (now < THUNDER_READY.getOrDefault(attacker.method_5667(), 0L)) {
            return;
        }
        THUNDER_READY.put(attacker.method_5667(), now + THUNDER_COOLDOWN);

        // A cosmetic bolt: a real one would also strike the wielder standing next to the target.
        bolt(level, entity);
        entity.method_5639(4.0F);
        int arcs = 0;
        for (class_1309 other : WorldUtil.nearby(level, entity.method_73189(), ARC_RADIUS, class_1309.class)) {
            // Players are spared, so the blade never hits friends standing close by.
            if (arcs >= MAX_ARCS || other == entity || other instanceof class_1657 || !other.method_5805()) {
                continue;
            }
            bolt(level, other);
            other.method_64397(level, level.method_48963().method_48831(), ARC_DAMAGE);
            arcs++;
        }
    }

    private static void bolt(class_3218 level, class_1309 at) {
        class_1538 bolt = class_1299.field_6112.method_5883(level, class_3730.field_16467);
        if (bolt == null) {
            return;
        }
        bolt.method_29498(true);
        bolt.method_5808(at.method_23317(), at.method_23318(), at.method_23321(), 0, 0);
        level.method_8649(bolt);
    }

    // ---- Excavator --------------------------------------------------------------------------

    /** After a block broken with the Excavator, the eight blocks around it in one plane follow. */
    public static void afterBlockBreak(class_3222 player, class_2338 pos, class_2680 state) {
        if (!player.method_6047().method_31574(ChaosItems.EXCAVATOR)) {
            return;
        }
        class_3218 level = PlayerUtil.level(player);
        // The arena only allows single, permitted blocks to be broken, so no area digging there.
        if (ArenaManager.isArena(level) && !player.method_68878()) {
            return;
        }
        float hardness = state.method_26214(level, pos);
        // Looking steeply up or down digs a flat 3x3; otherwise a wall facing the player, whose
        // plane depends on the axis the player faces.
        boolean flat = Math.abs(player.method_36455()) > 45.0F;
        boolean alongX = player.method_5735().method_10148() != 0;
        for (int a = -1; a <= 1; a++) {
            for (int b = -1; b <= 1; b++) {
                if (a == 0 && b == 0) {
                    continue;
                }
                class_2338 target = flat ? pos.method_10069(a, 0, b)
                        : alongX ? pos.method_10069(0, b, a) : pos.method_10069(a, b, 0);
                class_2680 other = level.method_8320(target);
                if (diggable(level, target, other, hardness)) {
                    // Creative players dig without drops, as they do for the block itself.
                    level.method_22352(target, !player.method_68878());
                }
            }
        }
    }

    /**
     * Solid, fluid-free blocks without a block entity, no harder than the block actually mined:
     * digging stone never takes the obsidian or the chest beside it.
     */
    private static boolean diggable(class_3218 level, class_2338 pos, class_2680 state, float limit) {
        float hardness = state.method_26214(level, pos);
        return !state.method_26215() && hardness >= 0 && hardness <= limit
                && level.method_8321(pos) == null && state.method_26227().method_15769();
    }
}
