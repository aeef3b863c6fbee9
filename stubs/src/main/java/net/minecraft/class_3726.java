// Stand-in for Minecraft's ShapeContext (class_3726): not the game's code.
package net.minecraft;

public interface class_3726 {
	static class_3726 method_16194() {
		return new class_3726() {
		};
	}
}
