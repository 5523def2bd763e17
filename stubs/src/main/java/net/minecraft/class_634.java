// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the client's play connection; sends payloads to the server player's receivers.
package net.minecraft;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public class class_634 {
	private final class_3222 serverPlayer;

	/** serverPlayer: the player this connection plays as on the in-process server. */
	public class_634(class_3222 serverPlayer) {
		this.serverPlayer = serverPlayer;
	}

	/** True when the server has a receiver for this payload type. */
	public boolean serverAccepts(class_8710.class_9154<?> type) {
		return ServerPlayNetworking.getGlobalReceivers().contains(type);
	}

	/** Sends a payload: encoded with its play C2S codec, decoded and handled by the server's receiver. */
	public void send(class_8710 payload) {
		ServerPlayNetworking.receive(serverPlayer, payload);
	}

	/** The server player (the in-process link movement and syncing go through). */
	public class_3222 serverPlayer() {
		return serverPlayer;
	}
}
