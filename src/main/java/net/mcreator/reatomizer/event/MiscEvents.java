package net.mcreator.reatomizer.event;

import com.mojang.brigadier.ParseResults;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_2168;

public class MiscEvents {
	/**
	 * Fired with the parsed command before it runs; a listener returning false has handled it and
	 * the command stops there.
	 */
	public static final Event<CommandExecute> COMMAND_EXECUTE = EventFactory.createArrayBacked(CommandExecute.class, listeners -> results -> {
		for (CommandExecute listener : listeners)
			if (!listener.onCommand(results))
				return false;
		return true;
	});

	@FunctionalInterface
	public interface CommandExecute {
		boolean onCommand(ParseResults<class_2168> results);
	}
}
