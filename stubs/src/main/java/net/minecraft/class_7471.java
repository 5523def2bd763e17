// Stand-in for Minecraft's SignedMessage (class_7471): a chat message with its sender and text (no signatures).
package net.minecraft;

import java.util.UUID;

public final class class_7471 {
	private final UUID sender;
	private final String content;
	private final long timestamp;

	public class_7471(UUID sender, String content) {
		this.sender = sender;
		this.content = content;
		this.timestamp = System.currentTimeMillis();
	}

	/** getSignedContent(): the text the player typed. */
	public String method_44862() {
		return content;
	}

	public UUID sender() {
		return sender;
	}

	public long timestamp() {
		return timestamp;
	}

	@Override
	public String toString() {
		return content;
	}
}
