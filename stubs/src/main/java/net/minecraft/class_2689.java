// Stand-in for Minecraft's StateManager (class_2689): not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2689<O, S> {
	private final S defaultState;

	@SuppressWarnings("unchecked")
	class_2689(O owner, List<class_2769<?>> properties) {
		// Only one state is built, with each property at its first value, whereas the game builds
		// every combination.
		Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
		for (class_2769<?> property : properties)
			values.put(property, property.values().get(0));
		this.defaultState = (S) new class_2680((class_2248) owner, values);
	}

	public S method_11664() {
		return defaultState;
	}

	public static class class_2690<O, S> {
		final List<class_2769<?>> properties = new ArrayList<>();

		public class_2690<O, S> method_11667(class_2769<?>... properties) {
			this.properties.addAll(Arrays.asList(properties));
			return this;
		}
	}
}
