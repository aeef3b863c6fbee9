// Stand-in for DataFixerUpper's JsonOps: not the library's code.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.Map;

public class JsonOps implements DynamicOps<JsonElement> {
	public static final JsonOps INSTANCE = new JsonOps();

	protected JsonOps() {
	}

	@Override
	public JsonElement empty() {
		return JsonNull.INSTANCE;
	}

	@Override
	public JsonElement createString(String value) {
		return new JsonPrimitive(value);
	}

	@Override
	public DataResult<String> getStringValue(JsonElement input) {
		if (input instanceof JsonPrimitive p && p.isString()) {
			return DataResult.success(p.getAsString());
		}
		return DataResult.error(() -> "Not a string: " + input);
	}

	@Override
	public JsonElement createNumeric(Number value) {
		return new JsonPrimitive(value);
	}

	@Override
	public DataResult<Number> getNumberValue(JsonElement input) {
		if (input instanceof JsonPrimitive p) {
			if (p.isNumber()) {
				return DataResult.success(p.getAsNumber());
			}
			if (p.isBoolean()) {
				return DataResult.success(p.getAsBoolean() ? 1 : 0);
			}
		}
		return DataResult.error(() -> "Not a number: " + input);
	}

	@Override
	public JsonElement createMap(Map<JsonElement, JsonElement> map) {
		JsonObject object = new JsonObject();
		map.forEach((key, value) -> {
			if (!(key instanceof JsonPrimitive p) || !p.isString()) {
				throw new IllegalArgumentException("key is not a string: " + key);
			}
			object.add(p.getAsString(), value);
		});
		return object;
	}

	@Override
	public DataResult<MapLike<JsonElement>> getMap(JsonElement input) {
		if (!(input instanceof JsonObject object)) {
			return DataResult.error(() -> "Not a JSON object: " + input);
		}
		return DataResult.success(new MapLike<JsonElement>() {
			@Override
			public JsonElement get(JsonElement key) {
				return key instanceof JsonPrimitive p && p.isString() ? get(p.getAsString()) : null;
			}

			@Override
			public JsonElement get(String key) {
				JsonElement value = object.get(key);
				return value instanceof JsonNull ? null : value;
			}

			@Override
			public String toString() {
				return "MapLike[" + object + "]";
			}
		});
	}
}
