// Stand-in for Minecraft's WorldAccess (class_1936): not the game's code.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1936 extends class_4538, class_1924 {
	MinecraftServer method_8503();
}
