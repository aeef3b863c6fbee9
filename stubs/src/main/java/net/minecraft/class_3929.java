// Stand-in for Minecraft's HandledScreens (class_3929): not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
	private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

	private class_3929() {
	}

	/** register */
	public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
		PROVIDERS.put(type, provider);
	}

	/** Builds the screen for a menu of this type with the registered provider; null when none. */
	@SuppressWarnings("unchecked")
	public static <T extends class_1703> class_437 open(class_3917<T> type, T handler, class_1661 inventory, class_2561 title) {
		class_3930<T, ?> provider = (class_3930<T, ?>) PROVIDERS.get(type);
		return provider == null ? null : provider.create(handler, inventory, title);
	}

	/** Provider */
	@FunctionalInterface
	public interface class_3930<H extends class_1703, S extends class_437> {
		S create(H handler, class_1661 playerInventory, class_2561 title);
	}
}
