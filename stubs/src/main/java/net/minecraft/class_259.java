// Stand-in for Minecraft's VoxelShapes (class_259): not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_259 {
	private static final class_265 EMPTY = new class_265(List.of());

	public static class_265 method_1073() {
		return EMPTY;
	}

	/**
	 * Only joins the box lists, with no shape merging as the game does.
	 */
	public static class_265 method_17786(class_265 first, class_265... others) {
		List<double[]> boxes = new ArrayList<>(first.boxes);
		for (class_265 other : others)
			boxes.addAll(other.boxes);
		return new class_265(boxes);
	}

	static class_265 cuboid(double... box) {
		return new class_265(List.of(box));
	}

	private class_259() {
	}
}
