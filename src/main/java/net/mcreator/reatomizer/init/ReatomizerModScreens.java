/*
 * Client-only hookup of the two menu types to their screen constructors; it reads
 * ReatomizerModMenus fields, which stay null until ReatomizerModMenus.load has run.
 */
package net.mcreator.reatomizer.init;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.mcreator.reatomizer.client.gui.AtomizerGUIScreen;
import net.mcreator.reatomizer.client.gui.FabricatorGUIScreen;
import net.minecraft.class_3929;

@Environment(EnvType.CLIENT)
public class ReatomizerModScreens {
	public static void clientLoad() {
		class_3929.method_17542(ReatomizerModMenus.ATOMIZER_GUI, AtomizerGUIScreen::new);
		class_3929.method_17542(ReatomizerModMenus.FABRICATOR_GUI, FabricatorGUIScreen::new);
	}

	/**
	 * ReatomizerModMenus.clientLoad calls this on the open screen after storing the value in the
	 * menu's state map.
	 */
	public interface FabricScreenAccessor {
		void updateMenuState(int elementType, String name, Object elementState);
	}
}
