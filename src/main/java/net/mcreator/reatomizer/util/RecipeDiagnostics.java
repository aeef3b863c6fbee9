/*
 * Writes a diagnostic report about the server's recipes to the log: the size of the recipe
 * manager's collection, one line per BlueprintRecipe found, and their total. Each entry is
 * unwrapped to a class_1860 either directly or through a reflective comp_1933 call. An id is read
 * reflectively when the recipe has a getId method. Failures are caught and then logged or ignored,
 * so they do not propagate to the caller.
 */
package net.mcreator.reatomizer.util;

import java.lang.reflect.Method;

import net.mcreator.reatomizer.recipe.BlueprintRecipe;
import net.minecraft.class_1860;
import net.minecraft.class_1863;
import net.minecraft.server.MinecraftServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RecipeDiagnostics {
    private static final Logger LOGGER = LogManager.getLogger(RecipeDiagnostics.class);
    public static volatile boolean loggedOnce = false;

    public static void log(MinecraftServer server) {
        try {
            class_1863 rm = server.method_3772();
            LOGGER.info("[Reatomizer] RecipeManager recipe count (estimated): {}", rm.method_8126().size());

            int found = 0;
            // The collection is fetched a second time here. Each entry has its own try block, so
            // an entry that throws is skipped without being counted and the loop continues.
            for (Object entry : rm.method_8126()) {
                try {
                    class_1860<?> r = null;
                    // Try direct cast
                    if (entry instanceof class_1860<?> recipe) {
                        r = recipe;
                    } else {
                        // Try the wrapped entry's record accessor value(), named comp_1933 at run time
                        try {
                            Method valMethod = entry.getClass().getMethod("comp_1933");
                            Object val = valMethod.invoke(entry);
                            if (val instanceof class_1860<?> recipe) {
                                r = recipe;
                            }
                        } catch (NoSuchMethodException ignored) {
                        }
                    }

                    // r is still null for an entry that is neither a recipe nor wraps one, so it
                    // fails this check and is not counted.
                    if (r instanceof BlueprintRecipe) {
                        try {
                            // Try reflective getId on the recipe instance
                            try {
                                Method getIdMethod = r.getClass().getMethod("getId");
                                Object rid = getIdMethod.invoke(r);
                                LOGGER.info("[Reatomizer] Found BlueprintRecipe id={}", rid);
                            } catch (NoSuchMethodException nsme) {
                                LOGGER.info("[Reatomizer] Found BlueprintRecipe (id unavailable) entry={}", entry.toString());
                            }
                        } catch (Throwable t) {
                            // Reached when getId exists but invoking it throws. The same fallback
                            // line as for a missing getId is written, and the recipe is still
                            // counted.
                            LOGGER.info("[Reatomizer] Found BlueprintRecipe (id unavailable) entry={}", entry.toString());
                        }
                        found++;
                    }
                } catch (Throwable ignored) {
                    // Keep diagnostics non-fatal
                }
            }
            LOGGER.info("[Reatomizer] BlueprintRecipe instances found: {}", found);
        } catch (Throwable t) {
            LOGGER.warn("[Reatomizer] RecipeDiagnostics error", t);
        }
    }
}
