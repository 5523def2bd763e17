// Stand-in for Minecraft's ItemStack (class_1799): an item, a count and the stack's own component values; saved with CODEC.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public class class_1799 {
	/** EMPTY: the one empty stack; never changed */
	public static final class_1799 field_8037 = new class_1799();

	/** CODEC: {id, count, components}; components hold what differs from the item's defaults ("!id" removes one) */
	public static final Codec<class_1799> field_49266 = Codec.of(new Codec.Encoder<>() {
		public <T> DataResult<T> encode(DynamicOps<T> ops, class_1799 stack) {
			return stack.encode(ops);
		}
	}, new Codec.Decoder<>() {
		public <T> DataResult<class_1799> decode(DynamicOps<T> ops, T input) {
			return class_1799.decode(ops, input);
		}
	});

	private final class_1792 item;
	private int count;
	private final Map<class_9331<?>, Object> components;

	private class_1799() {
		this.item = null;
		this.count = 0;
		this.components = new LinkedHashMap<>();
	}

	public class_1799(class_1935 item) {
		this(item, 1);
	}

	public class_1799(class_1935 item, int count) {
		this.item = item.method_8389();
		this.count = count;
		this.components = new LinkedHashMap<>(this.item.method_57347().asMap());
	}

	private class_1799(class_1792 item, int count, Map<class_9331<?>, Object> components) {
		this.item = item;
		this.count = count;
		this.components = new LinkedHashMap<>(components);
	}

	/** isEmpty() */
	public boolean method_7960() {
		return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
	}

	/** getItem(): air for an empty stack */
	public class_1792 method_7909() {
		return method_7960() ? class_1802.field_8162 : item;
	}

	/** isOf(item) */
	public boolean method_31574(class_1792 other) {
		return method_7909() == other;
	}

	/** isIn(tag) */
	public boolean method_31573(class_6862<class_1792> tag) {
		return !method_7960() && class_3489.contains(tag, item.id());
	}

	/** getCount() */
	public int method_7947() {
		return method_7960() ? 0 : count;
	}

	/** setCount(count) */
	public void method_7939(int count) {
		if (this != field_8037) {
			this.count = count;
		}
	}

	/** increment(amount) */
	public void method_7933(int amount) {
		method_7939(count + amount);
	}

	/** decrement(amount) */
	public void method_7934(int amount) {
		method_7939(count - amount);
	}

	/** decrementUnlessCreative(amount, entity) */
	public void method_57008(int amount, class_1309 entity) {
		if (!(entity instanceof class_1657 player && player.method_68878())) {
			method_7934(amount);
		}
	}

	/** getMaxCount() */
	public int method_7914() {
		return method_58695(class_9334.field_50071, 1);
	}

	/** isStackable() */
	public boolean method_7946() {
		return method_7914() > 1 && (!method_7986() || !method_7963());
	}

	/** copy() */
	public class_1799 method_7972() {
		return method_7960() ? field_8037 : new class_1799(item, count, components);
	}

	/** copyWithCount(count) */
	public class_1799 method_46651(int count) {
		if (method_7960()) {
			return field_8037;
		}
		class_1799 copy = method_7972();
		copy.method_7939(count);
		return copy;
	}

	/** split(amount): takes up to amount off this stack into a new one */
	public class_1799 method_7971(int amount) {
		int taken = Math.min(amount, method_7947());
		class_1799 part = method_46651(taken);
		method_7934(taken);
		return part;
	}

	// --- components -----------------------------------------------------

	/** get(type): the value, or null */
	@SuppressWarnings("unchecked")
	public <T> T method_58694(class_9331<? extends T> type) {
		return (T) components.get(type);
	}

	/** getOrDefault(type, fallback) */
	public <T> T method_58695(class_9331<? extends T> type, T fallback) {
		T value = method_58694(type);
		return value != null ? value : fallback;
	}

	/** contains(type) */
	public boolean method_57826(class_9331<?> type) {
		return components.containsKey(type);
	}

	/** set(type, value): returns the previous value; a null value removes the component */
	@SuppressWarnings("unchecked")
	public <T> T method_57379(class_9331<? super T> type, T value) {
		if (this == field_8037) {
			return null;
		}
		return (T) (value == null ? components.remove(type) : components.put(type, value));
	}

	/** remove(type) */
	@SuppressWarnings("unchecked")
	public <T> T method_57381(class_9331<? extends T> type) {
		return this == field_8037 ? null : (T) components.remove(type);
	}

	/** getComponents() */
	public class_9323 method_57353() {
		return new class_9323(components);
	}

	/** getName(): the custom name, else the item name */
	public class_2561 method_7964() {
		class_2561 custom = method_58694(class_9334.field_49631);
		if (custom != null) {
			return custom;
		}
		class_2561 name = method_58694(class_9334.field_50239);
		return name != null ? name : method_7909().method_63680();
	}

	// --- damage -----------------------------------------------------------

	/** isDamageable() */
	public boolean method_7963() {
		return method_57826(class_9334.field_50072) && !method_57826(class_9334.field_49630)
				&& method_57826(class_9334.field_49629);
	}

	/** isDamaged() */
	public boolean method_7986() {
		return method_7963() && method_7919() > 0;
	}

	/** getDamage() */
	public int method_7919() {
		return Math.max(0, Math.min(method_58695(class_9334.field_49629, 0), method_7936()));
	}

	/** setDamage(damage) */
	public void method_7974(int damage) {
		method_57379(class_9334.field_49629, Math.max(0, Math.min(damage, method_7936())));
	}

	/** getMaxDamage() */
	public int method_7936() {
		return method_58695(class_9334.field_50072, 0);
	}

	// --- enchantments -----------------------------------------------------

	/** isEnchantable(): an enchantable item without enchantments yet */
	public boolean method_7923() {
		// Reads the item's enchantability field, so a stack's own components cannot change the
		// answer. In the game, the stack's enchantable component decides, and a stack whose
		// enchantments component was removed is not enchantable.
		return !method_7960() && item.enchantability() > 0 && !method_7942();
	}

	/** hasEnchantments() */
	public boolean method_7942() {
		class_9304 e = method_58694(class_9334.field_49633);
		return e != null && !e.method_57543();
	}

	/** addEnchantment(enchantment, level) */
	public void method_7978(class_6880<class_1887> enchantment, int level) {
		method_57379(class_9334.field_49633,
				method_58695(class_9334.field_49633, class_9304.field_49385).with(enchantment, level));
	}

	/** hasGlint(): an override component wins, else enchanted stacks glint */
	public boolean method_7958() {
		Boolean override = method_58694(class_9334.field_49641);
		return override != null ? override : method_7942();
	}

	// --- use --------------------------------------------------------------

	/** use(world, user, hand) */
	public class_1269 method_7913(class_1937 world, class_1657 user, class_1268 hand) {
		return method_7909().method_7836(world, user, hand);
	}

	// --- comparisons ------------------------------------------------------

	/** areItemsEqual(a, b) */
	public static boolean method_7984(class_1799 a, class_1799 b) {
		return a.method_7909() == b.method_7909();
	}

	/** areItemsAndComponentsEqual(a, b): same item and same components (counts may differ) */
	public static boolean method_31577(class_1799 a, class_1799 b) {
		if (!a.method_31574(b.method_7909())) {
			return false;
		}
		return a.method_7960() && b.method_7960() || Objects.equals(a.components, b.components);
	}

	/** areEqual(a, b): also the same count */
	public static boolean method_7973(class_1799 a, class_1799 b) {
		return a.method_7947() == b.method_7947() && method_31577(a, b);
	}

	@Override
	public String toString() {
		return method_7947() + " " + method_7909();
	}

	// --- codec ------------------------------------------------------------

	private <T> DataResult<T> encode(DynamicOps<T> ops) {
		if (method_7960()) {
			return DataResult.error(() -> "Empty ItemStack not allowed");
		}
		Map<String, T> out = new LinkedHashMap<>();
		out.put("id", ops.createString(item.id().toString()));
		out.put("count", ops.createInt(count));
		Map<class_9331<?>, Object> defaults = item.method_57347().asMap();
		Map<String, T> patch = new LinkedHashMap<>();
		for (Map.Entry<class_9331<?>, Object> e : components.entrySet()) {
			class_9331<?> type = e.getKey();
			if (type.method_57875() == null || Objects.equals(defaults.get(type), e.getValue())) {
				continue;
			}
			DataResult<T> value = encodeValue(ops, type, e.getValue());
			if (value.isError()) {
				return DataResult.error(() -> "Component " + type + ": " + value.message());
			}
			patch.put(type.toString(), value.getOrThrow());
		}
		for (class_9331<?> type : defaults.keySet()) {
			if (!components.containsKey(type) && type.method_57875() != null) {
				patch.put("!" + type, ops.createMap(Map.of()));
			}
		}
		if (!patch.isEmpty()) {
			out.put("components", ops.createMap(patch));
		}
		return DataResult.success(ops.createMap(out));
	}

	@SuppressWarnings("unchecked")
	private static <T, V> DataResult<T> encodeValue(DynamicOps<T> ops, class_9331<V> type, Object value) {
		return type.method_57875().encodeStart(ops, (V) value);
	}

	private static <T> DataResult<class_1799> decode(DynamicOps<T> ops, T input) {
		DataResult<Map<String, T>> map = ops.getMap(input);
		if (map.isError()) {
			return DataResult.error(() -> "Not an item stack: " + map.message());
		}
		Map<String, T> fields = map.getOrThrow();
		if (!fields.containsKey("id")) {
			return DataResult.error(() -> "Item stack without id");
		}
		DataResult<String> idString = ops.getStringValue(fields.get("id"));
		class_2960 id = idString.result().map(class_2960::method_12829).orElse(null);
		class_1792 item = id == null ? null : class_7923.field_41178.method_63535(id);
		if (item == null || item == class_1802.field_8162) {
			return DataResult.error(() -> "Unknown item " + idString.result().orElse("?"));
		}
		int count = 1;
		if (fields.containsKey("count")) {
			DataResult<Number> n = ops.getNumberValue(fields.get("count"));
			if (n.isError()) {
				return DataResult.error(() -> "Bad count: " + n.message());
			}
			count = n.getOrThrow().intValue();
		}
		class_1799 stack = new class_1799(item, count);
		if (fields.containsKey("components")) {
			DataResult<Map<String, T>> patch = ops.getMap(fields.get("components"));
			if (patch.isError()) {
				return DataResult.error(() -> "Bad components: " + patch.message());
			}
			for (Map.Entry<String, T> e : patch.getOrThrow().entrySet()) {
				boolean removal = e.getKey().startsWith("!");
				class_2960 typeId = class_2960.method_12829(removal ? e.getKey().substring(1) : e.getKey());
				Optional<class_9331<?>> type = typeId == null ? Optional.empty() : class_9334.byId(typeId);
				if (type.isEmpty()) {
					return DataResult.error(() -> "Unknown component " + e.getKey());
				}
				if (removal) {
					stack.components.remove(type.get());
					continue;
				}
				DataResult<?> value = decodeValue(ops, type.get(), e.getValue());
				if (value.isError()) {
					return DataResult.error(() -> "Component " + e.getKey() + ": " + value.message());
				}
				stack.components.put(type.get(), value.getOrThrow());
			}
		}
		return DataResult.success(stack);
	}

	private static <T, V> DataResult<V> decodeValue(DynamicOps<T> ops, class_9331<V> type, T value) {
		if (type.method_57875() == null) {
			return DataResult.error(() -> "Component " + type + " is not saved");
		}
		return type.method_57875().parse(ops, value);
	}
}
