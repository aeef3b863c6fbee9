// Stand-in for Minecraft's BlockEntityType (class_2591): not the game's code.
package net.minecraft;

import java.util.function.BiFunction;

/**
 * Keeps no set of valid blocks, unlike the game's type.
 */
public class class_2591<T extends class_2586> {
	private final BiFunction<class_2338, class_2680, ? extends T> factory;

	public class_2591(BiFunction<class_2338, class_2680, ? extends T> factory) {
		this.factory = factory;
	}

	public T method_11032(class_2338 pos, class_2680 state) {
		return factory.apply(pos, state);
	}

	@Override
	public String toString() {
		return "BlockEntityType{" + class_7923.field_41181.method_10221(this) + "}";
	}
}
