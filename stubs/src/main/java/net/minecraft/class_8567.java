// Stand-in for Minecraft's LootContextParameterSet (class_8567): not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * The builder only stores parameters in a map and returns them; an unset parameter reads as null.
 */
public class class_8567 {
	public static class class_8568 {
		private final class_3218 world;
		private final Map<class_169<?>, Object> parameters = new HashMap<>();

		public class_8568(class_3218 world) {
			this.world = world;
		}

		public <T> class_8568 method_51874(class_169<T> parameter, T value) {
			parameters.put(parameter, value);
			return this;
		}

		@SuppressWarnings("unchecked")
		public <T> T method_51876(class_169<T> parameter) {
			return (T) parameters.get(parameter);
		}

		public class_3218 method_51870() {
			return world;
		}
	}
}
