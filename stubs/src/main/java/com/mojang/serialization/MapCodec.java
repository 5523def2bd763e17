// Stand-in for DataFixerUpper's MapCodec: reads and writes named fields of a map.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * DataFixerUpper's MapCodec encodes into a RecordBuilder and decodes from a MapLike; this one
 * writes into and reads from a plain Map keyed by field name, and encode returns only success or
 * an error.
 */
public abstract class MapCodec<A> {
	/** Writes this codec's fields of {@code input} into {@code out}. */
	public abstract <T> DataResult<Void> encode(A input, DynamicOps<T> ops, Map<String, T> out);

	/** Reads this codec's fields from {@code in}. */
	public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> in);

	public static <A> MapCodec<A> field(String name, Codec<A> codec) {
		return new MapCodec<>() {
			@Override
			public <T> DataResult<Void> encode(A input, DynamicOps<T> ops, Map<String, T> out) {
				DataResult<T> r = codec.encodeStart(ops, input);
				if (r.isError()) {
					return DataResult.error(() -> "Field " + name + ": " + r.message());
				}
				out.put(name, r.getOrThrow());
				return DataResult.success(null);
			}

			@Override
			public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> in) {
				T value = in.get(name);
				if (value == null) {
					return DataResult.error(() -> "No key " + name + " in " + in.keySet());
				}
				return codec.parse(ops, value).mapError(e -> "Field " + name + ": " + e);
			}
		};
	}

	/** A missing field reads as empty; a present field that fails to parse is an error. */
	public static <A> MapCodec<Optional<A>> optionalField(String name, Codec<A> codec) {
		return new MapCodec<>() {
			@Override
			public <T> DataResult<Void> encode(Optional<A> input, DynamicOps<T> ops, Map<String, T> out) {
				if (input.isEmpty()) {
					return DataResult.success(null);
				}
				DataResult<T> r = codec.encodeStart(ops, input.get());
				if (r.isError()) {
					return DataResult.error(() -> "Field " + name + ": " + r.message());
				}
				out.put(name, r.getOrThrow());
				return DataResult.success(null);
			}

			@Override
			public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> in) {
				T value = in.get(name);
				if (value == null) {
					return DataResult.success(Optional.empty());
				}
				return codec.parse(ops, value).map(Optional::of).mapError(e -> "Field " + name + ": " + e);
			}
		};
	}

	public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		MapCodec<A> self = this;
		return new MapCodec<>() {
			@Override
			public <T> DataResult<Void> encode(S input, DynamicOps<T> ops, Map<String, T> out) {
				return self.encode(from.apply(input), ops, out);
			}

			@Override
			public <T> DataResult<S> decode(DynamicOps<T> ops, Map<String, T> in) {
				return self.decode(ops, in).map(to);
			}
		};
	}

	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return RecordCodecBuilder.of(getter, this);
	}

	/** This map codec as a codec of a whole map value. */
	public Codec<A> codec() {
		MapCodec<A> self = this;
		return Codec.of(new Codec.Encoder<>() {
			public <T> DataResult<T> encode(DynamicOps<T> ops, A input) {
				Map<String, T> out = new LinkedHashMap<>();
				return self.encode(input, ops, out).map(v -> ops.createMap(out));
			}
		}, new Codec.Decoder<>() {
			public <T> DataResult<A> decode(DynamicOps<T> ops, T input) {
				return ops.getMap(input).flatMap(map -> self.decode(ops, map));
			}
		});
	}
}
