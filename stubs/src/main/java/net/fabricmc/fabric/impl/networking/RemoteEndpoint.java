// Stand-in helper for Fabric networking: the other end of an in-process connection (which channels it listens on, and delivery).
package net.fabricmc.fabric.impl.networking;

import net.minecraft.class_8710;

public interface RemoteEndpoint {
	/** Whether the other side registered a receiver for this payload type (what canSend answers). */
	boolean accepts(class_8710.class_9154<?> type);

	/** Hands over a payload already encoded to bytes and decoded again. */
	void deliver(class_8710 payload);
}
