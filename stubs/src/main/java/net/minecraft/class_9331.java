// Stand-in for Minecraft's ComponentType (class_9331): the key of one data component, with its id and optional codec.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_9331<T> {
	private final class_2960 id;
	private final Codec<T> codec;

	public class_9331(class_2960 id, Codec<T> codec) {
		this.id = id;
		this.codec = codec;
	}

	public class_2960 id() {
		return id;
	}

	/** getCodec(): null for components that are not saved with a stack */
	public Codec<T> method_57875() {
		return codec;
	}

	@Override
	public String toString() {
		return id.toString();
	}
}
