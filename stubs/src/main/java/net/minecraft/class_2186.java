// Stand-in for Minecraft's EntityArgumentType (class_2186): not the game's code. Only the
// single-player form, resolved by name among the online players.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class class_2186 implements ArgumentType<String> {
	private static final SimpleCommandExceptionType PLAYER_NOT_FOUND = new SimpleCommandExceptionType(class_2561.method_43470("No player was found"));

	public static class_2186 method_9305() {
		return new class_2186();
	}

	@Override
	public String parse(StringReader reader) throws CommandSyntaxException {
		// Reads one bare name only; Minecraft parses selectors such as @p here, which this stub
		// does not.
		return reader.readUnquotedString();
	}

	public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
		String playerName = context.getArgument(name, String.class);
		class_3222 player = context.getSource().method_9211().method_3760().method_14566(playerName);
		if (player == null)
			throw PLAYER_NOT_FOUND.create();
		return player;
	}
}
