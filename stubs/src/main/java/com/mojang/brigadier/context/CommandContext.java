// Stand-in for Brigadier's CommandContext: not the library's code.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import java.util.Map;

public class CommandContext<S> {
	private static final Map<Class<?>, Class<?>> WRAPPERS = Map.of(
		int.class, Integer.class, long.class, Long.class, double.class, Double.class, float.class, Float.class,
		boolean.class, Boolean.class, short.class, Short.class, byte.class, Byte.class, char.class, Character.class);

	private final S source;
	private final Map<String, ParsedArgument<S, ?>> arguments;
	private final Command<S> command;

	public CommandContext(S source, Map<String, ParsedArgument<S, ?>> arguments, Command<S> command) {
		this.source = source;
		this.arguments = arguments;
		this.command = command;
	}

	public S getSource() {
		return source;
	}

	public Command<S> getCommand() {
		return command;
	}

	@SuppressWarnings("unchecked")
	public <V> V getArgument(String name, Class<V> clazz) {
		ParsedArgument<S, ?> argument = arguments.get(name);
		if (argument == null) {
			throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
		}
		Object result = argument.getResult();
		if (WRAPPERS.getOrDefault(clazz, clazz).isInstance(result)) {
			return (V) result;
		}
		throw new IllegalArgumentException("Argument '" + name + "' is defined as " + result.getClass().getSimpleName() + ", not " + clazz);
	}
}
