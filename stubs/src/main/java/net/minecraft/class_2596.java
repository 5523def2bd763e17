// Stand-in for Minecraft's Packet (class_2596): something sent over a connection; visible ones describe themselves.
package net.minecraft;

public interface class_2596<T> {
	/** What the receiving player would see or hear, as one console line; null when nothing shows. */
	default String consoleLine() {
		return null;
	}
}
