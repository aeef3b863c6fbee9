// Stand-in for DataFixerUpper's DynamicOps: not the library's code.
package com.mojang.serialization;

public interface DynamicOps<T> {
	DataResult<String> getStringValue(T input);

	DataResult<MapLike<T>> getMap(T input);
}
