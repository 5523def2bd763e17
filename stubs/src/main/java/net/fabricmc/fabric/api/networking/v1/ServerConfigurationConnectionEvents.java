// Stand-in for Fabric API's ServerConfigurationConnectionEvents: CONFIGURE, where mods queue configuration tasks for a joining player.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_8610;
import net.minecraft.server.MinecraftServer;

public final class ServerConfigurationConnectionEvents {
	private ServerConfigurationConnectionEvents() {
	}

	public static final Event<Configure> CONFIGURE = EventFactory.createArrayBacked(Configure.class,
		listeners -> (handler, server) -> {
			for (Configure listener : listeners) listener.onSendConfiguration(handler, server);
		});

	@FunctionalInterface
	public interface Configure {
		void onSendConfiguration(class_8610 handler, MinecraftServer server);
	}
}
