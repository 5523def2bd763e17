package net.telrelin.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.telrelin.ChaosServer;
import net.telrelin.event.ChaosEvent;
import net.telrelin.util.ChaosText;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

/**
 * Mythic staff that calls chaos on demand: using it rolls a chaos event for the holder alone,
 * positive whenever one can start, then needs {@value #COOLDOWN_TICKS} ticks to recharge.
 */
public class ChaosStaffItem extends class_1792 {

    /** Three minutes at 20 ticks per second. */
    public static final int COOLDOWN_TICKS = 3600;

    /**
     * Server tick from which each player may use a staff again. Kept per player rather than per
     * stack, so a second staff does not skip the wait; a restart re-arms everyone.
     */
    private static final Map<UUID, Long> READY = new HashMap<>();

    public ChaosStaffItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // The client only swings; the roll happens on the server, and only while chaos runs there.
        ChaosServer chaos = ChaosServer.get();
        if (!(user instanceof class_3222 player) || chaos == null) {
            return class_1269.field_5812;
        }
        long now = chaos.server().method_3780();
        long ready = READY.getOrDefault(player.method_5667(), 0L);
        if (now < ready) {
            // Rounded up, so the last partial second still shows as 1.
            long seconds = (ready - now + 19) / 20;
            player.method_43502(ChaosText.tr("telrelin.chaos_staff.cooldown", seconds)
                    .method_27692(class_124.field_1061), true);
            return class_1269.field_5812;
        }
        // Forced positive, with the tier rolled as usual; like the lucky charm, the pick falls back
        // to another polarity only when no positive event can start. Nothing at all means no charge
        // is spent.
        Optional<ChaosEvent> event = chaos.scheduler().pick(null, true);
        if (event.isEmpty()) {
            player.method_43502(ChaosText.tr("telrelin.chaos_staff.nothing")
                    .method_27692(class_124.field_1080), true);
            return class_1269.field_5812;
        }
        READY.put(player.method_5667(), now + COOLDOWN_TICKS);
        chaos.events().start(event.get(), List.of(player));
        return class_1269.field_5812;
    }
}
