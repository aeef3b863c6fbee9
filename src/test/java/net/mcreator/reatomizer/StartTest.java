/*
 * Starts the game with default config and checks that the mod's blocks, items, block-entity types,
 * menu types and blueprint recipe serializer are found under reatomizer ids, that a
 * BlueprintRecipe is loaded, and that two commands sit in the dispatcher root. It then places an
 * atomizer and a fabricator and uses each in turn to open its own screen. The lookups use
 * assertSame, so the init fields must be the very registered objects, not equal copies.
 */
package net.mcreator.reatomizer;

import static org.junit.jupiter.api.Assertions.*;

import net.mcreator.reatomizer.client.gui.AtomizerGUIScreen;
import net.mcreator.reatomizer.client.gui.FabricatorGUIScreen;
import net.mcreator.reatomizer.config.ReatomizerConfig;
import net.mcreator.reatomizer.init.ReatomizerModBlockEntities;
import net.mcreator.reatomizer.init.ReatomizerModBlocks;
import net.mcreator.reatomizer.init.ReatomizerModItems;
import net.mcreator.reatomizer.init.ReatomizerModMenus;
import net.mcreator.reatomizer.recipe.BlueprintRecipe;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_5616;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import standin.Host;

class StartTest {
	/**
	 * With this helper, id("atomizer") names reatomizer:atomizer.
	 */
	private static class_2960 id(String path) {
		return class_2960.method_60655("reatomizer", path);
	}

	@Test
	void startingTheGameRegistersEverythingTheModOffers() {
		ReatomizerConfig.applyDefaultsAndSave();
		Host h = Host.start();

		assertSame(ReatomizerModBlocks.ATOMIZER, class_7923.field_41175.method_10223(id("atomizer")));
		assertSame(ReatomizerModBlocks.FABRICATOR, class_7923.field_41175.method_10223(id("fabricator")));
		// blueprint and atom_bundle are only checked for presence; the two block items are
		// compared by identity on the next lines.
		for (String item : new String[] { "atomizer", "fabricator", "blueprint", "atom_bundle" })
			assertTrue(class_7923.field_41178.method_17966(id(item)).isPresent(), item);
		assertSame(ReatomizerModItems.ATOMIZER, ReatomizerModBlocks.ATOMIZER.method_8389());
		assertSame(ReatomizerModItems.FABRICATOR, ReatomizerModBlocks.FABRICATOR.method_8389());
		assertSame(ReatomizerModBlockEntities.ATOMIZER, class_7923.field_41181.method_10223(id("atomizer")));
		assertSame(ReatomizerModBlockEntities.FABRICATOR, class_7923.field_41181.method_10223(id("fabricator")));
		assertSame(ReatomizerModMenus.ATOMIZER_GUI, class_7923.field_41187.method_10223(id("atomizer_gui")));
		assertSame(ReatomizerModMenus.FABRICATOR_GUI, class_7923.field_41187.method_10223(id("fabricator_gui")));
		assertSame(BlueprintRecipe.Serializer.INSTANCE, class_7923.field_41189.method_10223(id("blueprint")));
		assertTrue(h.server().method_3772().method_8126().stream().anyMatch(e -> e.comp_1933() instanceof BlueprintRecipe));

		// The commands only need to exist here; FabricatorTest runs giveblueprintdebug with an
		// argument.
		var root = h.server().method_3734().method_9235().getRoot();
		assertNotNull(root.getChild("giveblueprintdebug"));
		assertNotNull(root.getChild("reatomizerreload"));

		assertNotNull(class_5616.get(ReatomizerModBlockEntities.FABRICATOR));
		class_2338 atomizer = new class_2338(0, 0, 2), fabricator = new class_2338(2, 0, 2);
		h.hold(Host.stack("reatomizer:atomizer", 1));
		h.place(atomizer);
		h.hold(Host.stack("reatomizer:fabricator", 1));
		h.place(fabricator);
		// Using the fabricator while the atomizer's screen is open must switch h.screen() to the
		// fabricator's screen.
		h.use(atomizer);
		assertInstanceOf(AtomizerGUIScreen.class, h.screen());
		h.use(fabricator);
		assertInstanceOf(FabricatorGUIScreen.class, h.screen());
	}
}
