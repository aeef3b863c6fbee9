// Stand-in for Minecraft's ModelTransformationMode (class_811): not the game's code.
package net.minecraft;

public enum class_811 {
	/** GROUND */
	field_4318,
	/** FIXED */
	field_4319
}
