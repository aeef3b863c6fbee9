/*
 * Registers BlueprintRecipe.Serializer.INSTANCE through class_2378.method_10230 as
 * reatomizer:blueprint and keeps it in BLUEPRINT, which stays null until load() runs.
 */
package net.mcreator.reatomizer.init;

import net.mcreator.reatomizer.recipe.BlueprintRecipe;
import net.minecraft.class_1865;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ReatomizerModRecipes {

	public static class_1865<?> BLUEPRINT;

	public ReatomizerModRecipes() {
	}

	public static void load() {
		// Register the blueprint recipe serializer
		BLUEPRINT = register("blueprint", BlueprintRecipe.Serializer.INSTANCE);
	}

	/**
	 * Returns the serializer it was given, typed as S, so the caller keeps the concrete type.
	 */
	private static <S extends class_1865<?>> S register(String registryname, S serializer) {
		return class_2378.method_10230(class_7923.field_41189, class_2960.method_60655("reatomizer", registryname), serializer);
	}
}
