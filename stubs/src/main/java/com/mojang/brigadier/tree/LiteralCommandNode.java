// Stand-in for Brigadier's LiteralCommandNode: not the library's code.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
	private static final DynamicCommandExceptionType INCORRECT = new DynamicCommandExceptionType(l -> new LiteralMessage("Expected literal " + l));

	private final String literal;

	public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
		super(command, requirement);
		this.literal = literal;
	}

	@Override
	public String getName() {
		return literal;
	}

	@Override
	public void parse(StringReader reader, CommandContextBuilder<S> contextBuilder) throws CommandSyntaxException {
		int start = reader.getCursor();
		String input = reader.getString();
		int end = start + literal.length();
		if (input.startsWith(literal, start) && (end == input.length() || input.charAt(end) == ' ')) {
			reader.setCursor(end);
			contextBuilder.withNode(this, new StringRange(start, end));
			return;
		}
		throw INCORRECT.createWithContext(reader, literal);
	}
}
