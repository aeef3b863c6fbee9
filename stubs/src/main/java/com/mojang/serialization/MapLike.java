// Stand-in for DataFixerUpper's MapLike: not the library's code.
package com.mojang.serialization;

public interface MapLike<T> {
	T get(String key);
}
