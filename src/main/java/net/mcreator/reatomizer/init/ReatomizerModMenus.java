/*
 * Registers the two menu types, whose opening data is a block position, and carries a per-menu
 * state map. Entries are keyed "elementType:name" and kept in step across the network by
 * PersistMenuStateMessage. A writer calls sendMenuStateUpdate, which stores the value locally and
 * then sends it to the other side. clientLoad installs the client receiver, which stores incoming
 * values in the open menu and passes them to the open screen. load must run before clientLoad and
 * before ReatomizerModScreens.clientLoad, since both read these fields.
 */
package net.mcreator.reatomizer.init;

import io.netty.buffer.Unpooled;

import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.mcreator.reatomizer.network.PersistMenuStateMessage;
import net.mcreator.reatomizer.world.inventory.AtomizerGUIMenu;
import net.mcreator.reatomizer.world.inventory.FabricatorGUIMenu;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

public class ReatomizerModMenus {
	public static class_3917<AtomizerGUIMenu> ATOMIZER_GUI;
	public static class_3917<FabricatorGUIMenu> FABRICATOR_GUI;

	/**
	 * The opening data of both menus is the block position, handed to their extra-data constructors.
	 */
	public static void load() {
		// The decoded position is written into a new unpooled buffer through method_10807, so the
		// menu constructors that read their extra data from a buffer get the position from it.
		ATOMIZER_GUI = register("atomizer_gui", (id, inventory, pos) -> new AtomizerGUIMenu(id, inventory, new class_2540(Unpooled.buffer()).method_10807(pos)));
		FABRICATOR_GUI = register("fabricator_gui", (id, inventory, pos) -> new FabricatorGUIMenu(id, inventory, new class_2540(Unpooled.buffer()).method_10807(pos)));
	}

	private static <T extends class_1703> class_3917<T> register(String registryname, ExtendedScreenHandlerType.ExtendedFactory<T, class_2338> factory) {
		// The second constructor argument is the stream codec Fabric uses to send the class_2338
		// opening data when the menu opens.
		return class_2378.method_10230(class_7923.field_41187, class_2960.method_60655("reatomizer", registryname), new ExtendedScreenHandlerType<>(factory, class_2338.field_48404));
	}

	/**
	 * A menu state message from the server goes into the open menu's state and the open screen.
	 */
	public static void clientLoad() {
		// The work is queued with context.client().execute, so the menu map and the screen are
		// changed inside the client's own task queue.
		ClientPlayNetworking.registerGlobalReceiver(PersistMenuStateMessage.TYPE, (message, context) -> context.client().execute(() -> {
			// If the open menu does not implement MenuAccessor, the message is dropped and the
			// screen is not told.
			if (context.player().field_7512 instanceof MenuAccessor menu) {
				menu.getMenuState().put(message.elementType() + ":" + message.name(), message.elementState());
				if (context.client().field_1755 instanceof ReatomizerModScreens.FabricScreenAccessor screen)
					screen.updateMenuState(message.elementType(), message.name(), message.elementState());
			}
		}));
	}

	public interface MenuAccessor {
		Map<String, Object> getMenuState();

		Map<Integer, class_1735> getSlots();

		@SuppressWarnings("unchecked")
		default <T> T getMenuState(int elementType, String name, T defaultValue) {
			Object value = getMenuState().get(elementType + ":" + name);
			// A value is returned only when it is an instance of the default's runtime class. For
			// example, a stored Integer 5 read with the default "" yields "", and a null default
			// always yields null.
			return value != null && defaultValue != null && defaultValue.getClass().isInstance(value) ? (T) value : defaultValue;
		}

		/**
		 * Stores the value under "elementType:name"; the client sends it to the server with the
		 * menu's block position, and the server pushes it to the player when asked to.
		 */
		default void sendMenuStateUpdate(class_1657 player, int elementType, String name, Object elementState, boolean needClientUpdate) {
			getMenuState().put(elementType + ":" + name, elementState);
			// The position is taken from whichever of the two menu classes this is. It is null for
			// any other implementation, and the message then carries no position.
			class_2338 pos = this instanceof FabricatorGUIMenu menu ? new class_2338(menu.x, menu.y, menu.z)
					: this instanceof AtomizerGUIMenu menu ? new class_2338(menu.x, menu.y, menu.z) : null;
			PersistMenuStateMessage message = new PersistMenuStateMessage(elementType, name, elementState, pos);
			// On the side the code treats as the client, the value always goes to the server. On
			// the other side it is sent to the player only when needClientUpdate is true and the
			// player is a class_3222; otherwise it stays in the local map.
			if (player.method_37908().field_9236)
				message.sendFromClient();
			else if (needClientUpdate && player instanceof class_3222 serverPlayer)
				ServerPlayNetworking.send(serverPlayer, message);
		}
	}
}
