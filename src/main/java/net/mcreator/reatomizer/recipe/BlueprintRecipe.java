package net.mcreator.reatomizer.recipe;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.mcreator.reatomizer.config.BlueprintBlacklist;
import net.mcreator.reatomizer.init.ReatomizerModItems;
import net.mcreator.reatomizer.item.BlueprintItem;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.class_9694;

/**
 * Center-surrounded crafting recipe (width/height adaptive).
 *
 * Behavior:
 *  - Center slot (index 4) must contain a non-empty, non-blacklisted item stack.
 *  - All other slots (0..8) except center must be PAPER (minecraft:paper).
 *  - Adaptive size allows any grid >= 3x3.
 *  - Crafting result is a blueprint item built from a single-count copy of the center stack.
 *  - No items are left in the grid after crafting.
 */
public class BlueprintRecipe extends class_1852 {
	public BlueprintRecipe(class_7710 category) {
		super(category);
	}

	public boolean matches(class_9694 inv, class_1937 world) {
		// Only an input with exactly nine slots can match. The slot indices below assume a
		// row-major 3x3 layout, where the middle is row 1 * 3 + column 1 = 4.
		if (inv == null || inv.method_59983() != 9)
			return false;

		// center slot at index 4 must be a non-blacklisted item
		class_1799 center = inv.method_59984(4);
		// An empty centre never matches, so the blacklist is only consulted for stacks that hold
		// an item.
		if (center.method_7960())
			return false;
		if (BlueprintBlacklist.isBlacklisted(center))
			return false;

		// all surrounding slots must be paper
		for (int i = 0; i < 9; i++) {
			if (i == 4)
				continue;
			class_1799 s = inv.method_59984(i);
			// Each of the eight outer slots must hold paper, and a single blank slot rejects the
			// recipe.
			if (s.method_7960() || !s.method_31574(class_1802.field_8407))
				return false;
		}
		return true;
	}

	/**
	 * Crafting assembly: create a blueprint of the center ingredient. The blueprint is built from a single-count copy
	 * of the center stack.
	 */
	public class_1799 assemble(class_9694 inv, class_7225.class_7874 registryLookup) {
		// The size and centre checks from matches are repeated here, so a direct call on a
		// non-matching grid returns an empty result instead of a blueprint.
		if (inv == null || inv.method_59983() != 9)
			return class_1799.field_8037;

		class_1799 center = inv.method_59984(4);
		if (center.method_7960())
			return class_1799.field_8037;

		// Create a single-count copy of the center stack.
		class_1799 single = center.method_7972();
		try {
			single.method_7939(1);
		} catch (Throwable ignored) {
		}

		// create the blueprint from the single-count copy
		return BlueprintItem.createBlueprintFrom(single, 0);
	}

	@Override
	public boolean method_8113(int width, int height) {
		// adaptive: any size >= 3x3 acceptable
		return width >= 3 && height >= 3;
	}

	@Override
	public class_1799 method_8110(class_7225.class_7874 registryLookup) {
		// base result placeholder (actual output built in assemble)
		return new class_1799(ReatomizerModItems.BLUEPRINT);
	}

	@Override
	public class_1865<? extends class_1852> method_8119() {
		return Serializer.INSTANCE;
	}

	/**
	 * Nothing is left in the grid after crafting.
	 */
	public class_2371<class_1799> getRemainingItems(class_9694 inv) {
		// The list is as long as the input, so every slot, including the paper slots, gets an
		// empty remainder.
		return class_2371.method_10213(inv.method_59983(), class_1799.field_8037);
	}

	// Game entry points delegate to the methods above.
	@Override
	public class_2371<class_1799> method_8111(class_9694 inv) {
		return getRemainingItems(inv);
	}

	@Override
	public class_1799 method_8116(class_9694 inv, class_7225.class_7874 registryLookup) {
		return assemble(inv, registryLookup);
	}

	@Override
	public boolean method_8115(class_9694 inv, class_1937 world) {
		return matches(inv, world);
	}

	// ---------- Serializer ----------
	public static class Serializer implements class_1865<BlueprintRecipe> {
		public static final Serializer INSTANCE = new Serializer();

		/**
		 * The category is the recipe's only state, so it is the only field in both the map codec
		 * and the network codec. Any added state must go into both, or the two directions fall out
		 * of step.
		 */
		private static final MapCodec<BlueprintRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance
				.group(class_7710.field_40252.fieldOf("category").forGetter(r -> r.method_45441()))
				.apply(instance, BlueprintRecipe::new));

		private static final class_9139<class_9129, BlueprintRecipe> STREAM_CODEC = class_9139.method_56437(
				(class_9129 buf, BlueprintRecipe recipe) -> buf
						.method_10817(recipe.method_45441()),
				buf -> new BlueprintRecipe(buf.method_10818(class_7710.class)));

		@Override
		public MapCodec<BlueprintRecipe> method_53736() {
			return CODEC;
		}

		@Override
		public class_9139<class_9129, BlueprintRecipe> method_56104() {
			return STREAM_CODEC;
		}
	}
}
