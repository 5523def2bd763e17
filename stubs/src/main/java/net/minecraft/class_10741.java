// Stand-in for Minecraft's PersistentStateType (class_10741): a saved-data id, a fresh-state constructor and the Codec that saves it.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

public final class class_10741<T extends class_18> {
	private final String id;
	private final Supplier<T> constructor;
	private final Codec<T> codec;
	private final Object dataFixType;

	/** (id, constructor, codec, dataFixTypes or null) */
	public class_10741(String id, Supplier<T> constructor, Codec<T> codec, Object dataFixType) {
		this.id = id;
		this.constructor = constructor;
		this.codec = codec;
		this.dataFixType = dataFixType;
	}

	public String id() {
		return id;
	}

	public T create() {
		return constructor.get();
	}

	public Codec<T> codec() {
		return codec;
	}

	public Object dataFixType() {
		return dataFixType;
	}
}
