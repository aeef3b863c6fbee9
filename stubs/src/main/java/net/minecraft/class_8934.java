// Stand-in for Minecraft's LootableInventory (class_8934): not the game's code. No loot tables
// exist here, so only the "LootTable" key decides.
package net.minecraft;

public interface class_8934 extends class_1263 {
	default boolean method_54871(class_2487 nbt) {
		return nbt.method_10545("LootTable");
	}

	default boolean method_54872(class_2487 nbt) {
		return false;
	}
}
