/*
 * Registers every custom payload type with Fabric's registry and binds server receivers for the
 * client-to-server ones, routing each to a handler in the journal, shop, quest, item or entity
 * code. The configuration phase adds a join gate. A client that can receive HandshakePayload gets
 * a HandshakeTask that sends PROTOCOL and the mod version, and the task completes only when the
 * reply carries the same PROTOCOL; otherwise the connection is closed with a message. send and
 * sendToAll form the outgoing path, which JournalService also uses. Fabric needs payload types
 * registered before they are sent or received, so register has to run first.
 */
package net.telrelin.network;

import java.util.function.Consumer;

import net.telrelin.TelreLin;
import net.telrelin.economy.Shop;
import net.telrelin.entity.dealliger.DealligerEntity;
import net.telrelin.item.LegendaryAbilities;
import net.telrelin.journal.JournalService;
import net.telrelin.quest.impl.GambleQuest;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerConfigurationConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerConfigurationNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2596;
import net.minecraft.class_3222;
import net.minecraft.class_8605;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

/** Registers every payload and wires the handlers. */
public final class ChaosNetworking {
    /**
     * Compared for equality with the client's reply: any difference, higher or lower, refuses the
     * join. The mod version strings appear only in messages.
     */
    public static final int PROTOCOL = 11;

    private ChaosNetworking() {}

    public static void register() {
        // Configuration phase: handshake both ways.
        PayloadTypeRegistry.configurationS2C().register(HandshakePayload.TYPE, HandshakePayload.CODEC);
        // Each payload is registered in the direction it travels. Every C2S type here gets a
        // receiver below, and no S2C type does.
        PayloadTypeRegistry.configurationC2S().register(HandshakeReplyPayload.TYPE, HandshakeReplyPayload.CODEC);
        // Play: client sync + input.
        PayloadTypeRegistry.playS2C().register(TimerSyncPayload.TYPE, TimerSyncPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(RouletteStartPayload.TYPE, RouletteStartPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(EventStartedPayload.TYPE, EventStartedPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ActiveEventsPayload.TYPE, ActiveEventsPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(QuestProgressPayload.TYPE, QuestProgressPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(WaypointPayload.TYPE, WaypointPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ScreenShakePayload.TYPE, ScreenShakePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ClientEffectPayload.TYPE, ClientEffectPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(GambleOfferPayload.TYPE, GambleOfferPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(GambleChoicePayload.TYPE, GambleChoicePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(DoubleJumpPayload.TYPE, DoubleJumpPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(JournalDataPayload.TYPE, JournalDataPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(JournalRequestPayload.TYPE, JournalRequestPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ConfigUpdatePayload.TYPE, ConfigUpdatePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ShopOpenPayload.TYPE, ShopOpenPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ShopActionPayload.TYPE, ShopActionPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(DealligerChoicePayload.TYPE, DealligerChoicePayload.CODEC);

        // Each receiver passes context.player(), so each handler acts on the sender.
        // ConfigUpdatePayload relies on the permission check inside JournalService.onUpdate.
        ServerPlayNetworking.registerGlobalReceiver(GambleChoicePayload.TYPE, (payload, context) ->
                GambleQuest.onChoice(context.player(), payload.risk()));
        ServerPlayNetworking.registerGlobalReceiver(DoubleJumpPayload.TYPE, (payload, context) ->
                LegendaryAbilities.onDoubleJump(context.player()));
        ServerPlayNetworking.registerGlobalReceiver(JournalRequestPayload.TYPE, (payload, context) ->
                JournalService.sendJournal(context.player()));
        ServerPlayNetworking.registerGlobalReceiver(ConfigUpdatePayload.TYPE, (payload, context) ->
                JournalService.onUpdate(context.player(), payload));
        ServerPlayNetworking.registerGlobalReceiver(ShopActionPayload.TYPE, (payload, context) ->
                Shop.onAction(context.player(), payload));
        ServerPlayNetworking.registerGlobalReceiver(DealligerChoicePayload.TYPE, (payload, context) ->
                DealligerEntity.onChoice(context.player(), payload));

        // Join gate: every joining client must answer the handshake or is disconnected.
        ServerConfigurationConnectionEvents.CONFIGURE.register((handler, server) -> {
            // canSend is true only when the client announced the handshake channel, so a client
            // without the mod is disconnected at once with a message naming the required version.
            if (ServerConfigurationNetworking.canSend(handler, HandshakePayload.TYPE)) {
                // The added task holds the connection in configuration until completeTask is
                // called with HandshakeTask.TYPE.
                handler.addTask(new HandshakeTask());
            } else {
                handler.method_52396(class_2561.method_43470(
                        "This server requires Broken Mayhem " + TelreLin.version() + " (Fabric) on the client."));
            }
        });
        ServerConfigurationNetworking.registerGlobalReceiver(HandshakeReplyPayload.TYPE, (payload, context) -> {
            // A mismatch disconnects with both version strings, and a match completes the task so
            // the join continues. For example, a reply with protocol 10 against PROTOCOL 11 is
            // refused even if its modVersion text is the same.
            if (payload.protocol() != PROTOCOL) {
                context.networkHandler().method_52396(class_2561.method_43470(
                        "Broken Mayhem version mismatch: server has " + TelreLin.version()
                                + ", you have " + payload.modVersion() + "."));
            } else {
                context.networkHandler().completeTask(HandshakeTask.TYPE);
            }
        });
    }

    /** Sends only if the player's client registered the channel. */
    public static void send(class_3222 player, class_8710 payload) {
        if (ServerPlayNetworking.canSend(player, payload.method_56479())) {
            ServerPlayNetworking.send(player, payload);
        }
    }

    /**
     * Reuses send for each player from method_14571, so a player whose client lacks the channel is
     * skipped on their own without stopping the broadcast.
     */
    public static void sendToAll(MinecraftServer server, class_8710 payload) {
        for (class_3222 player : server.method_3760().method_14571()) {
            send(player, payload);
        }
    }

    /**
     * Configuration task whose start method sends the handshake. The reply receiver completes it
     * by this same TYPE constant, so the two must stay identical.
     */
    private record HandshakeTask() implements class_8605 {
        static final class_8605.class_8606 TYPE = new class_8605.class_8606(TelreLin.id("handshake").toString());

        @Override
        public void method_52376(Consumer<class_2596<?>> sender) {
            // Built on each run so the handshake carries the current PROTOCOL and
            // TelreLin.version().
            sender.accept(ServerConfigurationNetworking.createS2CPacket(new HandshakePayload(PROTOCOL, TelreLin.version())));
        }

        @Override
        public class_8605.class_8606 method_52375() {
            return TYPE;
        }
    }
}
