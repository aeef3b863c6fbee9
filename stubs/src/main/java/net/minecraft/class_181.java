// Stand-in for Minecraft's LootContextParameters (class_181): not the game's code.
package net.minecraft;

public final class class_181 {
	public static final class_169<class_2586> field_1228 = new class_169<>("block_entity");
	public static final class_169<class_2680> field_1224 = new class_169<>("block_state");

	private class_181() {
	}
}
