// Stand-in for Minecraft's ServerWorld (class_3218): not the game's code. Block changes and
// block updates are mirrored to the client world through the host.
package net.minecraft;

import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
	private final MinecraftServer server;

	public class_3218(MinecraftServer server) {
		super(false);
		this.server = server;
	}

	@Override
	public MinecraftServer method_8503() {
		return server;
	}

	@Override
	public List<class_3222> method_18456() {
		return server.method_3760().method_14571();
	}

	@Override
	public boolean method_8501(class_2338 pos, class_2680 state) {
		boolean changed = super.method_8501(pos, state);
		if (changed)
			standin.Host.current().mirrorBlock(pos, state, method_8321(pos));
		return changed;
	}

	/** Marks the block for an update; the host sends its block entity's packet after the tick. */
	@Override
	public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
		standin.Host.current().markBlockUpdate(pos);
	}
}
