/*
 * Registers the atomizer and fabricator under the reatomizer namespace and keeps the registered
 * instances in public static fields for the registration steps that follow.
 */
package net.mcreator.reatomizer.init;

import net.mcreator.reatomizer.block.AtomizerBlock;
import net.mcreator.reatomizer.block.FabricatorBlock;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public class ReatomizerModBlocks {
	public static class_2248 ATOMIZER;
	public static class_2248 FABRICATOR;

	/**
	 * Both fields stay null until this runs; block entities, items and tabs read them.
	 */
	public static void load() {
		ATOMIZER = register("atomizer", new AtomizerBlock(class_4970.class_2251.method_9637()));
		FABRICATOR = register("fabricator", new FabricatorBlock(class_4970.class_2251.method_9637()));
	}

	private static class_2248 register(String registryname, class_2248 block) {
		// The id is built as reatomizer:<registryname>, so "atomizer" becomes reatomizer:atomizer,
		// and the field keeps what method_10230 returns.
		return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("reatomizer", registryname), block);
	}
}
