// Stand-in for Minecraft's Property (class_2769): a named block-state property with its allowed values.
package net.minecraft;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public class class_2769<T extends Comparable<T>> {
	private final String name;
	private final List<T> values;
	private final Function<T, String> namer;

	public class_2769(String name, List<T> values, Function<T, String> namer) {
		this.name = name;
		this.values = List.copyOf(values);
		this.namer = namer;
	}

	/** A property over some of a Direction's values (like DirectionProperty / EnumProperty<Direction>). */
	public static class_2769<class_2350> directions(String name, class_2350... values) {
		return new class_2769<>(name, List.of(values), class_2350::method_15434);
	}

	/** A true/false property (BooleanProperty). */
	public static class_2769<Boolean> bool(String name) {
		return new class_2769<>(name, List.of(true, false), String::valueOf);
	}

	/** getName() */
	public String method_11899() {
		return name;
	}

	/** getValues() */
	public Collection<T> method_11898() {
		return values;
	}

	/** name(value) */
	public String method_11901(T value) {
		return namer.apply(value);
	}

	/** parse(name) */
	public Optional<T> method_11900(String valueName) {
		for (T value : values) {
			if (namer.apply(value).equals(valueName)) {
				return Optional.of(value);
			}
		}
		return Optional.empty();
	}

	@Override
	public String toString() {
		return "Property{name=" + name + ", values=" + values + "}";
	}
}
