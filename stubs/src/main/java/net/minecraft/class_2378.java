// Stand-in for Minecraft's Registry (class_2378): not the game's code.
package net.minecraft;

import java.util.Optional;
import java.util.Set;

public interface class_2378<T> extends Iterable<T> {
	/**
	 * Adds entries with no frozen-registry check, unlike the game.
	 */
	static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
		((class_2370<V>) registry).add(id, entry);
		return entry;
	}

	class_2960 method_10221(T value);

	Optional<T> method_17966(class_2960 id);

	T method_10223(class_2960 id);

	Set<class_2960> method_10235();
}
