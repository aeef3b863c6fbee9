/*
 * Starts the mod: it loads the config, registers the content registries, registers the two network
 * payloads, and finally registers the commands and a server-start hook. The order matters.
 * Registries are filled one after another from static fields, so later steps read the fields that
 * earlier ones set. Each payload is registered for both directions before its server receiver is
 * attached. A config file that cannot be read is logged and play goes on, while any other failure
 * from loading still aborts initialization.
 */
package net.mcreator.reatomizer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.mcreator.reatomizer.command.GiveBlueprintDebugCommand;
import net.mcreator.reatomizer.command.ReloadConfigCommand;
import net.mcreator.reatomizer.config.ReatomizerConfig;
import net.mcreator.reatomizer.init.ReatomizerModBlockEntities;
import net.mcreator.reatomizer.init.ReatomizerModBlocks;
import net.mcreator.reatomizer.init.ReatomizerModItems;
import net.mcreator.reatomizer.init.ReatomizerModMenus;
import net.mcreator.reatomizer.init.ReatomizerModRecipes;
import net.mcreator.reatomizer.init.ReatomizerModTabs;
import net.mcreator.reatomizer.network.ConfigSyncMessage;
import net.mcreator.reatomizer.network.PersistMenuStateMessage;
import net.mcreator.reatomizer.util.RecipeDiagnostics;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ReatomizerMod implements ModInitializer {
	public static final Logger LOGGER = LogManager.getLogger(ReatomizerMod.class);

	@Override
	public void onInitialize() {
		try {
			// Only IllegalStateException is caught here; any other exception thrown by load leaves
			// onInitialize at this point, before anything is registered.
			ReatomizerConfig.load();
		} catch (IllegalStateException e) {
			// An unreadable config file does not stop the game: the defaults hold until it is mended.
			LOGGER.error("Failed to load Reatomizer config", e);
		}
		// Blocks first: block entities, items and tabs read the block fields.
		ReatomizerModBlocks.load();
		ReatomizerModBlockEntities.load();
		ReatomizerModItems.load();
		ReatomizerModTabs.load();
		ReatomizerModRecipes.load();
		ReatomizerModMenus.load();

		// Both messages travel in both directions. The client sends a config save and the server
		// answers it, and a menu state is sent from the client or pushed by the server. So each
		// type needs a codec in both play directions.
		PayloadTypeRegistry.playC2S().register(ConfigSyncMessage.TYPE, ConfigSyncMessage.STREAM_CODEC);
		PayloadTypeRegistry.playS2C().register(ConfigSyncMessage.TYPE, ConfigSyncMessage.STREAM_CODEC);
		PayloadTypeRegistry.playC2S().register(PersistMenuStateMessage.TYPE, PersistMenuStateMessage.STREAM_CODEC);
		PayloadTypeRegistry.playS2C().register(PersistMenuStateMessage.TYPE, PersistMenuStateMessage.STREAM_CODEC);
		// Only server-side receivers are attached here; the client receiver for
		// PersistMenuStateMessage is attached by ReatomizerModMenus.clientLoad.
		ServerPlayNetworking.registerGlobalReceiver(ConfigSyncMessage.TYPE, ConfigSyncMessage::handleServer);
		ServerPlayNetworking.registerGlobalReceiver(PersistMenuStateMessage.TYPE, PersistMenuStateMessage::handleServer);

		GiveBlueprintDebugCommand.register();
		ReloadConfigCommand.register();
		// This runs on every server start, and ConfigTest expects it to log "[Reatomizer]
		// BlueprintRecipe instances found: 1".
		ServerLifecycleEvents.SERVER_STARTED.register(RecipeDiagnostics::log);
	}
}
