// Stand-in for Minecraft's LootContextParameter (class_169): not the game's code.
package net.minecraft;

public class class_169<T> {
	private final String name;

	public class_169(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "<parameter " + name + ">";
	}
}
