// Stand-in for Minecraft's ServerCommandSource (class_2168): not the game's code. Feedback and
// errors go to the source's message list (a player's or the console's).
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
	private static final SimpleCommandExceptionType REQUIRES_PLAYER = new SimpleCommandExceptionType(
			class_2561.method_43470("A player is required to run this command here"));
	private final MinecraftServer server;
	private final class_3222 player;
	private final List<String> output;

	public class_2168(MinecraftServer server, class_3222 player, List<String> output) {
		this.server = server;
		this.player = player;
		this.output = output;
	}

	public MinecraftServer method_9211() {
		return server;
	}

	public class_3222 method_9207() throws CommandSyntaxException {
		if (player == null)
			throw REQUIRES_PLAYER.create();
		return player;
	}

	/** The console has every level; a player has their own. */
	public boolean method_9259(int level) {
		return player == null || player.method_5687(level);
	}

	public class_3218 method_9225() {
		return player != null ? player.method_51469() : server.method_30002();
	}

	public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
		output.add(feedback.get().getString());
	}

	public void method_9213(class_2561 message) {
		output.add(message.getString());
	}
}
