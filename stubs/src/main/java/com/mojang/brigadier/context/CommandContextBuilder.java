// Stand-in for Brigadier's CommandContextBuilder: not the library's code.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.tree.CommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandContextBuilder<S> {
	private final Map<String, ParsedArgument<S, ?>> arguments = new LinkedHashMap<>();
	private final CommandDispatcher<S> dispatcher;
	private final CommandNode<S> rootNode;
	private final S source;
	private Command<S> command;
	private StringRange range;

	public CommandContextBuilder(CommandDispatcher<S> dispatcher, S source, CommandNode<S> rootNode, int start) {
		this.dispatcher = dispatcher;
		this.source = source;
		this.rootNode = rootNode;
		this.range = StringRange.at(start);
	}

	public S getSource() {
		return source;
	}

	public CommandContextBuilder<S> withArgument(String name, ParsedArgument<S, ?> argument) {
		arguments.put(name, argument);
		return this;
	}

	public CommandContextBuilder<S> withCommand(Command<S> command) {
		this.command = command;
		return this;
	}

	/**
	 * Only widens the range here; Brigadier's builder also records the node in its list of parsed
	 * nodes.
	 */
	public CommandContextBuilder<S> withNode(CommandNode<S> node, StringRange nodeRange) {
		range = StringRange.encompassing(range, nodeRange);
		return this;
	}

	public StringRange getRange() {
		return range;
	}

	public CommandContextBuilder<S> copy() {
		CommandContextBuilder<S> copy = new CommandContextBuilder<>(dispatcher, source, rootNode, range.getStart());
		copy.command = command;
		copy.range = range;
		copy.arguments.putAll(arguments);
		return copy;
	}

	public CommandContext<S> build() {
		return new CommandContext<>(source, new LinkedHashMap<>(arguments), command);
	}
}
