/*
 * Registers an operator-only giveblueprintdebug command by two routes: a Brigadier tree with
 * optional player and bundles arguments, and a listener on MiscEvents.COMMAND_EXECUTE that parses
 * the raw command text itself. Both routes end in executeForPlayer. That method builds a blueprint
 * from one fixed item stack with the chosen bundle count, puts it in the target's inventory or
 * drops it, logs its tag and reports back to the source. With no count, or a count of zero or
 * below, 100 is used. With no player named, the command's own executor is the target.
 */
package net.mcreator.reatomizer.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Locale;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.mcreator.reatomizer.ReatomizerMod;
import net.mcreator.reatomizer.event.MiscEvents;
import net.mcreator.reatomizer.item.BlueprintItem;
import net.mcreator.reatomizer.util.ItemStackNbtUtil;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class GiveBlueprintDebugCommand {
    public static void register() {
        // Each call to register adds another registration callback and another COMMAND_EXECUTE
        // listener, so it is meant to run once during setup.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(
                class_2170.method_9247("giveblueprintdebug")
                    .requires(src -> src.method_9259(2))
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                        .then(class_2170.method_9244("bundles", IntegerArgumentType.integer(0))
                            .executes(ctx -> {
                                // Both arguments given: for example, /giveblueprintdebug <name> 0
                                // reaches executeForPlayer with 0, which it turns into 100.
                                var target = class_2186.method_9315(ctx, "player");
                                int bundles = IntegerArgumentType.getInteger(ctx, "bundles");
                                executeForPlayer(target, bundles, ctx.getSource());
                                // Returns 1 even when executeForPlayer only reported an error,
                                // since its failures are sent as messages rather than thrown.
                                return 1;
                            }))
                        .executes(ctx -> {
                            // Player only: the count falls back to 100.
                            var target = class_2186.method_9315(ctx, "player");
                            executeForPlayer(target, 100, ctx.getSource());
                            return 1;
                        }))
                    .then(class_2170.method_9244("bundles", IntegerArgumentType.integer(0))
                        .executes(ctx -> {
                            int bundles = IntegerArgumentType.getInteger(ctx, "bundles");
                            // When player isn't provided, use the executing player
                            try {
                                // A source that is not a player throws here and lands in the
                                // catch, which sends the text reply instead of giving anything.
                                var self = ctx.getSource().method_9207();
                                executeForPlayer(self, bundles, ctx.getSource());
                            } catch (Throwable t) {
                                ctx.getSource().method_9226(() -> class_2561.method_43470("This command must be run by a player or specify a player."), false);
                            }
                            return 1;
                        }))
                    .executes(ctx -> {
                        // Fallback: executing player, default bundles
                        class_2168 src = ctx.getSource();
                        try {
                            class_3222 p = src.method_9207();
                            executeForPlayer(p, 100, src);
                        } catch (Throwable t) {
                            src.method_9226(() -> class_2561.method_43470("This command must be run by a player or specify a player."), false);
                        }
                        return 1;
                    })
            );
        });

        // Fallback: intercept any command text that starts with /giveblueprintdebug
        MiscEvents.COMMAND_EXECUTE.register(results -> {
            try {
                // The listener sees every executed command. Returning true lets the command pass
                // on untouched, returning false marks it as handled here, and any unexpected
                // failure becomes true at the end.
                String input = null;
                try {
                    input = results.getReader().getString();
                } catch (Throwable t) {
                    input = null;
                }
                if (input == null) return true;
                input = input.strip();
                if (input.startsWith("/")) input = input.substring(1);
                // Leading whitespace and one slash are stripped, and the name is compared
                // case-insensitively, so " /GiveBlueprintDebug 5" qualifies.
                if (!input.toLowerCase(Locale.ROOT).startsWith("giveblueprintdebug")) return true;

                // executed command is giveblueprintdebug; attempt to parse optional tokens
                class_2168 source = results.getContext().getSource();
                // Below operator level the dispatcher, which does not show the command, answers.
                if (!source.method_9259(2)) return true;
                // Splitting on runs of whitespace turns "giveblueprintdebug Alex 7" into
                // [giveblueprintdebug, Alex, 7]; tokens after the third are ignored.
                String[] parts = input.split("\\s+");
                // parts[0] is name
                if (parts.length >= 2) {
                    // parts[1] might be a player name or a quantity
                    String maybe = parts[1];
                    // try to resolve a player by name
                    class_3222 found = null;
                    try {
                        class_3218 anyLevel = source.method_9225();
                        MinecraftServer server = anyLevel.method_8503();
                        // Online players are scanned for a name equal to the token ignoring case,
                        // so a player whose name is all digits wins over reading the token as a
                        // count.
                        for (class_3222 p : server.method_3760().method_14571()) {
                            if (p.method_5477().getString().equalsIgnoreCase(maybe)) { found = p; break; }
                        }
                    } catch (Throwable ignored) { found = null; }

                    if (found != null) {
                        int bundles = 100;
                        if (parts.length >= 3) {
                            // A non-numeric third token keeps 100; a zero or negative one is
                            // passed on and becomes 100 in executeForPlayer.
                            try { bundles = Integer.parseInt(parts[2]); } catch (Throwable ignored) {}
                        }
                        executeForPlayer(found, bundles, source);
                        return false; // we've handled the command
                    }

                    // not a player -> assume it's a bundles amount
                    try {
                        // The token is taken as a count for the executor. For example, "abc" fails
                        // parseInt and leaves 100, so a name matching no online player still gives
                        // the executor a blueprint.
                        class_3222 targetPlayer = source.method_9207();
                        int bundles = 100;
                        try { bundles = Integer.parseInt(parts[1]); } catch (Throwable ignored) {}
                        executeForPlayer(targetPlayer, bundles, source);
                        return false; // handled
                    } catch (Throwable ex) {
                        // can't target (not a player) -> send message
                        source.method_9226(() -> class_2561.method_43470("This command must be run by a player or specify a player."), false);
                        return false;
                    }

                } else {
                    // plain command: give to executing player
                    try {
                        // No tokens after the name: the executor gets the default 100 bundles.
                        class_3222 targetPlayer = source.method_9207();
                        executeForPlayer(targetPlayer, 100, source);
                        return false;
                    } catch (Throwable ex) {
                        source.method_9226(() -> class_2561.method_43470("This command must be run by a player or specify a player."), false);
                        return false;
                    }
                }
            } catch (Throwable t) {
                // Any error not caught above hands the command back to normal processing.
                return true;
            }
        });
    }

    private static void executeForPlayer(class_3222 player, int bundles, class_2168 src) {
        try {
            var target = new class_1799(class_1802.field_22028);
            // Zero or negative counts become 100: -5 gives 100, 40 stays 40.
            int useBundles = (bundles <= 0) ? 100 : bundles;
            var blueprint = BlueprintItem.createBlueprintFrom(target, useBundles);
            // A null or empty result is reported and nothing is inserted or dropped.
            if (blueprint == null || blueprint.method_7960()) {
                src.method_9226(() -> class_2561.method_43470("Failed to create blueprint item."), false);
                return;
            }

            // Try to give to player's inventory; if full, drop at player's feet
            boolean added = player.method_31548().method_7394(blueprint);
            // When the inventory add reports false, the same stack is dropped at the player
            // instead.
            if (!added) {
                player.method_7328(blueprint, false);
            }
            // Log the blueprint's tag for debugging
            try {
                // Reading the tag has its own catch, so a failure there is logged and still leads
                // to the success message below.
                Object tagObj = ItemStackNbtUtil.readTag(blueprint);
                ReatomizerMod.LOGGER.debug("GiveBlueprintDebugCommand: gave blueprint to {} tag={}", player.method_5477().getString(), tagObj == null ? "<null>" : tagObj.toString());
            } catch (Throwable ex) {
                ReatomizerMod.LOGGER.debug("GiveBlueprintDebugCommand: gave blueprint to {} (failed to read tag)", player.method_5477().getString());
            }
            src.method_9226(() -> class_2561.method_43470("Gave debug blueprint to " + player.method_5477().getString()), false);
        } catch (Throwable t) {
            // Any error while building or giving is logged with its stack trace and reported to
            // the source as a generic message.
            ReatomizerMod.LOGGER.error("GiveBlueprintDebugCommand: error executing", t);
            src.method_9226(() -> class_2561.method_43470("Error executing giveblueprintdebug"), false);
        }
    }
}
