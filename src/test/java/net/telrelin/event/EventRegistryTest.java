/*
 * Checks event lookup: get by full id, find by bare name or by the telrelin namespace, null for
 * another namespace or for text that is no id, and that registering a second event under a taken
 * id throws and leaves the first in place.
 */
package net.telrelin.event;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Set;

import org.junit.jupiter.api.Test;

import net.telrelin.TelreLin;
import net.telrelin.TestServer;

class EventRegistryTest {
	@Test
	void findsByNameAndRejectsDuplicates() {
		TestServer.get();
		ChaosEvent feast = EventRegistry.get(TelreLin.id("feast"));
		assertNotNull(feast);
		assertSame(feast, EventRegistry.find("feast"));
		assertSame(feast, EventRegistry.find("telrelin:feast"));
		assertNull(EventRegistry.find("minecraft:feast"));
		assertNull(EventRegistry.find("Not An Id!"));

		// An anonymous event with an empty start; only its id matters here, and that id matches
		// feast's.
		ChaosEvent copy = new ChaosEvent(TelreLin.id("feast"), Tier.BASIC, Polarity.POSITIVE, EventType.INSTANT,
				Scope.PER_PLAYER, Set.of()) {
			@Override
			public void start(EventInstance instance, EventContext ctx) {
			}
		};
		assertThrows(IllegalStateException.class, () -> EventRegistry.register(copy));
		// The failed register must not have replaced the registered feast.
		assertSame(feast, EventRegistry.get(TelreLin.id("feast")));
	}
}
