// Stand-in for DataFixerUpper's JsonOps: not the library's code.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class JsonOps implements DynamicOps<JsonElement> {
	public static final JsonOps INSTANCE = new JsonOps();

	protected JsonOps() {
	}

	@Override
	public DataResult<String> getStringValue(JsonElement input) {
		// Only JSON strings pass here, while DataFixerUpper's JsonOps also accepts a JSON number
		// and returns its text.
		if (input instanceof JsonPrimitive p && p.isString()) {
			return DataResult.success(p.getAsString());
		}
		return DataResult.error(() -> "Not a string: " + input);
	}

	@Override
	public DataResult<MapLike<JsonElement>> getMap(JsonElement input) {
		if (!(input instanceof JsonObject object)) {
			return DataResult.error(() -> "Not a JSON object: " + input);
		}
		return DataResult.success(new MapLike<JsonElement>() {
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
