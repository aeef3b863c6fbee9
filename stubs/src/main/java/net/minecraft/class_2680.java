// Stand-in for Minecraft's BlockState (class_2680): not the game's code. A state is its block
// and its property values; with() gives the state with one value changed.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2680 extends class_4970.class_4971 {
	private final Map<class_2769<?>, Comparable<?>> values;

	class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
		super(block);
		this.values = values;
	}

	/**
	 * Builds a new state on each call, while the game returns a shared precomputed state, so
	 * compare states with equals here, not ==.
	 */
	public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
		if (!values.containsKey(property) || !property.values().contains(value))
			throw new IllegalArgumentException("Cannot set property " + property.method_11899() + " to " + value + " on " + method_26204());
		Map<class_2769<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
		copy.put(property, value);
		return new class_2680(method_26204(), copy);
	}

	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
		if (!values.containsKey(property))
			throw new IllegalArgumentException("Cannot get property " + property.method_11899() + " as it does not exist in " + method_26204());
		return (T) values.get(property);
	}

	public class_1269 onUse(class_1937 world, class_1657 player, class_3965 hit) {
		return method_26204().method_55766(this, world, hit.method_17777(), player, hit);
	}

	public java.util.List<class_1799> getDroppedStacks(class_8567.class_8568 builder) {
		return method_26204().method_9560(this, builder);
	}

	/**
	 * Only the one block field_10124 counts here, while the game's also counts cave air and void
	 * air.
	 */
	public boolean isAir() {
		return method_26204() == class_2246.field_10124;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_2680 s && s.method_26204() == method_26204() && s.values.equals(values);
	}

	@Override
	public int hashCode() {
		return method_26204().hashCode() * 31 + values.hashCode();
	}

	@Override
	public String toString() {
		return "Block{" + class_7923.field_41175.method_10221(method_26204()) + "}" + values;
	}
}
