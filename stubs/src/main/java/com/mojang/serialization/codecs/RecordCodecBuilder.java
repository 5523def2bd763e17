// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec from named fields and their getters.
package com.mojang.serialization.codecs;

import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

/** One field of record type O with value type F: its map codec and the getter that reads it. */
public final class RecordCodecBuilder<O, F> {
	private final Function<O, F> getter;
	private final MapCodec<F> codec;

	private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
		this.getter = getter;
		this.codec = codec;
	}

	public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
		return new RecordCodecBuilder<>(getter, codec);
	}

	public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
		return mapCodec(builder).codec();
	}

	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
		return builder.apply(new Instance<>()).codec();
	}

	public Function<O, F> getter() {
		return getter;
	}

	public MapCodec<F> codec() {
		return codec;
	}

	/** Encodes every field of a record, then decodes them all and builds the record. */
	@SuppressWarnings("unchecked")
	private static <O, R> RecordCodecBuilder<O, R> build(RecordCodecBuilder<O, ?>[] fields, Function<Object[], R> make) {
		MapCodec<R> codec = new MapCodec<>() {
			@Override
			public <T> DataResult<Void> encode(R input, DynamicOps<T> ops, Map<String, T> out) {
				// Encoding stops at the first field that fails and returns its error;
				// DataFixerUpper's record codec encodes every field and collects all errors.
				for (RecordCodecBuilder<O, ?> field : fields) {
					DataResult<Void> r = encodeField((RecordCodecBuilder<O, Object>) field, (O) input, ops, out);
					if (r.isError()) {
						return r;
					}
				}
				return DataResult.success(null);
			}

			@Override
			public <T> DataResult<R> decode(DynamicOps<T> ops, Map<String, T> in) {
				Object[] values = new Object[fields.length];
				for (int i = 0; i < fields.length; i++) {
					// Decoding also stops at the first failing field and passes on only its
					// message: if fields a and b both fail, only a's error comes back, whereas
					// DataFixerUpper decodes every field and joins all their messages with '; '.
					DataResult<?> r = fields[i].codec.decode(ops, in);
					if (r.isError()) {
						return DataResult.error(r::message);
					}
					values[i] = r.getOrThrow();
				}
				return DataResult.success(make.apply(values));
			}
		};
		return new RecordCodecBuilder<>(o -> (R) o, codec);
	}

	private static <O, T> DataResult<Void> encodeField(RecordCodecBuilder<O, Object> field, O input, DynamicOps<T> ops, Map<String, T> out) {
		return field.codec.encode(field.getter.apply(input), ops, out);
	}

	/** The builder context handed to {@link #create}; groups fields. */
	public static final class Instance<O> {
		public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> f1) {
			return new P1<>(f1);
		}

		public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
			return new P2<>(f1, f2);
		}

		public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3) {
			return new P3<>(f1, f2, f3);
		}

		public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4) {
			return new P4<>(f1, f2, f3, f4);
		}

		public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5) {
			return new P5<>(f1, f2, f3, f4, f5);
		}

		public <T1, T2, T3, T4, T5, T6> P6<O, T1, T2, T3, T4, T5, T6> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6) {
			return new P6<>(f1, f2, f3, f4, f5, f6);
		}

		public <T1, T2, T3, T4, T5, T6, T7> P7<O, T1, T2, T3, T4, T5, T6, T7> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7) {
			return new P7<>(f1, f2, f3, f4, f5, f6, f7);
		}

		public <T1, T2, T3, T4, T5, T6, T7, T8> P8<O, T1, T2, T3, T4, T5, T6, T7, T8> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8) {
			return new P8<>(f1, f2, f3, f4, f5, f6, f7, f8);
		}

		public <T1, T2, T3, T4, T5, T6, T7, T8, T9> P9<O, T1, T2, T3, T4, T5, T6, T7, T8, T9> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8, RecordCodecBuilder<O, T9> f9) {
			return new P9<>(f1, f2, f3, f4, f5, f6, f7, f8, f9);
		}

		public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> P10<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8, RecordCodecBuilder<O, T9> f9, RecordCodecBuilder<O, T10> f10) {
			return new P10<>(f1, f2, f3, f4, f5, f6, f7, f8, f9, f10);
		}

		public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11> P11<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8, RecordCodecBuilder<O, T9> f9, RecordCodecBuilder<O, T10> f10, RecordCodecBuilder<O, T11> f11) {
			return new P11<>(f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11);
		}

		public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12> P12<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8, RecordCodecBuilder<O, T9> f9, RecordCodecBuilder<O, T10> f10, RecordCodecBuilder<O, T11> f11, RecordCodecBuilder<O, T12> f12) {
			return new P12<>(f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11, f12);
		}
	}

	/**
	 * DataFixerUpper defines Function3 through Function16 in com.mojang.datafixers.util, not
	 * nested here, and the nested types here stop at twelve.
	 */
	@FunctionalInterface
	public interface Function3<T1, T2, T3, R> {
		R apply(T1 t1, T2 t2, T3 t3);
	}

	@FunctionalInterface
	public interface Function4<T1, T2, T3, T4, R> {
		R apply(T1 t1, T2 t2, T3 t3, T4 t4);
	}

	@FunctionalInterface
	public interface Function5<T1, T2, T3, T4, T5, R> {
		R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5);
	}

	@FunctionalInterface
	public interface Function6<T1, T2, T3, T4, T5, T6, R> {
		R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6);
	}

	@FunctionalInterface
	public interface Function7<T1, T2, T3, T4, T5, T6, T7, R> {
		R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7);
	}

	@FunctionalInterface
	public interface Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> {
		R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8);
	}

	@FunctionalInterface
	public interface Function9<T1, T2, T3, T4, T5, T6, T7, T8, T9, R> {
		R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8, T9 t9);
	}

	@FunctionalInterface
	public interface Function10<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, R> {
		R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8, T9 t9, T10 t10);
	}

	@FunctionalInterface
	public interface Function11<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, R> {
		R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8, T9 t9, T10 t10, T11 t11);
	}

	@FunctionalInterface
	public interface Function12<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, R> {
		R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8, T9 t9, T10 t10, T11 t11, T12 t12);
	}

	/**
	 * DataFixerUpper's P1 and its siblings live in com.mojang.datafixers.Products, not nested
	 * here.
	 */
	public static final class P1<O, T1> {
		private final RecordCodecBuilder<O, T1> f1;

		P1(RecordCodecBuilder<O, T1> f1) {
			this.f1 = f1;
		}

		@SuppressWarnings("unchecked")
		public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function<T1, R> fn) {
			// The instance argument is ignored here, while DataFixerUpper's apply builds the codec
			// through it; the same holds for P2 to P12.
			return build(new RecordCodecBuilder[] {f1}, v -> fn.apply((T1) v[0]));
		}
	}

	public static final class P2<O, T1, T2> {
		private final RecordCodecBuilder<O, T1> f1;
		private final RecordCodecBuilder<O, T2> f2;

		P2(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
			this.f1 = f1;
			this.f2 = f2;
		}

		@SuppressWarnings("unchecked")
		public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, BiFunction<T1, T2, R> fn) {
			return build(new RecordCodecBuilder[] {f1, f2}, v -> fn.apply((T1) v[0], (T2) v[1]));
		}
	}

	public static final class P3<O, T1, T2, T3> {
		private final RecordCodecBuilder<O, T1> f1;
		private final RecordCodecBuilder<O, T2> f2;
		private final RecordCodecBuilder<O, T3> f3;

		P3(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3) {
			this.f1 = f1;
			this.f2 = f2;
			this.f3 = f3;
		}

		@SuppressWarnings("unchecked")
		public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function3<T1, T2, T3, R> fn) {
			return build(new RecordCodecBuilder[] {f1, f2, f3}, v -> fn.apply((T1) v[0], (T2) v[1], (T3) v[2]));
		}
	}

	public static final class P4<O, T1, T2, T3, T4> {
		private final RecordCodecBuilder<O, T1> f1;
		private final RecordCodecBuilder<O, T2> f2;
		private final RecordCodecBuilder<O, T3> f3;
		private final RecordCodecBuilder<O, T4> f4;

		P4(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4) {
			this.f1 = f1;
			this.f2 = f2;
			this.f3 = f3;
			this.f4 = f4;
		}

		@SuppressWarnings("unchecked")
		public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function4<T1, T2, T3, T4, R> fn) {
			return build(new RecordCodecBuilder[] {f1, f2, f3, f4}, v -> fn.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]));
		}
	}

	public static final class P5<O, T1, T2, T3, T4, T5> {
		private final RecordCodecBuilder<O, T1> f1;
		private final RecordCodecBuilder<O, T2> f2;
		private final RecordCodecBuilder<O, T3> f3;
		private final RecordCodecBuilder<O, T4> f4;
		private final RecordCodecBuilder<O, T5> f5;

		P5(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5) {
			this.f1 = f1;
			this.f2 = f2;
			this.f3 = f3;
			this.f4 = f4;
			this.f5 = f5;
		}

		@SuppressWarnings("unchecked")
		public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function5<T1, T2, T3, T4, T5, R> fn) {
			return build(new RecordCodecBuilder[] {f1, f2, f3, f4, f5}, v -> fn.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4]));
		}
	}

	public static final class P6<O, T1, T2, T3, T4, T5, T6> {
		private final RecordCodecBuilder<O, T1> f1;
		private final RecordCodecBuilder<O, T2> f2;
		private final RecordCodecBuilder<O, T3> f3;
		private final RecordCodecBuilder<O, T4> f4;
		private final RecordCodecBuilder<O, T5> f5;
		private final RecordCodecBuilder<O, T6> f6;

		P6(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6) {
			this.f1 = f1;
			this.f2 = f2;
			this.f3 = f3;
			this.f4 = f4;
			this.f5 = f5;
			this.f6 = f6;
		}

		@SuppressWarnings("unchecked")
		public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function6<T1, T2, T3, T4, T5, T6, R> fn) {
			return build(new RecordCodecBuilder[] {f1, f2, f3, f4, f5, f6}, v -> fn.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5]));
		}
	}

	public static final class P7<O, T1, T2, T3, T4, T5, T6, T7> {
		private final RecordCodecBuilder<O, T1> f1;
		private final RecordCodecBuilder<O, T2> f2;
		private final RecordCodecBuilder<O, T3> f3;
		private final RecordCodecBuilder<O, T4> f4;
		private final RecordCodecBuilder<O, T5> f5;
		private final RecordCodecBuilder<O, T6> f6;
		private final RecordCodecBuilder<O, T7> f7;

		P7(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7) {
			this.f1 = f1;
			this.f2 = f2;
			this.f3 = f3;
			this.f4 = f4;
			this.f5 = f5;
			this.f6 = f6;
			this.f7 = f7;
		}

		@SuppressWarnings("unchecked")
		public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function7<T1, T2, T3, T4, T5, T6, T7, R> fn) {
			return build(new RecordCodecBuilder[] {f1, f2, f3, f4, f5, f6, f7}, v -> fn.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6]));
		}
	}

	public static final class P8<O, T1, T2, T3, T4, T5, T6, T7, T8> {
		private final RecordCodecBuilder<O, T1> f1;
		private final RecordCodecBuilder<O, T2> f2;
		private final RecordCodecBuilder<O, T3> f3;
		private final RecordCodecBuilder<O, T4> f4;
		private final RecordCodecBuilder<O, T5> f5;
		private final RecordCodecBuilder<O, T6> f6;
		private final RecordCodecBuilder<O, T7> f7;
		private final RecordCodecBuilder<O, T8> f8;

		P8(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8) {
			this.f1 = f1;
			this.f2 = f2;
			this.f3 = f3;
			this.f4 = f4;
			this.f5 = f5;
			this.f6 = f6;
			this.f7 = f7;
			this.f8 = f8;
		}

		@SuppressWarnings("unchecked")
		public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> fn) {
			return build(new RecordCodecBuilder[] {f1, f2, f3, f4, f5, f6, f7, f8}, v -> fn.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6], (T8) v[7]));
		}
	}

	public static final class P9<O, T1, T2, T3, T4, T5, T6, T7, T8, T9> {
		private final RecordCodecBuilder<O, T1> f1;
		private final RecordCodecBuilder<O, T2> f2;
		private final RecordCodecBuilder<O, T3> f3;
		private final RecordCodecBuilder<O, T4> f4;
		private final RecordCodecBuilder<O, T5> f5;
		private final RecordCodecBuilder<O, T6> f6;
		private final RecordCodecBuilder<O, T7> f7;
		private final RecordCodecBuilder<O, T8> f8;
		private final RecordCodecBuilder<O, T9> f9;

		P9(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8, RecordCodecBuilder<O, T9> f9) {
			this.f1 = f1;
			this.f2 = f2;
			this.f3 = f3;
			this.f4 = f4;
			this.f5 = f5;
			this.f6 = f6;
			this.f7 = f7;
			this.f8 = f8;
			this.f9 = f9;
		}

		@SuppressWarnings("unchecked")
		public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function9<T1, T2, T3, T4, T5, T6, T7, T8, T9, R> fn) {
			return build(new RecordCodecBuilder[] {f1, f2, f3, f4, f5, f6, f7, f8, f9}, v -> fn.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6], (T8) v[7], (T9) v[8]));
		}
	}

	public static final class P10<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> {
		private final RecordCodecBuilder<O, T1> f1;
		private final RecordCodecBuilder<O, T2> f2;
		private final RecordCodecBuilder<O, T3> f3;
		private final RecordCodecBuilder<O, T4> f4;
		private final RecordCodecBuilder<O, T5> f5;
		private final RecordCodecBuilder<O, T6> f6;
		private final RecordCodecBuilder<O, T7> f7;
		private final RecordCodecBuilder<O, T8> f8;
		private final RecordCodecBuilder<O, T9> f9;
		private final RecordCodecBuilder<O, T10> f10;

		P10(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8, RecordCodecBuilder<O, T9> f9, RecordCodecBuilder<O, T10> f10) {
			this.f1 = f1;
			this.f2 = f2;
			this.f3 = f3;
			this.f4 = f4;
			this.f5 = f5;
			this.f6 = f6;
			this.f7 = f7;
			this.f8 = f8;
			this.f9 = f9;
			this.f10 = f10;
		}

		@SuppressWarnings("unchecked")
		public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function10<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, R> fn) {
			return build(new RecordCodecBuilder[] {f1, f2, f3, f4, f5, f6, f7, f8, f9, f10}, v -> fn.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6], (T8) v[7], (T9) v[8], (T10) v[9]));
		}
	}

	public static final class P11<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11> {
		private final RecordCodecBuilder<O, T1> f1;
		private final RecordCodecBuilder<O, T2> f2;
		private final RecordCodecBuilder<O, T3> f3;
		private final RecordCodecBuilder<O, T4> f4;
		private final RecordCodecBuilder<O, T5> f5;
		private final RecordCodecBuilder<O, T6> f6;
		private final RecordCodecBuilder<O, T7> f7;
		private final RecordCodecBuilder<O, T8> f8;
		private final RecordCodecBuilder<O, T9> f9;
		private final RecordCodecBuilder<O, T10> f10;
		private final RecordCodecBuilder<O, T11> f11;

		P11(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8, RecordCodecBuilder<O, T9> f9, RecordCodecBuilder<O, T10> f10, RecordCodecBuilder<O, T11> f11) {
			this.f1 = f1;
			this.f2 = f2;
			this.f3 = f3;
			this.f4 = f4;
			this.f5 = f5;
			this.f6 = f6;
			this.f7 = f7;
			this.f8 = f8;
			this.f9 = f9;
			this.f10 = f10;
			this.f11 = f11;
		}

		@SuppressWarnings("unchecked")
		public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function11<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, R> fn) {
			return build(new RecordCodecBuilder[] {f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11}, v -> fn.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6], (T8) v[7], (T9) v[8], (T10) v[9], (T11) v[10]));
		}
	}

	public static final class P12<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12> {
		private final RecordCodecBuilder<O, T1> f1;
		private final RecordCodecBuilder<O, T2> f2;
		private final RecordCodecBuilder<O, T3> f3;
		private final RecordCodecBuilder<O, T4> f4;
		private final RecordCodecBuilder<O, T5> f5;
		private final RecordCodecBuilder<O, T6> f6;
		private final RecordCodecBuilder<O, T7> f7;
		private final RecordCodecBuilder<O, T8> f8;
		private final RecordCodecBuilder<O, T9> f9;
		private final RecordCodecBuilder<O, T10> f10;
		private final RecordCodecBuilder<O, T11> f11;
		private final RecordCodecBuilder<O, T12> f12;

		P12(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8, RecordCodecBuilder<O, T9> f9, RecordCodecBuilder<O, T10> f10, RecordCodecBuilder<O, T11> f11, RecordCodecBuilder<O, T12> f12) {
			this.f1 = f1;
			this.f2 = f2;
			this.f3 = f3;
			this.f4 = f4;
			this.f5 = f5;
			this.f6 = f6;
			this.f7 = f7;
			this.f8 = f8;
			this.f9 = f9;
			this.f10 = f10;
			this.f11 = f11;
			this.f12 = f12;
		}

		@SuppressWarnings("unchecked")
		public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function12<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, R> fn) {
			return build(new RecordCodecBuilder[] {f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11, f12}, v -> fn.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6], (T8) v[7], (T9) v[8], (T10) v[9], (T11) v[10], (T12) v[11]));
		}
	}
}
