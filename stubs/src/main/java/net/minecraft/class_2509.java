// Stand-in for Minecraft's NbtOps (class_2509): the DynamicOps over NBT elements.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public class class_2509 implements DynamicOps<class_2520> {
	/** INSTANCE */
	public static final class_2509 field_11560 = new class_2509();

	protected class_2509() {
	}

	@Override
	public class_2520 empty() {
		return class_2491.field_21033;
	}

	@Override
	public class_2520 createNumeric(Number value) {
		if (value instanceof Byte b) return new class_2481(b);
		if (value instanceof Short s) return new class_2516(s);
		if (value instanceof Integer i) return new class_2497(i);
		if (value instanceof Long l) return new class_2503(l);
		if (value instanceof Float f) return new class_2494(f);
		return new class_2489(value.doubleValue());
	}

	@Override
	public class_2520 createBoolean(boolean value) {
		return new class_2481((byte) (value ? 1 : 0));
	}

	@Override
	public class_2520 createString(String value) {
		return new class_2519(value);
	}

	@Override
	public class_2520 createList(Stream<class_2520> values) {
		class_2499 list = new class_2499();
		values.forEach(list::add);
		// As in the game, a non-empty list of only longs becomes a long array.
		if (!list.isEmpty() && list.stream().allMatch(e -> e instanceof class_2503)) {
			return new class_2501(list.stream().mapToLong(e -> ((class_2503) e).value()).toArray());
		}
		// A list of only bytes or only ints stays a list here, whereas the game turns it into a
		// byte or int array.
		return list;
	}

	@Override
	public class_2520 createMap(Map<String, class_2520> entries) {
		class_2487 compound = new class_2487();
		entries.forEach(compound::method_10566);
		return compound;
	}

	@Override
	public DataResult<Number> getNumberValue(class_2520 input) {
		return input instanceof class_2514 n ? DataResult.success(n.numberValue())
				: DataResult.error(() -> "Not a number: " + input);
	}

	@Override
	public DataResult<String> getStringValue(class_2520 input) {
		return input instanceof class_2519 s ? DataResult.success(s.value())
				: DataResult.error(() -> "Not a string: " + input);
	}

	@Override
	public DataResult<Stream<class_2520>> getStream(class_2520 input) {
		if (input instanceof class_2499 l) {
			return DataResult.success(l.stream());
		}
		if (input instanceof class_2501 a) {
			return DataResult.success(java.util.Arrays.stream(a.value()).mapToObj(v -> (class_2520) new class_2503(v)));
		}
		// Byte and int arrays also fail here, while the game streams their numbers.
		return DataResult.error(() -> "Not a list: " + input);
	}

	@Override
	public DataResult<Map<String, class_2520>> getMap(class_2520 input) {
		if (input instanceof class_2487 c) {
			Map<String, class_2520> map = new LinkedHashMap<>();
			for (String key : c.method_10541()) {
				map.put(key, c.method_10580(key));
			}
			return DataResult.success(map);
		}
		return DataResult.error(() -> "Not a compound: " + input);
	}

	@Override
	public String toString() {
		return "NBT";
	}
}
