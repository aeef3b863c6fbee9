// Stand-in for Brigadier's IntegerArgumentType: not the library's code.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.Dynamic2CommandExceptionType;

public class IntegerArgumentType implements ArgumentType<Integer> {
	private static final Dynamic2CommandExceptionType TOO_LOW = new Dynamic2CommandExceptionType(
		(found, min) -> new LiteralMessage("Integer must not be less than " + min + ", found " + found));
	private static final Dynamic2CommandExceptionType TOO_HIGH = new Dynamic2CommandExceptionType(
		(found, max) -> new LiteralMessage("Integer must not be more than " + max + ", found " + found));

	private final int minimum;
	private final int maximum;

	private IntegerArgumentType(int minimum, int maximum) {
		this.minimum = minimum;
		this.maximum = maximum;
	}

	public static IntegerArgumentType integer(int min) {
		return integer(min, Integer.MAX_VALUE);
	}

	public static IntegerArgumentType integer(int min, int max) {
		return new IntegerArgumentType(min, max);
	}

	public static int getInteger(CommandContext<?> context, String name) {
		return context.getArgument(name, int.class);
	}

	@Override
	public Integer parse(StringReader reader) throws CommandSyntaxException {
		int start = reader.getCursor();
		int value = reader.readInt();
		if (value < minimum) {
			reader.setCursor(start);
			throw TOO_LOW.createWithContext(reader, value, minimum);
		}
		if (value > maximum) {
			reader.setCursor(start);
			throw TOO_HIGH.createWithContext(reader, value, maximum);
		}
		return value;
	}
}
