// Stand-in for DataFixerUpper's DynamicOps: not the library's code.
package com.mojang.serialization;

import java.util.Map;

public interface DynamicOps<T> {
	T empty();

	T createString(String value);

	DataResult<String> getStringValue(T input);

	T createNumeric(Number value);

	DataResult<Number> getNumberValue(T input);

	T createMap(Map<T, T> map);

	DataResult<MapLike<T>> getMap(T input);
}
