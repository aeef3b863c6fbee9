/*
 * Makes /reatomizerreload reload ReatomizerConfig by two routes: a Brigadier command registered
 * through the Fabric registration callback, and a MiscEvents.COMMAND_EXECUTE listener that checks
 * the raw typed text. Both routes call ReatomizerConfig.load() and then send a success message to
 * the command source. If loading throws, they log the Throwable and send an error message
 * containing its text instead. register() must be called for either route to exist.
 */
package net.mcreator.reatomizer.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.mcreator.reatomizer.ReatomizerMod;
import net.mcreator.reatomizer.config.ReatomizerConfig;
import net.mcreator.reatomizer.event.MiscEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_7157;

/**
 * Register reloading for the Reatomizer config via a command "/reatomizerreload".
 */
public class ReloadConfigCommand {
    public static void register() {
        // Register the command with the dispatcher
        CommandRegistrationCallback.EVENT.register((CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) -> {
            dispatcher.register(class_2170.method_9247("reatomizerreload").executes(ctx -> {
                try {
                    ReatomizerConfig.load();
                    ctx.getSource().method_9226(() -> class_2561.method_43470("Reatomizer config reloaded."), false);
                } catch (Throwable t) {
                    ReatomizerMod.LOGGER.error("Failed to reload Reatomizer config", t);
                    ctx.getSource().method_9213(class_2561.method_43470("Failed to reload Reatomizer config: " + t.getMessage()));
                }
                // Returns 1 even after a failed load, because the failure has already been
                // reported as a message rather than thrown to Brigadier.
                return 1;
            }));
        });

        // Also intercept the raw command text.
        MiscEvents.COMMAND_EXECUTE.register((ParseResults<class_2168> results) -> {
            try {
                String input = null;
                try {
                    input = results.getReader().getString();
                } catch (Throwable ignored) {
                }

                // If reading the raw text threw, input is still null here, and the listener
                // returns true without touching the command.
                if (input == null)
                    return true; // nothing to do
                // Example: " /ReatomizerReload " is stripped to "/ReatomizerReload", then loses
                // its slash and matches ignoring case. "/reatomizerreload now" does not match,
                // because the whole string is compared.
                input = input.strip();
                if (input.startsWith("/"))
                    input = input.substring(1);
                // If the player typed /reatomizerreload, run the reload logic and cancel forwarding.
                if (input.equalsIgnoreCase("reatomizerreload")) {
                    class_2168 source = results.getContext().getSource();
                    try {
                        ReatomizerConfig.load();
                        source.method_9226(() -> class_2561.method_43470("Reatomizer config reloaded."), false);
                    } catch (Throwable t) {
                        ReatomizerMod.LOGGER.error("Failed to reload Reatomizer config", t);
                        source.method_9213(class_2561.method_43470("Failed to reload Reatomizer config: " + t.getMessage()));
                    }
                    return false; // stop further handling of this command
                }
            } catch (Throwable t) {
                // Do not crash; fall through to allow normal handling
            }
            // Reached for any text other than the reload command, and after any unexpected
            // Throwable.
            return true;
        });
    }
}
