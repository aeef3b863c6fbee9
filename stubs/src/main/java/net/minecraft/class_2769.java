// Stand-in for Minecraft's state Property (class_2769): not the game's code.
package net.minecraft;

import java.util.List;

public class class_2769<T extends Comparable<T>> {
	private final String name;
	private final List<T> values;

	protected class_2769(String name, List<T> values) {
		this.name = name;
		this.values = values;
	}

	public String method_11899() {
		return name;
	}

	public List<T> values() {
		return values;
	}
}
