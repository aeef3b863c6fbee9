package net.mcreator.reatomizer.init;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_7706;

public class ReatomizerModTabs {
	public ReatomizerModTabs() {
	}

	/**
	 * The fields are read only when the tab's entries are built, not when the listener is
	 * registered, so blocks and items must be loaded by then.
	 */
	public static void load() {
		// Add the mod's blocks and items to an existing vanilla creative tab.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(tabData -> {
			tabData.method_45421(ReatomizerModBlocks.ATOMIZER.method_8389());
			tabData.method_45421(ReatomizerModBlocks.FABRICATOR.method_8389());
			tabData.method_45421(ReatomizerModItems.BLUEPRINT);
			tabData.method_45421(ReatomizerModItems.ATOM_BUNDLE);
		});
	}
}
