// Stand-in for Minecraft's CommandManager (class_2170): not the game's code. execute() first
// runs the mixin handlers injected at its head, and stops when one cancels.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {
	private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

	public class_2170(class_5364 environment, class_7157 registryAccess) {
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, registryAccess, environment);
	}

	public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
		return LiteralArgumentBuilder.literal(literal);
	}

	public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
		return RequiredArgumentBuilder.argument(name, type);
	}

	public CommandDispatcher<class_2168> method_9235() {
		return dispatcher;
	}

	public void method_44252(class_2168 source, String command) {
		String line = command.startsWith("/") ? command.substring(1) : command;
		method_9249(dispatcher.parse(line, source), line);
	}

	public void method_9249(ParseResults<class_2168> parseResults, String command) {
		if (standin.Mixins.cancelledAtHead(this, "method_9249", parseResults, command))
			return;
		class_2168 source = parseResults.getContext().getSource();
		try {
			dispatcher.execute(parseResults);
		} catch (CommandSyntaxException e) {
			source.method_9213(class_2561.method_43470(e.getRawMessage().getString()));
			if (e.getInput() != null && e.getCursor() >= 0) {
				int cursor = Math.min(e.getInput().length(), e.getCursor());
				// Shows at most ten characters before the cursor; Minecraft also shows the input
				// after the cursor and a translated here-marker.
				source.method_9213(class_2561.method_43470((cursor > 10 ? "..." : "") + e.getInput().substring(Math.max(0, cursor - 10), cursor) + "<--[HERE]"));
			}
		} catch (RuntimeException e) {
			// The text is fixed here; Minecraft also attaches the exception's own message as hover
			// text.
			source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command"));
		}
	}

	public enum class_5364 {
		field_25419, field_25420, field_25421
	}
}
