// Stand-in for Minecraft's EntityView (class_1924): not the game's code.
package net.minecraft;

import java.util.List;

public interface class_1924 {
	List<? extends class_1657> method_18456();
}
