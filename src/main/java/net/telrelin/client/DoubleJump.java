package net.telrelin.client;

import net.telrelin.item.ChaosItems;
import net.telrelin.network.DoubleJumpPayload;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1304;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Double jump for the cloud boots: a fresh jump press while airborne grants one extra vertical
 * impulse, re-armed once the player is on the ground or in a fluid/climbable. The server is notified.
 */
@Environment(EnvType.CLIENT)
public final class DoubleJump {
    private static boolean jumpWasDown;
    private static boolean used;
    private static int airTicks;

    private DoubleJump() {}

    public static void tick(class_310 client) {
        class_746 player = client.field_1724;
        if (player == null || client.method_1493()) return;
        boolean jumpDown = client.field_1690.field_1903.method_1434();
        // Edge detection is updated before the ground check. Holding jump through a normal jump
        // therefore never counts as a fresh press in the air.
        boolean pressed = jumpDown && !jumpWasDown;
        jumpWasDown = jumpDown;
        // Ground, fluid or climbable re-arms the boost and restarts the air-time count.
        if (player.method_24828() || player.method_5799() || player.method_6101()) {
            used = false;
            airTicks = 0;
            return;
        }
        airTicks++;
        // Require a few ticks of air time before the boost.
        if (pressed && !used && airTicks >= 3 && !player.method_31549().field_7479
                && !player.method_31549().field_7478 && !player.method_5765() && !player.method_6128()
                && player.method_6118(class_1304.field_6166).method_31574(ChaosItems.CLOUD_BOOTS)) {
            // Only one boost per airborne stretch. The reset above is the only thing that clears
            // it.
            used = true;
            class_243 motion = player.method_18798();
            // Vertical speed is replaced, not added to, so a fall is cancelled. Horizontal motion
            // is kept.
            player.method_18800(motion.field_1352, 0.6, motion.field_1350);
            player.method_38785(); // resets fall distance
            // On a server without this channel the boost still applies locally, but nothing is
            // sent.
            if (ClientPlayNetworking.canSend(DoubleJumpPayload.TYPE)) {
                ClientPlayNetworking.send(DoubleJumpPayload.INSTANCE);
            }
        }
    }
}
