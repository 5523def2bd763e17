/*
 * Registers one rare positive event that asks DealligerSpawner to spawn a Dealliger near the
 * triggering player, using the context's random source, and announces it to that player.
 */
package net.telrelin.event.impl.v14;

import java.util.Set;

import net.telrelin.entity.dealliger.DealligerSpawner;
import net.telrelin.event.EventRegistry;
import net.telrelin.event.Polarity;
import net.telrelin.event.Tier;
import net.telrelin.event.impl.basic.PlayerActionEvent;
import net.telrelin.util.ChaosText;
import net.minecraft.class_124;

/** Dealliger events. */
public final class DealligerEvents {

    private DealligerEvents() {
    }

    public static void register() {
        // Spawns a Dealliger near the player and announces its arrival.
        EventRegistry.register(new PlayerActionEvent("dealliger_visit", Tier.RARE, Polarity.POSITIVE, Set.of(),
                (player, ctx) -> {
                    // A null result means nothing was spawned, so the arrival message is sent only
                    // on success.
                    if (DealligerSpawner.spawnNear(player, ctx.random()) != null) {
                        player.method_64398(ChaosText.tr("telrelin.dealliger.arrived").method_27692(class_124.field_1065));
                    }
                }));
    }
}
