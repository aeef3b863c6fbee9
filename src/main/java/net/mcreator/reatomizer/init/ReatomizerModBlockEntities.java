/*
 * Builds block entity types for the atomizer and fabricator with Fabric's
 * FabricBlockEntityTypeBuilder, each tied to its block from ReatomizerModBlocks. Each type is
 * passed to class_2378.method_10230 with the id reatomizer:<name>, and the result is kept in a
 * static field. load() must run after ReatomizerModBlocks has set those block fields, and the
 * fields here stay null until it runs.
 */
package net.mcreator.reatomizer.init;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.mcreator.reatomizer.block.entity.AtomizerBlockEntity;
import net.mcreator.reatomizer.block.entity.FabricatorBlockEntity;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ReatomizerModBlockEntities {
	public static class_2591<AtomizerBlockEntity> ATOMIZER;
	public static class_2591<FabricatorBlockEntity> FABRICATOR;

	public static void load() {
		ATOMIZER = register("atomizer", ReatomizerModBlocks.ATOMIZER, AtomizerBlockEntity::new);
		FABRICATOR = register("fabricator", ReatomizerModBlocks.FABRICATOR, FabricatorBlockEntity::new);
	}

	/**
	 * T lets one helper return the exact type each field needs, while the factory may build any
	 * subclass of T.
	 */
	private static <T extends class_2586> class_2591<T> register(String registryname, class_2248 block, FabricBlockEntityTypeBuilder.Factory<? extends T> supplier) {
		return class_2378.method_10230(class_7923.field_41181, class_2960.method_60655("reatomizer", registryname),
				FabricBlockEntityTypeBuilder.<T>create(supplier, block).build());
	}
}
