// Stand-in for Minecraft's ClientWorld (class_638): not the game's code.
package net.minecraft;

import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
	public class_638() {
		super(true);
	}

	@Override
	public MinecraftServer method_8503() {
		return null;
	}

	@Override
	public List<class_746> method_18456() {
		class_746 player = class_310.method_1551().field_1724;
		return player == null ? List.of() : List.of(player);
	}
}
