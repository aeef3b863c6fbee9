/*
 * Client-only hook that binds FabricatorBlockEntityRenderer to FABRICATOR, so it must run after
 * ReatomizerModBlockEntities.load() or the type passed is still null.
 */
package net.mcreator.reatomizer.init;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.mcreator.reatomizer.client.renderer.FabricatorBlockEntityRenderer;
import net.minecraft.class_5616;

@Environment(EnvType.CLIENT)
public class ReatomizerModBlocksRenderers {
	public static void clientLoad() {
		// Register the Fabricator block entity renderer
		class_5616.method_32144(ReatomizerModBlockEntities.FABRICATOR, FabricatorBlockEntityRenderer::new);
	}
}
