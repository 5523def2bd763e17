// Stand-in for Fabric API's ServerTickEvents: fired by the host at the end of every server tick.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.MinecraftServer;

public final class ServerTickEvents {
	private ServerTickEvents() {
	}

	public static final Event<EndTick> END_SERVER_TICK = EventFactory.createArrayBacked(EndTick.class,
		listeners -> server -> {
			for (EndTick listener : listeners) listener.onEndTick(server);
		});

	@FunctionalInterface
	public interface EndTick {
		void onEndTick(MinecraftServer server);
	}
}
