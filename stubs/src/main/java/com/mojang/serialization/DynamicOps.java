// Stand-in for DataFixerUpper's DynamicOps: builds and reads one serialized form (JSON, NBT, ...).
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
	T empty();

	T createNumeric(Number value);

	default T createByte(byte value) {
		return createNumeric(value);
	}

	default T createShort(short value) {
		return createNumeric(value);
	}

	default T createInt(int value) {
		return createNumeric(value);
	}

	default T createLong(long value) {
		return createNumeric(value);
	}

	default T createFloat(float value) {
		return createNumeric(value);
	}

	default T createDouble(double value) {
		return createNumeric(value);
	}

	T createBoolean(boolean value);

	T createString(String value);

	T createList(Stream<T> values);

	/** A map with string keys, in the given order. */
	T createMap(Map<String, T> entries);

	DataResult<Number> getNumberValue(T input);

	default DataResult<Boolean> getBooleanValue(T input) {
		// This tests intValue, so 256 reads true; DataFixerUpper's default tests byteValue, where
		// 256 gives 0, so false.
		return getNumberValue(input).map(n -> n.intValue() != 0);
	}

	DataResult<String> getStringValue(T input);

	DataResult<Stream<T>> getStream(T input);

	DataResult<Map<String, T>> getMap(T input);

	/** True for the kinds this ops stores booleans natively (JSON); NBT keeps them as bytes. */
	default boolean isBoolean(T input) {
		return false;
	}

	/** Copies a value into another form, by kind: map, list, string, boolean, number. */
	default <U> U convertTo(DynamicOps<U> out, T input) {
		// DataFixerUpper leaves convertTo abstract for each ops to write; here ops without an
		// override share this default.
		if (input == null || input.equals(empty())) {
			return out.empty();
		}
		DataResult<Map<String, T>> map = getMap(input);
		if (map.isSuccess()) {
			Map<String, U> converted = new LinkedHashMap<>();
			map.getOrThrow().forEach((k, v) -> converted.put(k, convertTo(out, v)));
			return out.createMap(converted);
		}
		DataResult<Stream<T>> list = getStream(input);
		if (list.isSuccess()) {
			List<U> items = list.getOrThrow().map(v -> convertTo(out, v)).toList();
			return out.createList(items.stream());
		}
		DataResult<String> string = getStringValue(input);
		if (string.isSuccess()) {
			return out.createString(string.getOrThrow());
		}
		if (isBoolean(input)) {
			return out.createBoolean(getBooleanValue(input).getOrThrow());
		}
		DataResult<Number> number = getNumberValue(input);
		if (number.isSuccess()) {
			Number n = number.getOrThrow();
			if (n instanceof Byte b) return out.createByte(b);
			if (n instanceof Short s) return out.createShort(s);
			if (n instanceof Integer i) return out.createInt(i);
			if (n instanceof Long l) return out.createLong(l);
			if (n instanceof Float f) return out.createFloat(f);
			return out.createDouble(n.doubleValue());
		}
		return out.empty();
	}
}
