// Stand-in for Minecraft's Enchantment (class_1887): not the game's code. Enchantments are
// data-driven in 1.21; here each id asked for gets one keyed entry.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1887 {
	private static final class_5321<class_2378<class_1887>> REGISTRY = class_5321.method_29180(class_2960.method_60654("enchantment"));
	private static final Map<class_2960, class_6880<class_1887>> ENTRIES = new HashMap<>();

	public static class_6880<class_1887> entry(String id) {
		class_2960 key = class_2960.method_60654(id);
		return ENTRIES.computeIfAbsent(key, k -> new class_6880<>(class_5321.method_29179(REGISTRY, k)));
	}
}
