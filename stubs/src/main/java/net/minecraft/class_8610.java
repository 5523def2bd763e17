// Stand-in for Minecraft's ServerConfigurationNetworkHandler (class_8610): a joining player's configuration phase, running queued tasks (with Fabric's addTask/completeTask).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerConfigurationConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerConfigurationNetworking;
import net.fabricmc.fabric.impl.networking.RemoteEndpoint;
import net.minecraft.server.MinecraftServer;

public class class_8610 {
	private final MinecraftServer server;
	private final String name;
	private final UUID uuid;
	private final RemoteEndpoint client;
	private final Deque<class_8605> tasks = new ArrayDeque<>();
	private class_8605 current;
	private boolean started;
	private class_2561 disconnectReason;

	/** client: the connecting client's configuration-phase end, or null for a client with no mod channels. */
	public class_8610(MinecraftServer server, String name, UUID uuid, RemoteEndpoint client) {
		this.server = server;
		this.name = name;
		this.uuid = uuid;
		this.client = client;
	}

	public MinecraftServer server() {
		return server;
	}

	public String name() {
		return name;
	}

	public UUID uuid() {
		return uuid;
	}

	public RemoteEndpoint client() {
		return client;
	}

	/** Fires Fabric's CONFIGURE, then runs the queued tasks one at a time. */
	public void startConfiguration() {
		if (started) return;
		started = true;
		ServerConfigurationConnectionEvents.CONFIGURE.invoker().onSendConfiguration(this, server);
		pollTask();
	}

	/** Fabric: queues a configuration task; it runs once the tasks before it are completed. */
	public void addTask(class_8605 task) {
		tasks.add(task);
		if (started && current == null && disconnectReason == null) pollTask();
	}

	/** Fabric: completes the running task with this key and starts the next one. */
	public void completeTask(class_8605.class_8606 key) {
		if (current == null || !current.method_52375().equals(key))
			throw new IllegalStateException("Unexpected request for task finish, current task: "
				+ (current == null ? "none" : current.method_52375()) + ", requested: " + key);
		current = null;
		pollTask();
	}

	private void pollTask() {
		if (current != null || disconnectReason != null) return;
		current = tasks.poll();
		if (current != null) current.method_52376(this::method_14364);
	}

	/** sendPacket: a payload packet goes to the client through its configuration codec. */
	public void method_14364(class_2596<?> packet) {
		if (disconnectReason != null) return;
		if (packet instanceof class_2658 custom) {
			ServerConfigurationNetworking.deliver(this, custom.comp_1646());
		} else if (packet.consoleLine() != null) {
			System.out.println("[" + name + "] " + packet.consoleLine());
		}
	}

	/** disconnect(reason) */
	public void method_52396(class_2561 reason) {
		if (disconnectReason != null) return;
		disconnectReason = reason;
		tasks.clear();
		current = null;
		System.out.println("[disconnect] " + name + ": " + reason.getString());
	}

	/** True once every task completed without a disconnect: the player may enter play. */
	public boolean isConfigured() {
		return started && disconnectReason == null && current == null && tasks.isEmpty();
	}

	public boolean isDisconnected() {
		return disconnectReason != null;
	}

	public class_2561 disconnectReason() {
		return disconnectReason;
	}

	/** The task waiting for completion, or null. */
	public class_8605 currentTask() {
		return current;
	}
}
