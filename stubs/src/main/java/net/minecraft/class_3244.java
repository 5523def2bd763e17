// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): a player's connection; what the player would see or hear is printed as one console line.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3244 {
	private static final int KEEP = 256;

	/** player */
	public class_3222 field_14140;
	private final MinecraftServer server;
	private final List<class_2596<?>> sent = new ArrayList<>();
	private boolean connected = true;

	public class_3244(MinecraftServer server, class_3222 player) {
		this.server = server;
		this.field_14140 = player;
	}

	/** getPlayer */
	public class_3222 method_32311() {
		return field_14140;
	}

	/** sendPacket: keeps the packet (the latest ones) and prints its console line, if it has one */
	public void method_14364(class_2596<?> packet) {
		if (!connected) {
			return;
		}
		synchronized (sent) {
			sent.add(packet);
			if (sent.size() > KEEP) {
				sent.remove(0);
			}
		}
		String line = packet.consoleLine();
		if (line != null) {
			print(line);
		}
	}

	/** Prints one line as the player's client would show it. */
	public void print(String line) {
		System.out.println("[" + field_14140.method_5477().getString() + "] " + line);
	}

	/** The latest packets sent to this player, oldest first. */
	public List<class_2596<?>> sentPackets() {
		synchronized (sent) {
			return List.copyOf(sent);
		}
	}

	/** disconnect(reason) */
	public void method_52396(class_2561 reason) {
		if (connected) {
			connected = false;
			print("disconnected: " + reason.getString());
		}
	}

	/** isConnectionOpen */
	public boolean method_48106() {
		return connected;
	}

	/** The server this connection belongs to. */
	public MinecraftServer server() {
		return server;
	}
}
