// Stand-in for DataFixerUpper's MapLike: not the library's code.
package com.mojang.serialization;

import java.util.Map;

public interface MapLike<T> {
	T get(T key);

	T get(String key);

	static <T> MapLike<T> forMap(Map<T, T> map, DynamicOps<T> ops) {
		return new MapLike<T>() {
			@Override
			public T get(T key) {
				return map.get(key);
			}

			@Override
			public T get(String key) {
				return map.get(ops.createString(key));
			}

			@Override
			public String toString() {
				return "MapLike[" + map + "]";
			}
		};
	}
}
