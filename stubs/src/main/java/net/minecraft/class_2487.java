// Stand-in for Minecraft's NbtCompound (class_2487): string-keyed NBT map (1.21.5+ getters: Optional or with default).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public class class_2487 implements class_2520 {
	/** CODEC: any ops form converted to and from a compound. */
	public static final Codec<class_2487> field_25128 = Codec.of(new Codec.Encoder<>() {
		public <T> DataResult<T> encode(DynamicOps<T> ops, class_2487 input) {
			return DataResult.success(class_2509.field_11560.convertTo(ops, input));
		}
	}, new Codec.Decoder<>() {
		public <T> DataResult<class_2487> decode(DynamicOps<T> ops, T input) {
			class_2520 nbt = ops.convertTo(class_2509.field_11560, input);
			return nbt instanceof class_2487 c ? DataResult.success(c)
					: DataResult.error(() -> "Not a compound: " + nbt);
		}
	});

	private final Map<String, class_2520> entries = new LinkedHashMap<>();

	public class_2487() {
	}

	// --- put -------------------------------------------------------------

	/** put */
	public class_2520 method_10566(String key, class_2520 value) {
		return entries.put(key, Objects.requireNonNull(value, "value"));
	}

	/** putInt */
	public void method_10569(String key, int value) {
		entries.put(key, new class_2497(value));
	}

	/** putLong */
	public void method_10544(String key, long value) {
		entries.put(key, new class_2503(value));
	}

	/** putFloat */
	public void method_10548(String key, float value) {
		entries.put(key, new class_2494(value));
	}

	/** putDouble */
	public void method_10549(String key, double value) {
		entries.put(key, new class_2489(value));
	}

	/** putLongArray */
	public void method_10564(String key, long[] value) {
		entries.put(key, new class_2501(value.clone()));
	}

	/** putString */
	public void method_10582(String key, String value) {
		entries.put(key, new class_2519(value));
	}

	/** putBoolean */
	public void method_10556(String key, boolean value) {
		entries.put(key, new class_2481((byte) (value ? 1 : 0)));
	}

	// --- raw access --------------------------------------------------------

	/** get: the element under the key, or null. */
	public class_2520 method_10580(String key) {
		return entries.get(key);
	}

	/** contains */
	public boolean method_10545(String key) {
		return entries.containsKey(key);
	}

	/** remove */
	public void method_10551(String key) {
		entries.remove(key);
	}

	/** getKeys */
	public Set<String> method_10541() {
		return entries.keySet();
	}

	/** isEmpty */
	public boolean method_33133() {
		return entries.isEmpty();
	}

	/** copy */
	public class_2487 method_10553() {
		class_2487 copy = new class_2487();
		entries.forEach((k, v) -> copy.entries.put(k, v.method_10707()));
		return copy;
	}

	@Override
	public class_2487 method_10707() {
		return method_10553();
	}

	// --- typed getters (with fallback when missing or of another kind) ------

	private Optional<Number> number(String key) {
		return entries.get(key) instanceof class_2514 n ? Optional.of(n.numberValue()) : Optional.empty();
	}

	/** getInt(key, fallback) */
	public int method_68083(String key, int fallback) {
		return number(key).map(Number::intValue).orElse(fallback);
	}

	/** getLong(key, fallback) */
	public long method_68080(String key, long fallback) {
		return number(key).map(Number::longValue).orElse(fallback);
	}

	/** getFloat(key, fallback) */
	public float method_66563(String key, float fallback) {
		return number(key).map(Number::floatValue).orElse(fallback);
	}

	/** getDouble(key, fallback) */
	public double method_68563(String key, double fallback) {
		return number(key).map(Number::doubleValue).orElse(fallback);
	}

	/** getBoolean(key, fallback) */
	public boolean method_68566(String key, boolean fallback) {
		return number(key).map(n -> n.byteValue() != 0).orElse(fallback);
	}

	/** getString(key, fallback) */
	public String method_68564(String key, String fallback) {
		class_2520 e = entries.get(key);
		return e == null ? fallback : e.method_68658().orElse(fallback);
	}

	/** getLongArray: a long array, or a list of numbers (as a long array read back from JSON). */
	public Optional<long[]> method_10565(String key) {
		class_2520 e = entries.get(key);
		if (e instanceof class_2501 array) {
			return Optional.of(array.value().clone());
		}
		if (e instanceof class_2499 list && list.stream().allMatch(x -> x instanceof class_2514)) {
			return Optional.of(list.stream().mapToLong(x -> ((class_2514) x).numberValue().longValue()).toArray());
		}
		return Optional.empty();
	}

	/** getCompoundOrEmpty: the stored compound, or a new empty one (not stored). */
	public class_2487 method_68568(String key) {
		return entries.get(key) instanceof class_2487 c ? c : new class_2487();
	}

	/** getListOrEmpty: the stored list, or a new empty one (not stored). */
	public class_2499 method_68569(String key) {
		return entries.get(key) instanceof class_2499 l ? l : new class_2499();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_2487 other && entries.equals(other.entries);
	}

	@Override
	public int hashCode() {
		return entries.hashCode();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		entries.forEach((k, v) -> {
			if (sb.length() > 1) {
				sb.append(',');
			}
			sb.append(k).append(':').append(v);
		});
		return sb.append('}').toString();
	}
}
