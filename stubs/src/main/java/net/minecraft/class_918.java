// Stand-in for Minecraft's ItemRenderer (class_918): not the game's code.
// Records the items it is asked to draw in `drawn`; the host reads and clears it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_918 {
	public final List<String> drawn = new ArrayList<>();

	public class_918() {
	}

	/** renderItem */
	public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices, class_4597 vertexConsumers, class_1937 world, int seed) {
		if (stack == null || stack.method_7960()) return;
		drawn.add("item '" + stack.method_7964().getString() + "' x" + stack.method_7947());
	}
}
