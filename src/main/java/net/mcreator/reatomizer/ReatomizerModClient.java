/*
 * Runs the client-side renderer, screen and menu registration hooks, then listens for config sync
 * messages. Each message is first applied through ConfigSyncMessage.handleClient, and response
 * messages are also passed on to the config viewer screen when it is the current screen.
 */
package net.mcreator.reatomizer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.mcreator.reatomizer.init.ReatomizerModBlocksRenderers;
import net.mcreator.reatomizer.init.ReatomizerModMenus;
import net.mcreator.reatomizer.init.ReatomizerModScreens;
import net.mcreator.reatomizer.modmenu.ReatomizerModMenu;
import net.mcreator.reatomizer.network.ConfigSyncMessage;

@Environment(EnvType.CLIENT)
public class ReatomizerModClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		ReatomizerModBlocksRenderers.clientLoad();
		ReatomizerModScreens.clientLoad();
		ReatomizerModMenus.clientLoad();
		// Config responses are applied and saved first, then handed to the config screen if open.
		ClientPlayNetworking.registerGlobalReceiver(ConfigSyncMessage.TYPE, (message, context) -> {
			ConfigSyncMessage.handleClient(message, context);
			// The screen check and hand-off are queued through the client's execute rather than
			// run directly inside the receiver callback.
			context.client().execute(() -> {
				if (message.isResponse() && context.client().field_1755 instanceof ReatomizerModMenu.ConfigViewerScreen screen)
					screen.handleConfigSyncResponse(message.success(), message.message(), message.perItem(), message.toFabricate(), message.perEnchant());
			});
		});
	}
}
