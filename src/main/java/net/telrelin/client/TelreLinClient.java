/*
 * Client entry point: it loads client config, registers boss renderers, answers the configuration
 * handshake, and routes each server payload to client state, the HUD or a screen. The journal
 * works as a round trip: a key press sends a request, and the reply opens a JournalScreen only
 * while that request is pending. Otherwise the reply refreshes an already open journal or is
 * dropped. A per-tick hook advances client state, screen shake and double jump and polls the key,
 * and disconnecting clears both the state and the pending request.
 */
package net.telrelin.client;

import net.telrelin.TelreLin;
import net.telrelin.client.config.ClientConfig;
import net.telrelin.client.hud.ChaosHud;
import net.telrelin.client.render.boss.BossRenderers;
import net.telrelin.client.screen.DealligerChoiceScreen;
import net.telrelin.client.screen.GambleScreen;
import net.telrelin.client.screen.JournalScreen;
import net.telrelin.client.screen.ShopScreen;
import net.telrelin.entity.dealliger.DealligerEntity;
import net.telrelin.network.ActiveEventsPayload;
import net.telrelin.network.ChaosNetworking;
import net.telrelin.network.ClientEffectPayload;
import net.telrelin.network.EventStartedPayload;
import net.telrelin.network.GambleOfferPayload;
import net.telrelin.network.HandshakePayload;
import net.telrelin.network.HandshakeReplyPayload;
import net.telrelin.network.JournalDataPayload;
import net.telrelin.network.JournalRequestPayload;
import net.telrelin.network.QuestProgressPayload;
import net.telrelin.network.RouletteStartPayload;
import net.telrelin.network.ScreenShakePayload;
import net.telrelin.network.ShopOpenPayload;
import net.telrelin.network.TimerSyncPayload;
import net.telrelin.network.WaypointPayload;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientConfigurationNetworking;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class TelreLinClient implements ClientModInitializer {

    private static final class_304.class_11900 CATEGORY =
        class_304.class_11900.method_74698(TelreLin.id("main"));
    /**
     * The key category and the journal binding are created and registered during class
     * initialization, with J as the default key.
     */
    public static final class_304 JOURNAL_KEY = KeyBindingHelper.registerKeyBinding(
        new class_304("key.telrelin.journal",
            class_3675.class_307.field_1668, GLFW.GLFW_KEY_J, CATEGORY));

    /**
     * This flag is true from a journal key press until the next JournalDataPayload arrives, which
     * stops unrequested journal data from opening a screen.
     */
    private static boolean journalRequested;

    @Override
    public void onInitializeClient() {
        ClientConfig.load();
        BossRenderers.register();

        // Configuration handshake: reply with the protocol number and mod version.
        ClientConfigurationNetworking.registerGlobalReceiver(HandshakePayload.TYPE,
            (payload, context) -> context.responseSender()
                .sendPacket(new HandshakeReplyPayload(ChaosNetworking.PROTOCOL, TelreLin.version())));

        ClientPlayNetworking.registerGlobalReceiver(TimerSyncPayload.TYPE,
            (payload, context) -> ClientState.onTimer(payload));
        ClientPlayNetworking.registerGlobalReceiver(ActiveEventsPayload.TYPE,
            (payload, context) -> ClientState.onActive(payload));
        ClientPlayNetworking.registerGlobalReceiver(RouletteStartPayload.TYPE, (payload, context) -> {
            // The HUD roulette is reset before the payload reaches ClientState, so HUD state from
            // an earlier roulette is cleared before the new one is stored.
            ChaosHud.resetRoulette();
            ClientState.onRoulette(payload);
        });
        ClientPlayNetworking.registerGlobalReceiver(QuestProgressPayload.TYPE,
            (payload, context) -> ClientState.onQuest(payload));
        ClientPlayNetworking.registerGlobalReceiver(WaypointPayload.TYPE,
            (payload, context) -> ClientState.onWaypoint(payload));
        ClientPlayNetworking.registerGlobalReceiver(ScreenShakePayload.TYPE,
            (payload, context) -> ClientState.onShake(payload));
        ClientPlayNetworking.registerGlobalReceiver(ClientEffectPayload.TYPE,
            (payload, context) -> ClientState.onEffect(payload));
        ClientPlayNetworking.registerGlobalReceiver(GambleOfferPayload.TYPE,
            (payload, context) -> context.client().method_1507(
                new GambleScreen(payload.ticks(), payload.variant())));
        ClientPlayNetworking.registerGlobalReceiver(EventStartedPayload.TYPE,
            (payload, context) -> ClientEvents.onEventStarted(context.client(), payload));
        ClientPlayNetworking.registerGlobalReceiver(ShopOpenPayload.TYPE,
            (payload, context) -> context.client().method_1507(new ShopScreen(payload)));

        // Lets the Dealliger open its choice screen on the client.
        DealligerEntity.openChoice = id -> class_310.method_1551().method_1507(
            new DealligerChoiceScreen(id));

        ClientPlayNetworking.registerGlobalReceiver(JournalDataPayload.TYPE, (payload, context) -> {
            class_437 current = context.client().field_1755;
            // An open journal is refreshed in place whether or not a request is pending; otherwise
            // a screen opens only in answer to a request this client made.
            if (current instanceof JournalScreen screen) {
                screen.refresh(payload);
            } else if (journalRequested) {
                context.client().method_1507(new JournalScreen(payload));
            }
            // The flag is cleared after every journal payload, so one key press opens at most one
            // screen.
            journalRequested = false;
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // Clearing the flag here stops a request left unanswered on one server from opening
            // the journal on the next.
            ClientState.reset();
            journalRequested = false;
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            ClientState.tick(client.method_1493());
            ScreenShake.tick(client);
            DoubleJump.tick(client);
            // The loop drains every press queued since the last tick. Each press sends a request
            // while no screen is open, and the reply has not arrived yet, so several presses in
            // one tick send several requests.
            while (JOURNAL_KEY.method_1436()) {
                // canSend prevents sending to a server that has not registered the journal request
                // channel.
                if (client.field_1755 == null && ClientPlayNetworking.canSend(JournalRequestPayload.TYPE)) {
                    journalRequested = true;
                    ClientPlayNetworking.send(new JournalRequestPayload());
                }
            }
        });

        // The overlay is drawn before the other HUD elements, the HUD after them.
        HudElementRegistry.addFirst(TelreLin.id("overlay"), ChaosHud::renderOverlay);
        HudElementRegistry.addLast(TelreLin.id("hud"), ChaosHud::render);
    }
}
