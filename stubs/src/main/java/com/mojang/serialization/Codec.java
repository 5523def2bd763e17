// Stand-in for DataFixerUpper's Codec: encodes a value to a DynamicOps form and parses it back.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

public interface Codec<A> {
	<T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

	<T> DataResult<A> parse(DynamicOps<T> ops, T input);

	/** Builds a codec from an encode function and a parse function. */
	static <A> Codec<A> of(Encoder<A> encoder, Decoder<A> decoder) {
		return new Codec<>() {
			@Override
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
				return encoder.encode(ops, input);
			}

			@Override
			public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
				return decoder.decode(ops, input);
			}
		};
	}

	interface Encoder<A> {
		<T> DataResult<T> encode(DynamicOps<T> ops, A input);
	}

	interface Decoder<A> {
		<T> DataResult<A> decode(DynamicOps<T> ops, T input);
	}

	Codec<Boolean> BOOL = of(new Encoder<>() {
		public <T> DataResult<T> encode(DynamicOps<T> ops, Boolean v) {
			return DataResult.success(ops.createBoolean(v));
		}
	}, new Decoder<>() {
		public <T> DataResult<Boolean> decode(DynamicOps<T> ops, T in) {
			return ops.getBooleanValue(in);
		}
	});

	Codec<Byte> BYTE = number(Number::byteValue);
	Codec<Short> SHORT = number(Number::shortValue);
	Codec<Integer> INT = number(Number::intValue);
	Codec<Long> LONG = number(Number::longValue);
	Codec<Float> FLOAT = number(Number::floatValue);
	Codec<Double> DOUBLE = number(Number::doubleValue);

	Codec<String> STRING = of(new Encoder<>() {
		public <T> DataResult<T> encode(DynamicOps<T> ops, String v) {
			return DataResult.success(ops.createString(v));
		}
	}, new Decoder<>() {
		public <T> DataResult<String> decode(DynamicOps<T> ops, T in) {
			return ops.getStringValue(in);
		}
	});

	private static <N extends Number> Codec<N> number(Function<Number, N> convert) {
		return of(new Encoder<>() {
			public <T> DataResult<T> encode(DynamicOps<T> ops, N v) {
				T out;
				if (v instanceof Byte b) out = ops.createByte(b);
				else if (v instanceof Short s) out = ops.createShort(s);
				else if (v instanceof Integer i) out = ops.createInt(i);
				else if (v instanceof Long l) out = ops.createLong(l);
				else if (v instanceof Float f) out = ops.createFloat(f);
				else out = ops.createDouble(v.doubleValue());
				return DataResult.success(out);
			}
		}, new Decoder<>() {
			public <T> DataResult<N> decode(DynamicOps<T> ops, T in) {
				return ops.getNumberValue(in).map(convert);
			}
		});
	}

	static Codec<Integer> intRange(int min, int max) {
		return INT.validate(v -> v >= min && v <= max ? DataResult.success(v)
				: DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"));
	}

	/** A codec for a fixed value that writes nothing. */
	static <A> Codec<A> unit(A value) {
		return unit(() -> value);
	}

	static <A> Codec<A> unit(Supplier<A> value) {
		return of(new Encoder<>() {
			public <T> DataResult<T> encode(DynamicOps<T> ops, A v) {
				return DataResult.success(ops.createMap(Map.of()));
			}
		}, new Decoder<>() {
			public <T> DataResult<A> decode(DynamicOps<T> ops, T in) {
				return DataResult.success(value.get());
			}
		});
	}

	static <A> Codec<List<A>> list(Codec<A> element) {
		return of(new Encoder<>() {
			public <T> DataResult<T> encode(DynamicOps<T> ops, List<A> values) {
				List<T> out = new ArrayList<>(values.size());
				for (A value : values) {
					DataResult<T> r = element.encodeStart(ops, value);
					// Here the first failing element fails the whole list, on encode and on
					// decode, with no partial result; DataFixerUpper's list codec goes on through
					// the rest and returns the good elements as a partial result with the error.
					if (r.isError()) {
						return DataResult.error(() -> "List element: " + r.message());
					}
					out.add(r.getOrThrow());
				}
				return DataResult.success(ops.createList(out.stream()));
			}
		}, new Decoder<>() {
			public <T> DataResult<List<A>> decode(DynamicOps<T> ops, T in) {
				DataResult<Stream<T>> stream = ops.getStream(in);
				if (stream.isError()) {
					return DataResult.error(stream::message);
				}
				List<A> out = new ArrayList<>();
				for (T item : stream.getOrThrow().toList()) {
					DataResult<A> r = element.parse(ops, item);
					if (r.isError()) {
						return DataResult.error(() -> "List element: " + r.message());
					}
					out.add(r.getOrThrow());
				}
				return DataResult.success(List.copyOf(out));
			}
		});
	}

	/** A map whose keys encode to strings. */
	static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
		return of(new Encoder<>() {
			public <T> DataResult<T> encode(DynamicOps<T> ops, Map<K, V> map) {
				Map<String, T> out = new LinkedHashMap<>();
				for (Map.Entry<K, V> e : map.entrySet()) {
					// Keys must encode to strings here, and the first failing entry stops the map;
					// DataFixerUpper's map codec hands the encoded key to the ops as is and
					// collects errors from every entry.
					DataResult<String> key = keyCodec.encodeStart(ops, e.getKey()).flatMap(ops::getStringValue);
					if (key.isError()) {
						return DataResult.error(() -> "Map key: " + key.message());
					}
					DataResult<T> value = valueCodec.encodeStart(ops, e.getValue());
					if (value.isError()) {
						return DataResult.error(() -> "Map value for " + key.getOrThrow() + ": " + value.message());
					}
					out.put(key.getOrThrow(), value.getOrThrow());
				}
				return DataResult.success(ops.createMap(out));
			}
		}, new Decoder<>() {
			public <T> DataResult<Map<K, V>> decode(DynamicOps<T> ops, T in) {
				DataResult<Map<String, T>> map = ops.getMap(in);
				if (map.isError()) {
					return DataResult.error(map::message);
				}
				Map<K, V> out = new LinkedHashMap<>();
				for (Map.Entry<String, T> e : map.getOrThrow().entrySet()) {
					DataResult<K> key = keyCodec.parse(ops, ops.createString(e.getKey()));
					if (key.isError()) {
						return DataResult.error(() -> "Map key: " + key.message());
					}
					DataResult<V> value = valueCodec.parse(ops, e.getValue());
					if (value.isError()) {
						return DataResult.error(() -> "Map value for " + e.getKey() + ": " + value.message());
					}
					out.put(key.getOrThrow(), value.getOrThrow());
				}
				return DataResult.success(out);
			}
		});
	}

	default Codec<List<A>> listOf() {
		return list(this);
	}

	default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
	}

	default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
			Function<? super S, ? extends A> from) {
		return flatXmap(to, s -> DataResult.success(from.apply(s)));
	}

	@SuppressWarnings("unchecked")
	default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
			Function<? super S, ? extends DataResult<? extends A>> from) {
		Codec<A> self = this;
		return of(new Encoder<>() {
			public <T> DataResult<T> encode(DynamicOps<T> ops, S s) {
				return ((DataResult<A>) from.apply(s)).flatMap(a -> self.encodeStart(ops, a));
			}
		}, new Decoder<>() {
			public <T> DataResult<S> decode(DynamicOps<T> ops, T in) {
				return self.parse(ops, in).flatMap(a -> (DataResult<S>) to.apply(a));
			}
		});
	}

	default Codec<A> validate(Function<A, DataResult<A>> check) {
		return flatXmap(check, check);
	}

	default MapCodec<A> fieldOf(String name) {
		return MapCodec.field(name, this);
	}

	default MapCodec<Optional<A>> optionalFieldOf(String name) {
		return MapCodec.optionalField(name, this);
	}

	default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
		return MapCodec.optionalField(name, this).xmap(o -> o.orElse(defaultValue),
				a -> a == null || a.equals(defaultValue) ? Optional.empty() : Optional.of(a));
	}
}
