// Stand-in for Minecraft's Direction (class_2350): not the game's code.
package net.minecraft;

public enum class_2350 {
	field_11033, field_11036, field_11043, field_11035, field_11039, field_11034;

	public class_2350 method_10153() {
		return values()[ordinal() ^ 1];
	}

	/** The horizontal direction a yaw (degrees, 0 = south, 90 = west) looks towards. */
	public static class_2350 method_10150(double yaw) {
		int index = Math.floorMod((int) Math.floor(yaw / 90.0 + 0.5), 4);
		return new class_2350[] { field_11035, field_11039, field_11043, field_11034 }[index];
	}
}
