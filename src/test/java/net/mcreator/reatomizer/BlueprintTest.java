/*
 * Tests the blueprint recipe, the blueprint item and the giveblueprintdebug command through Host,
 * starting each test from the default config. grid builds a 3x3 crafting input with a chosen
 * centre inside a ring of one item. data reads a stack's custom data compound, and blueprints()
 * collects the blueprint stacks in the player's inventory. The tests cover what a crafted
 * blueprint stores and shows, which grids give nothing, how the recipe codec handles its category,
 * and the command's defaults, targets and permission check.
 */
package net.mcreator.reatomizer;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import net.mcreator.reatomizer.config.ReatomizerConfig;
import net.mcreator.reatomizer.init.ReatomizerModItems;
import net.mcreator.reatomizer.item.BlueprintItem;
import net.mcreator.reatomizer.recipe.BlueprintRecipe;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_5455;
import net.minecraft.class_7706;
import net.minecraft.class_7710;
import net.minecraft.class_9129;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class BlueprintTest {
	private Host h;

	@BeforeEach
	void start() {
		ReatomizerConfig.applyDefaultsAndSave();
		h = Host.start();
	}

	/**
	 * Index 4 is the middle of the nine slots. Ring slots start at 2, so one craft leaves each at
	 * 1, and the test can see exactly one taken from each.
	 */
	private static class_1799[] grid(class_1799 center, String ring) {
		class_1799[] grid = new class_1799[9];
		for (int i = 0; i < 9; i++)
			grid[i] = i == 4 ? center : Host.stack(ring, 2);
		return grid;
	}

	/**
	 * When the stack has no data component, the default class_9279.field_49302 is used, and its
	 * compound is returned by method_57461.
	 */
	private static class_2487 data(class_1799 stack) {
		return stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
	}

	private List<class_1799> blueprints() {
		List<class_1799> found = new ArrayList<>();
		// All 41 player inventory slots are scanned, and a stack counts once however many it
		// holds, which is why the stacking test sees one entry of count 2.
		for (int i = 0; i < 41; i++)
			if (h.player().method_31548().method_5438(i).method_7909() == ReatomizerModItems.BLUEPRINT)
				found.add(h.player().method_31548().method_5438(i));
		return found;
	}

	@Test
	void eightPaperAroundAnItemCraftABlueprintOfIt() {
		class_1799 chestplate = Host.stack("minecraft:netherite_chestplate", 1);
		// An enchantment at level 2 is added so the blueprint must record it. Its id then appears
		// as the first entry of StoredEnchantments.
		chestplate.method_7978(h.enchantment("minecraft:sharpness"), 2);
		class_1799[] grid = grid(chestplate, "minecraft:paper");
		class_1799 blueprint = h.craft(grid);

		assertEquals("Blueprint: [Netherite Chestplate]", blueprint.method_7964().getString());
		class_2487 data = data(blueprint);
		assertEquals("minecraft:netherite_chestplate", data.method_10558("StoredItemId"));
		assertEquals(1, data.method_10550("StoredItemCount"));
		assertEquals("minecraft:sharpness", data.method_10554("StoredEnchantments", 10).method_10602(0).method_10558("id"));
		assertEquals(1, blueprint.method_57824(class_9334.field_49633).method_57541());
		assertTrue(blueprint.method_7909().method_7886(blueprint));
		// Only the craft itself consumes: each ring slot goes from 2 to 1 and the centre from 1 to
		// 0.
		for (int i = 0; i < 9; i++)
			assertEquals(i == 4 ? 0 : 1, grid[i].method_7947(), "slot " + i);
	}

	@Test
	void theBlueprintShowsItsTooltipAndGivesItsTargetBack() {
		class_1799 blueprint = h.craft(grid(Host.stack("minecraft:netherite_chestplate", 1), "minecraft:paper"));
		assertEquals(List.of("Blueprint: [Netherite Chestplate]", "Fabricate its item in the Fabricator"), h.tooltip(blueprint));
		class_1799 target = BlueprintItem.getStoredTarget(blueprint);
		assertSame(class_1802.field_22028, target.method_7909());
		assertEquals(1, target.method_7947());
		// A crafted blueprint needs 0 bundles, while the debug command sets the count it is given.
		assertEquals(0, BlueprintItem.getRequiredBundles(blueprint));
	}

	@Test
	void giveBlueprintDebugGivesAChestplateBlueprintWithTheBundlesTyped() {
		assertEquals(List.of("Gave debug blueprint to Player"), h.chat("/giveblueprintdebug 250"));
		List<class_1799> given = blueprints();
		assertEquals(1, given.size());
		assertEquals(250, BlueprintItem.getRequiredBundles(given.get(0)));
		assertSame(class_1802.field_22028, BlueprintItem.getStoredTarget(given.get(0)).method_7909());
	}

	@Test
	void theFunctionalTabListsTheModsItems() {
		// The order is checked as well as the contents, so the tab must list exactly these four in
		// this sequence.
		List<Object> items = h.tabEntries(class_7706.field_40197).stream().map(s -> (Object) s.method_7909()).toList();
		assertEquals(List.of(ReatomizerModItems.ATOMIZER, ReatomizerModItems.FABRICATOR, ReatomizerModItems.BLUEPRINT, ReatomizerModItems.ATOM_BUNDLE), items);
	}

	@Test
	void theAtomizerItemDescribesItself() {
		assertEquals(List.of("Atomizer", "Turns items into atom bundles"), h.tooltip(Host.stack("reatomizer:atomizer", 1)));
	}

	@Test
	void theRecipeGivesNothingForAnyOtherGrid() {
		// Each case breaks exactly one condition of the recipe: an empty centre, a ring that is
		// not paper, a gap at index 7, a blacklisted centre, and a 2x2 grid.
		assertTrue(h.craft(grid(class_1799.field_8037, "minecraft:paper")).method_7960(), "empty centre");
		assertTrue(h.craft(grid(Host.stack("minecraft:paper", 1), "reatomizer:atom_bundle")).method_7960(), "ring not paper");
		class_1799[] holed = grid(Host.stack("minecraft:paper", 1), "minecraft:paper");
		holed[7] = class_1799.field_8037;
		assertTrue(h.craft(holed).method_7960(), "ring with a gap");
		// The blacklist is changed in memory without saving, and the next craft already sees it.
		ReatomizerConfig.INSTANCE.blueprintBlacklist.add("minecraft:netherite_chestplate");
		assertTrue(h.craft(grid(Host.stack("minecraft:netherite_chestplate", 1), "minecraft:paper")).method_7960(), "blacklisted centre");
		class_1799 paper = Host.stack("minecraft:paper", 1);
		assertTrue(h.craft(paper, paper.method_7972(), paper.method_7972(), Host.stack("minecraft:netherite_chestplate", 1)).method_7960(), "2x2 grid");
	}

	@Test
	void theRecipeCodecsCarryTheCategory() {
		// The cast relies on the first entry of method_8126 being the BlueprintRecipe. The recipe
		// is then encoded and decoded with the field_40585 registry access, and the category must
		// come back unchanged.
		BlueprintRecipe loaded = (BlueprintRecipe) h.server().method_3772().method_8126().iterator().next().comp_1933();
		assertEquals(class_7710.field_40251, loaded.method_45441());
		class_9129 buf = new class_9129(Unpooled.buffer(), class_5455.field_40585);
		BlueprintRecipe.Serializer.INSTANCE.method_56104().encode(buf, loaded);
		assertEquals(class_7710.field_40251, BlueprintRecipe.Serializer.INSTANCE.method_56104().decode(buf).method_45441());
	}

	@Test
	void giveBlueprintDebugDefaultsToAHundredBundlesAndZeroMeansDefault() {
		// With no argument and with 0 the command gives 100 bundles. The two blueprints are equal
		// and merge, so the list holds a single 100.
		h.chat("/giveblueprintdebug");
		h.chat("/giveblueprintdebug 0");
		assertEquals(List.of(100), blueprints().stream().map(BlueprintItem::getRequiredBundles).toList());
		assertEquals(2, blueprints().get(0).method_7947(), "both blueprints are alike and stack");
	}

	@Test
	void giveBlueprintDebugNamingAPlayerGivesOnlyThemAndNeedsAnOperator() {
		assertEquals(List.of("Gave debug blueprint to Player"), h.chat("/giveblueprintdebug Player 50"));
		assertEquals(List.of(50), blueprints().stream().map(BlueprintItem::getRequiredBundles).toList());

		// At permission level 0 the command gives nothing, and the count stays at the one
		// blueprint given as operator.
		h.setPermissionLevel(0);
		assertFalse(h.chat("/giveblueprintdebug 70").contains("Gave debug blueprint to Player"));
		assertEquals(1, blueprints().size());
	}

	@Test
	void fromTheConsoleWithoutAPlayerItAsksForOne() {
		// From the console, the form without a target answers with the error, while naming Player
		// gives to that player.
		assertEquals(List.of("This command must be run by a player or specify a player."), h.console("giveblueprintdebug"));
		assertEquals(List.of("Gave debug blueprint to Player"), h.console("giveblueprintdebug Player 30"));
		assertEquals(30, BlueprintItem.getRequiredBundles(blueprints().get(0)));
	}
}
