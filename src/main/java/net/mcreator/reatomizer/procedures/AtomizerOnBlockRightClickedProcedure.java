/*
 * Opens the atomizer menu when a server player right-clicks the block at x, y, z; a null entity or
 * any other kind of entity gets nothing. The anonymous factory passed to the player sends the
 * block position to the client as opening data. On the server, it asks the atomizer block entity
 * at that position for the menu.
 */
package net.mcreator.reatomizer.procedures;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.mcreator.reatomizer.block.entity.AtomizerBlockEntity;
import net.mcreator.reatomizer.world.inventory.AtomizerGUIMenu;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class AtomizerOnBlockRightClickedProcedure {
	public static boolean eventResult = true;

	public static void execute(class_1936 world, double x, double y, double z, class_1297 entity) {
		if (entity == null)
			return;
		if (entity instanceof class_3222 player) {
			player.method_17355(new ExtendedScreenHandlerFactory<class_2338>() {
				@Override
				public class_2561 method_5476() {
					return class_2561.method_43470("AtomizerGUI");
				}

				@Override
				public class_2338 getScreenOpeningData(class_3222 player) {
					return class_2338.method_49637(x, y, z);
				}

				@Override
				public class_1703 createMenu(int id, class_1661 inventory, class_1657 player) {
					class_2338 pos = class_2338.method_49637(x, y, z);
					try {
						// If the lookup throws or finds another kind of block entity, control
						// reaches the fallback below, which builds the menu from the position
						// alone.
						if (world instanceof class_1937 level && level.method_8321(pos) instanceof AtomizerBlockEntity be) {
							return be.method_5465(id, inventory);
						}
					} catch (Throwable ignored) {
					}
					// Fall back to a plain menu when no matching block entity is found
					return new AtomizerGUIMenu(id, inventory, new class_2540(Unpooled.buffer()).method_10807(pos));
				}
			});
		}
	}
}
