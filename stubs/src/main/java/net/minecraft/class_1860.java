// Stand-in for Minecraft's Recipe (class_1860): not the game's code.
package net.minecraft;

public interface class_1860<T extends class_9695> {
	boolean method_8115(T input, class_1937 world);

	class_1799 method_8116(T input, class_7225.class_7874 lookup);

	boolean method_8113(int width, int height);

	class_1799 method_8110(class_7225.class_7874 lookup);

	/**
	 * Every slot gets the empty stack here; Minecraft fills each slot whose item has a recipe
	 * remainder with that remainder.
	 */
	default class_2371<class_1799> method_8111(T input) {
		return class_2371.method_10213(input.method_59983(), class_1799.field_8037);
	}

	class_1865<?> method_8119();

	class_3956<?> method_17716();
}
