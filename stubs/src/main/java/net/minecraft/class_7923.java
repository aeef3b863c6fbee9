// Stand-in for Minecraft's Registries (class_7923): not the game's code.
package net.minecraft;

/**
 * Only five of the game's registries exist here.
 */
public final class class_7923 {
	public static final class_7922<class_1792> field_41178 = new class_2370<>("item", "minecraft:air");
	public static final class_7922<class_2248> field_41175 = new class_2370<>("block", "minecraft:air");
	public static final class_2378<class_2591<?>> field_41181 = new class_2370<>("block_entity_type", null);
	public static final class_2378<class_1865<?>> field_41189 = new class_2370<>("recipe_serializer", null);
	public static final class_2378<class_3917<?>> field_41187 = new class_2370<>("menu", null);

	private class_7923() {
	}
}
