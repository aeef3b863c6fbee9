// Stand-in for Minecraft's ItemEnchantmentsComponent (class_9304): not the game's code.
package net.minecraft;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import java.util.Set;

public final class class_9304 {
	public static final class_9304 field_49385 = new class_9304(new Object2IntLinkedOpenHashMap<>());
	private final Object2IntLinkedOpenHashMap<class_6880<class_1887>> levels;

	class_9304(Object2IntLinkedOpenHashMap<class_6880<class_1887>> levels) {
		this.levels = levels;
	}

	class_9304 with(class_6880<class_1887> enchantment, int level) {
		Object2IntLinkedOpenHashMap<class_6880<class_1887>> copy = new Object2IntLinkedOpenHashMap<>(levels);
		// A level of zero or less keeps any existing entry; the game's builder removes the
		// enchantment instead.
		if (level > 0)
			copy.put(enchantment, Math.min(level, 255));
		return new class_9304(copy);
	}

	public Set<Object2IntMap.Entry<class_6880<class_1887>>> method_57539() {
		return levels.object2IntEntrySet();
	}

	public int method_57541() {
		return levels.size();
	}

	public boolean method_57543() {
		return levels.isEmpty();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_9304 c && c.levels.equals(levels);
	}

	@Override
	public int hashCode() {
		return levels.hashCode();
	}
}
