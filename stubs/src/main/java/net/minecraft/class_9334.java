// Stand-in for Minecraft's DataComponentTypes (class_9334): not the game's code.
package net.minecraft;

public final class class_9334 {
	public static final class_9331<class_9279> field_49628 = new class_9331<>("minecraft:custom_data");
	public static final class_9331<class_2561> field_49631 = new class_9331<>("minecraft:custom_name");
	public static final class_9331<class_9304> field_49633 = new class_9331<>("minecraft:enchantments");

	private class_9334() {
	}
}
