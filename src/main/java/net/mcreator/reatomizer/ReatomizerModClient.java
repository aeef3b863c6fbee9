package net.mcreator.reatomizer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.mcreator.reatomizer.init.ReatomizerModBlocksRenderers;
import net.mcreator.reatomizer.init.ReatomizerModMenus;
import net.mcreator.reatomizer.init.ReatomizerModScreens;

@Environment(EnvType.CLIENT)
public class ReatomizerModClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// Runs only on the client; renderers, screens, then menus are registered in this order at
		// client startup.
		ReatomizerModBlocksRenderers.clientLoad();
		ReatomizerModScreens.clientLoad();
		ReatomizerModMenus.clientLoad();
	}
}
