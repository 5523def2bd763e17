package net.telrelin.item;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.telrelin.ChaosServer;
import net.telrelin.event.EventInstance;
import net.telrelin.event.EventRegistry;
import net.telrelin.event.impl.rare.FlightEvent;
import net.telrelin.util.PlayerUtil;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.server.MinecraftServer;

/**
 * Server side of the mythic items (the Chaos Staff is an item class of its own):
 * <ul>
 *   <li>Chaos Blade: every hit curses the victim with a random harmful effect, and every kill
 *       blesses the wielder with a random helpful one.</li>
 *   <li>Eternity Wings: worn on the chest, they grant flight for as long as they are worn.</li>
 *   <li>Void Pickaxe: mined blocks pass through the void straight into the inventory; nothing
 *       drops on the ground.</li>
 * </ul>
 */
public final class MythicAbilities {

    /** Curse length on a Chaos Blade hit, in ticks, and its amplifier. */
    public static final int CURSE_TICKS = 100;
    public static final int CURSE_AMPLIFIER = 1;
    /** Blessing length on a Chaos Blade kill, in ticks. */
    public static final int BLESSING_TICKS = 200;

    private static final List<class_6880<class_1291>> CURSES = List.of(class_1294.field_5920,
            class_1294.field_5909, class_1294.field_5911, class_1294.field_5899, class_1294.field_5902,
            class_1294.field_5912);
    private static final List<class_6880<class_1291>> BLESSINGS = List.of(class_1294.field_5910,
            class_1294.field_5904, class_1294.field_5924, class_1294.field_5907, class_1294.field_5898);

    /**
     * Players whose flight currently comes from the wings, so taking them off removes only flight
     * the wings gave. Filled again on the first tick after a restart while the wings are worn.
     */
    private static final Set<UUID> WINGED = new HashSet<>();

    private MythicAbilities() {
    }

    // ---- Eternity Wings ---------------------------------------------------------------------

    public static boolean hasWings(class_3222 player) {
        return player.method_6118(class_1304.field_6174).method_31574(ChaosItems.ETERNITY_WINGS);
    }

    /** Runs every server tick: grants flight to wearers and takes it back when the wings come off. */
    public static void tickWings(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (hasWings(player)) {
                WINGED.add(player.method_5667());
                // Only a change is sent to the client, not the same abilities every tick.
                if (!player.method_31549().field_7478) {
                    player.method_31549().field_7478 = true;
                    player.method_7355();
                }
            } else if (WINGED.remove(player.method_5667())) {
                land(player);
            }
        }
    }

    /** Takes away wing flight, unless creative, spectator or a running Flight event grants it. */
    private static void land(class_3222 player) {
        if (player.method_68878() || player.method_7325() || inFlightEvent(player)) {
            return;
        }
        boolean wasFlying = player.method_31549().field_7479;
        player.method_31549().field_7478 = false;
        player.method_31549().field_7479 = false;
        player.method_7355();
        // Like the end of a Flight event: a player in the air floats down instead of falling.
        if (wasFlying || !player.method_24828()) {
            PlayerUtil.effect(player, class_1294.field_5906, 200, 0);
        }
    }

    private static boolean inFlightEvent(class_3222 player) {
        ChaosServer chaos = ChaosServer.get();
        if (chaos == null) {
            return false;
        }
        for (EventInstance instance : chaos.events().running()) {
            if (EventRegistry.get(instance.eventId()) instanceof FlightEvent
                    && instance.participants().contains(player.method_5667())) {
                return true;
            }
        }
        return false;
    }

    // ---- Chaos Blade ------------------------------------------------------------------------

    /** The wielder of a Chaos Blade in the main hand, or null when the damage came from anything else. */
    private static class_3222 bladeWielder(class_1309 victim, class_1282 source) {
        if (source.method_5529() instanceof class_3222 player && player != victim
                && player.method_6047().method_31574(ChaosItems.CHAOS_BLADE)) {
            return player;
        }
        return null;
    }

    public static void afterDamage(class_1309 entity, class_1282 source) {
        class_3222 wielder = bladeWielder(entity, source);
        if (wielder == null || !entity.method_5805()) {
            return;
        }
        class_6880<class_1291> curse = CURSES.get(wielder.method_59922().method_43048(CURSES.size()));
        entity.method_6092(new class_1293(curse, CURSE_TICKS, CURSE_AMPLIFIER));
    }

    public static void afterDeath(class_1309 entity, class_1282 source) {
        class_3222 wielder = bladeWielder(entity, source);
        if (wielder == null || !wielder.method_5805()) {
            return;
        }
        PlayerUtil.effect(wielder, BLESSINGS.get(wielder.method_59922().method_43048(BLESSINGS.size())),
                BLESSING_TICKS, 0);
    }

    // ---- Void Pickaxe -----------------------------------------------------------------------

    /**
     * Breaks the block itself when mined with the Void Pickaxe and hands its drops over directly,
     * returning false so the normal break (which would drop them) is cancelled. The after-break
     * listeners are then run as for any break, so quests, advancements and events still see it.
     * Creative players break as usual.
     */
    public static boolean beforeBlockBreak(class_3218 level, class_3222 player, class_2338 pos, class_2680 state,
                                           class_2586 blockEntity) {
        class_1799 tool = player.method_6047();
        if (!tool.method_31574(ChaosItems.VOID_PICKAXE) || player.method_68878()) {
            return true;
        }
        // Drops are worked out before the block goes, while it and its block entity still exist.
        List<class_1799> drops = class_2248.method_9609(state, level, pos, blockEntity, player, tool);
        level.method_22352(pos, false);
        drops.forEach(stack -> PlayerUtil.giveOrDrop(player, stack));
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, player, pos, state, blockEntity);
        return false;
    }
}
