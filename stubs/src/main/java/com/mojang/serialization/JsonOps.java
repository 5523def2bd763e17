// Stand-in for DataFixerUpper's JsonOps: the DynamicOps over Gson's JsonElement.
package com.mojang.serialization;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class JsonOps implements DynamicOps<JsonElement> {
	public static final JsonOps INSTANCE = new JsonOps();

	private JsonOps() {
	}

	@Override
	public JsonElement empty() {
		return JsonNull.INSTANCE;
	}

	@Override
	public JsonElement createNumeric(Number value) {
		return new JsonPrimitive(value);
	}

	@Override
	public JsonElement createBoolean(boolean value) {
		return new JsonPrimitive(value);
	}

	@Override
	public JsonElement createString(String value) {
		return new JsonPrimitive(value);
	}

	@Override
	public JsonElement createList(Stream<JsonElement> values) {
		JsonArray array = new JsonArray();
		values.forEach(array::add);
		return array;
	}

	@Override
	public JsonElement createMap(Map<String, JsonElement> entries) {
		JsonObject object = new JsonObject();
		entries.forEach(object::add);
		return object;
	}

	@Override
	public DataResult<Number> getNumberValue(JsonElement input) {
		if (input instanceof JsonPrimitive p) {
			if (p.isNumber()) {
				// DataFixerUpper's JsonOps returns Gson's number as is; here parsed numbers are
				// normalized, so text 7 gives Integer 7, 5000000000 a Long and 1e3 a Double
				// 1000.0.
				return DataResult.success(normalize(p.getAsNumber()));
			}
			if (p.isBoolean()) {
				return DataResult.success(p.getAsBoolean() ? 1 : 0);
			}
		}
		return DataResult.error(() -> "Not a number: " + input);
	}

	/** Parsed JSON numbers become Integer, Long or Double by their text. */
	private static Number normalize(Number n) {
		if (n instanceof Integer || n instanceof Long || n instanceof Double || n instanceof Float
				|| n instanceof Byte || n instanceof Short) {
			return n;
		}
		String text = n.toString();
		try {
			BigDecimal d = new BigDecimal(text);
			if (d.scale() <= 0 && !text.contains(".") && !text.toLowerCase().contains("e")) {
				long l = d.longValueExact();
				return l == (int) l ? (Number) (int) l : (Number) l;
			}
			return d.doubleValue();
		} catch (ArithmeticException | NumberFormatException e) {
			return n.doubleValue();
		}
	}

	@Override
	public DataResult<Boolean> getBooleanValue(JsonElement input) {
		if (input instanceof JsonPrimitive p) {
			if (p.isBoolean()) {
				return DataResult.success(p.getAsBoolean());
			}
			if (p.isNumber()) {
				// This tests intValue where DataFixerUpper's JsonOps tests byteValue, so 256 is
				// true here and false there.
				return DataResult.success(p.getAsNumber().intValue() != 0);
			}
		}
		return DataResult.error(() -> "Not a boolean: " + input);
	}

	@Override
	public boolean isBoolean(JsonElement input) {
		return input instanceof JsonPrimitive p && p.isBoolean();
	}

	@Override
	public DataResult<String> getStringValue(JsonElement input) {
		if (input instanceof JsonPrimitive p && p.isString()) {
			return DataResult.success(p.getAsString());
		}
		return DataResult.error(() -> "Not a string: " + input);
	}

	@Override
	public DataResult<Stream<JsonElement>> getStream(JsonElement input) {
		if (input instanceof JsonArray array) {
			return DataResult.success(StreamSupport.stream(array.spliterator(), false));
		}
		return DataResult.error(() -> "Not a list: " + input);
	}

	@Override
	public DataResult<Map<String, JsonElement>> getMap(JsonElement input) {
		if (input instanceof JsonObject object) {
			Map<String, JsonElement> map = new LinkedHashMap<>();
			for (Map.Entry<String, JsonElement> e : object.entrySet()) {
				map.put(e.getKey(), e.getValue());
			}
			return DataResult.success(map);
		}
		return DataResult.error(() -> "Not a map: " + input);
	}

	@Override
	public String toString() {
		return "JSON";
	}
}
