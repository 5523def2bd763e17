// Stand-in for Minecraft's PacketCodec (class_9139): encodes a value into a buffer and decodes it back.
package net.minecraft;

import java.util.function.Function;

public interface class_9139<B, V> {
	/** decode */
	V decode(B buf);

	/** encode */
	void encode(B buf, V value);

	/** PacketDecoder: reads a value from the buffer. */
	@FunctionalInterface
	interface Decoder<B, V> {
		V decode(B buf);
	}

	/** PacketEncoder: writes a value into the buffer. */
	@FunctionalInterface
	interface Encoder<B, V> {
		void encode(B buf, V value);
	}

	/** ValueFirstEncoder: writes a value into the buffer, value first. */
	@FunctionalInterface
	interface ValueFirstEncoder<B, V> {
		void encode(V value, B buf);
	}

	/** of(encoder, decoder) */
	static <B, V> class_9139<B, V> method_56438(Encoder<B, V> encoder, Decoder<B, V> decoder) {
		return new class_9139<>() {
			@Override
			public V decode(B buf) {
				return decoder.decode(buf);
			}

			@Override
			public void encode(B buf, V value) {
				encoder.encode(buf, value);
			}
		};
	}

	/** ofStatic / of(value-first encoder, decoder) */
	static <B, V> class_9139<B, V> method_56437(ValueFirstEncoder<B, V> encoder, Decoder<B, V> decoder) {
		return method_56438((buf, value) -> encoder.encode(value, buf), decoder);
	}

	/** unit: writes nothing and always decodes to the given value. */
	static <B, V> class_9139<B, V> method_56431(V value) {
		return method_56438((buf, v) -> {
			if (!v.equals(value)) {
				throw new IllegalStateException("Can't encode '" + v + "', expected '" + value + "'");
			}
		}, buf -> value);
	}

	/** xmap */
	default <O> class_9139<B, O> method_56432(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
		class_9139<B, V> self = this;
		return method_56438((buf, o) -> self.encode(buf, from.apply(o)), buf -> to.apply(self.decode(buf)));
	}
}
