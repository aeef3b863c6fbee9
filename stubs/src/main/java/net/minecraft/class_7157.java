// Stand-in for Minecraft's CommandRegistryAccess (class_7157): not the game's code.
package net.minecraft;

public interface class_7157 {
	class_7157 EMPTY = new class_7157() {
	};
}
