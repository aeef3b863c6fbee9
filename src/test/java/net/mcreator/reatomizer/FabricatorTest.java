/*
 * Drives the fabricator end to end through Host and checks the block entity, the client menu,
 * rendered lines, tooltips and chat messages. Each test starts from default config and a fresh
 * host, places a fabricator, opens it, and then moves bundles and blueprints with inventory
 * writes, menu clicks, hopper calls and ticks. The helpers share one layout: inventory indices 9
 * and 10 show up as menu slots 19 and 20, so items are written there and then clicked into the
 * fabricator. Call order matters: the output preview in slot 2 and the client's synced total only
 * change after h.tick.
 */
package net.mcreator.reatomizer;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.mcreator.reatomizer.block.entity.FabricatorBlockEntity;
import net.mcreator.reatomizer.client.gui.FabricatorGUIScreen;
import net.mcreator.reatomizer.config.ReatomizerConfig;
import net.mcreator.reatomizer.init.ReatomizerModItems;
import net.mcreator.reatomizer.item.BlueprintItem;
import net.mcreator.reatomizer.util.ItemStackNbtUtil;
import net.mcreator.reatomizer.world.inventory.FabricatorGUIMenu;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_9334;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

/** The fabricator's jobs through the stand-in host, then the rules they rest on. */
class FabricatorTest {
	static final String BUNDLE = "reatomizer:atom_bundle";
	static final class_2338 POS = new class_2338(0, 0, 2);
	/**
	 * These work out to 338 and 148, and every pixel position below is an offset from them; for
	 * example LEFT + 88, TOP + 31 is the point 426,179.
	 */
	static final int LEFT = (854 - 177) / 2, TOP = (480 - 184) / 2;
	static final class_1713 PICKUP = class_1713.field_7790, QUICK_MOVE = class_1713.field_7794;
	/**
	 * Replaced before each test by start(), so no state carries over between tests through this
	 * field.
	 */
	Host h;

	@BeforeEach
	void start() {
		// Runs before the host starts so each test reads the default multipliers; requiredBundles
		// changes rarityMultiplierEpic on the shared INSTANCE, and this reset keeps that change
		// from reaching later tests.
		ReatomizerConfig.applyDefaultsAndSave();
		h = Host.start();
	}

	// ---- helpers: only facade calls ----

	FabricatorBlockEntity fab(class_2338 pos) {
		// Gives whatever block entity the server world holds at pos; a null passes through the
		// cast, while a different type fails with ClassCastException.
		return (FabricatorBlockEntity) h.serverWorld().method_8321(pos);
	}

	/**
	 * Returns the server-side block entity; values synced to the client are read separately
	 * through clientMenu().
	 */
	FabricatorBlockEntity placeAndOpen(class_2338 pos) {
		h.hold(Host.stack("reatomizer:fabricator", 1));
		h.place(pos);
		h.use(pos);
		return fab(pos);
	}

	FabricatorGUIMenu clientMenu() {
		// The client player's open menu is where synced values such as getSyncedTotal() land, and
		// only after a tick.
		return (FabricatorGUIMenu) h.clientPlayer().field_7512;
	}

	class_1661 inv() {
		return h.player().method_31548();
	}

	/** Shift-clicks bundles into the open fabricator, at most 64 per click. */
	void deposit(int n) {
		// deposit(250) makes four shift-clicks of 64, 64, 64 and 58. Each round overwrites
		// inventory index 9, so whatever a click leaves behind is replaced rather than added to.
		for (; n > 0; n -= 64) {
			inv().method_5447(9, Host.stack(BUNDLE, Math.min(64, n)));
			h.click(19, 0, QUICK_MOVE);
		}
	}

	/** Blueprint(s) from /giveblueprintdebug, taken out of the player's inventory. */
	class_1799 debugBlueprint(int bundles) {
		h.chat("/giveblueprintdebug " + bundles);
		// Only indices 0 to 35 are searched. If the command put no blueprint there, the test fails
		// here instead of going on with an empty item.
		for (int i = 0; i < 36; i++)
			if (inv().method_5438(i).method_7909() == ReatomizerModItems.BLUEPRINT)
				return inv().method_5441(i);
		throw new AssertionError("no blueprint given");
	}

	/** A blueprint crafted from paper around the target. */
	class_1799 craftedBlueprint(class_1799 target) {
		class_1799[] grid = new class_1799[9];
		// Index 4 is the centre of the 3 by 3 grid, so the target is surrounded by eight paper.
		for (int i = 0; i < 9; i++)
			grid[i] = i == 4 ? target : Host.stack("minecraft:paper", 1);
		return h.craft(grid);
	}

	/** Puts the stack on the cursor (through inventory slot 10) and clicks it into menu slot `slot`. */
	void put(class_1799 stack, int slot) {
		// Whatever the target slot rejects stays on the cursor. The fabricate test clears such a
		// rejected paper by clicking slot 19.
		inv().method_5447(10, stack);
		h.click(20, 0, PICKUP);
		h.click(slot, 0, PICKUP);
	}

	void toggleFunnel() {
		// Clicks at 499,179, which is 10 pixels inside the button that render reports at LEFT +
		// 151, TOP + 21.
		h.mouseClick(LEFT + 151 + 10, TOP + 21 + 10, 0);
	}

	static String tooltipAt(List<String> lines) {
		// Gives an empty string when no tooltip was drawn, so an assertEquals on a missing tooltip
		// fails with a mismatch instead of an exception.
		return lines.stream().filter(l -> l.startsWith("tooltip ")).findFirst().orElse("");
	}

	// ---- jobs ----

	@Test
	void placeAndOpen_facingFollowsPlayerOffset_menuAndScreenKnowPosition() {
		h.hold(Host.stack("reatomizer:fabricator", 1));
		h.place(POS); // player is north of it: dz dominates
		assertEquals(class_2350.field_11035, h.serverWorld().method_8320(POS).method_11654(class_2383.field_11177));
		class_2338 east = new class_2338(3, 0, 1); // player is west of it: dx dominates
		h.hold(Host.stack("reatomizer:fabricator", 1));
		h.place(east);
		assertEquals(class_2350.field_11034, h.serverWorld().method_8320(east).method_11654(class_2383.field_11177));

		// Opens the first fabricator at POS; the client menu must then carry its coordinates 0, 0,
		// 2.
		h.use(POS);
		assertInstanceOf(FabricatorGUIMenu.class, h.player().field_7512);
		FabricatorGUIMenu menu = clientMenu();
		assertEquals(List.of(0, 0, 2), List.of(menu.x, menu.y, menu.z));
		assertInstanceOf(FabricatorGUIScreen.class, h.screen());
	}

	@Test
	void deposit_cursorShiftClickAndHopperAbsorbIntoHiddenCount() {
		FabricatorBlockEntity be = placeAndOpen(POS);
		// 64 bundles arrive on the cursor into slot 0, 30 by shift-click and 6 through a hopper
		// from above, which makes the 100 asserted below.
		inv().method_5447(9, Host.stack(BUNDLE, 64));
		h.click(19, 0, PICKUP);
		h.click(0, 0, PICKUP);
		inv().method_5447(9, Host.stack(BUNDLE, 30));
		h.click(19, 0, QUICK_MOVE);
		// The insert returns what was not accepted, so an empty result means all 6 were taken.
		assertTrue(h.hopperInsert(POS, class_2350.field_11036, Host.stack(BUNDLE, 6)).method_7960());

		assertEquals(100, be.getHiddenAtomCount());
		// Slot 0 stays empty because bundles only raise the hidden count.
		assertTrue(be.getStack(0).method_7960());
		assertTrue(h.player().field_7512.method_34255().method_7960());
		assertTrue(inv().method_5438(9).method_7960());
		// Before this tick the client menu still shows the old total.
		h.tick(1);
		assertEquals(100, clientMenu().getSyncedTotal());
	}

	@Test
	void withdraw_slot0PutsUpTo64OnCursor_nothingWhenEmpty() {
		FabricatorBlockEntity be = placeAndOpen(POS);
		// With nothing stored, a click on slot 0 must not put anything on the cursor.
		h.click(0, 0, PICKUP);
		assertTrue(h.player().field_7512.method_34255().method_7960());

		deposit(100);
		// One click takes 64 of the 100, so 36 remain on both the server and the client.
		h.click(0, 0, PICKUP);
		class_1799 cursor = h.player().field_7512.method_34255();
		assertEquals(ReatomizerModItems.ATOM_BUNDLE, cursor.method_7909());
		assertEquals(64, cursor.method_7947());
		assertEquals(36, be.getHiddenAtomCount());
		assertEquals(36, clientMenu().getSyncedTotal());
	}

	@Test
	void fabricate_previewThenTakeConsumesRequiredBundles() {
		FabricatorBlockEntity be = placeAndOpen(POS);
		// Two blueprints from the 250-bundle debug command.
		class_1799 two = debugBlueprint(250);
		two.method_7939(2);
		put(two, 1); // one each: slot 1 takes one, slot 3 the other
		h.click(3, 0, PICKUP);
		assertEquals(1, be.getStack(1).method_7947());
		assertEquals(1, be.getStack(3).method_7947());
		put(Host.stack("minecraft:paper", 1), 4); // blueprints only
		assertTrue(be.getStack(4).method_7960());
		// Puts the rejected paper from the cursor into inventory index 9, so the cursor is free
		// when slot 2 is taken later.
		h.click(19, 0, PICKUP);

		// 320 is at least 250, so the next tick puts the preview into slot 2 on the server and in
		// the client menu.
		deposit(320);
		h.tick(1);
		assertEquals(class_1802.field_22028, be.getStack(2).method_7909());
		assertEquals(class_1802.field_22028, clientMenu().method_7611(2).method_7677().method_7909());

		h.click(2, 0, PICKUP);
		assertEquals(class_1802.field_22028, h.player().field_7512.method_34255().method_7909());
		// 320 - 250 = 70 left after the take.
		assertEquals(70, be.getHiddenAtomCount());
		assertTrue(h.player().messages.contains("Fabricated successfully! Consumed 250 atom bundles"));
		h.tick(1);
		// 70 is below 250, so the next tick clears the preview.
		assertTrue(be.getStack(2).method_7960());
	}

	@Test
	void funnel_buttonTogglesIt_hopperBelowPullsOutput_reopenShowsState() {
		FabricatorBlockEntity be = placeAndOpen(POS);
		put(debugBlueprint(250), 1);
		deposit(250);
		// The funnel starts Off; the label comes from the block entity and is checked again after
		// reopening.
		assertTrue(h.render(0, 0).contains("button 'Off' active=true at " + (LEFT + 151) + "," + (TOP + 21)));
		toggleFunnel();
		assertTrue(be.isFunnelEnabled());
		assertTrue(h.render(0, 0).contains("button 'On' active=true at " + (LEFT + 151) + "," + (TOP + 21)));

		// With the first 250 this makes 500 stored.
		deposit(250);
		h.tick(1);
		h.click(2, 0, PICKUP); // a take by hand is charged once
		assertEquals(250, be.getHiddenAtomCount());
		assertEquals(class_1802.field_22028, h.player().field_7512.method_34255().method_7909());
		// The hand take left 250. This tick rebuilds the preview and the hopper below pulls it,
		// charging the other 250 and leaving 0.
		h.tick(1);
		assertEquals(class_1802.field_22028, h.hopperExtract(POS).method_7909());
		assertEquals(0, be.getHiddenAtomCount());

		h.closeScreen();
		// Reopening still shows On, so the funnel flag lives in the block entity, not in the
		// screen.
		h.use(POS);
		assertTrue(h.render(0, 0).contains("button 'On' active=true at " + (LEFT + 151) + "," + (TOP + 21)));
	}

	@Test
	void dropAndRestore_itemCarriesContentsAndPlacingRestoresThem() {
		placeAndOpen(POS);
		class_1799 atomizer = Host.stack("reatomizer:atomizer", 1);
		// One enchantment at level 4 still costs 600, so the 20 per enchantment does not grow with
		// the level.
		atomizer.method_7978(h.enchantment("minecraft:sharpness"), 4);
		class_1799 blueprint = craftedBlueprint(atomizer);
		put(blueprint.method_7972(), 1);
		deposit(600); // (100 + 20) x 5, epic
		toggleFunnel();
		h.closeScreen();

		// Breaking gives exactly one drop, the fabricator item with its contents.
		List<class_1799> drops = h.breakBlock(POS);
		assertEquals(1, drops.size());
		class_1799 item = drops.get(0);
		assertEquals(ReatomizerModItems.FABRICATOR, item.method_7909());
		// The stored tag holds the count, the funnel flag as 1 and a non-empty Items list.
		class_2487 tag = item.method_57824(class_9334.field_49628).method_57461().method_10562("BlockEntityTag");
		assertEquals(600, tag.method_10537("hiddenAtomCount"));
		assertEquals(1, tag.method_10537("funnelEnabled"));
		assertFalse(tag.method_10554("Items", 10).isEmpty());
		List<String> tooltip = h.tooltip(item);
		assertTrue(tooltip.contains("600 Atom Bundles"), tooltip::toString);
		assertTrue(tooltip.contains("1 Blueprints"), tooltip::toString);

		class_2338 other = new class_2338(2, 0, 2);
		h.hold(item);
		// Placed at 2,0,2, away from POS, to show the data moves with the item.
		h.place(other);
		FabricatorBlockEntity restored = fab(other);
		assertEquals(600, restored.getHiddenAtomCount());
		h.use(other);
		// The preview is only built after a tick, so the block is opened and ticked first.
		h.tick(1);
		// The output's class_9334.field_49633 component must equal the blueprint's, which ties the
		// preview to the crafted blueprint.
		assertEquals(blueprint.method_57824(class_9334.field_49633), restored.getStack(2).method_57824(class_9334.field_49633));
		h.click(2, 0, PICKUP);
		// The whole 600 is charged by the single take.
		assertEquals(0, restored.getHiddenAtomCount());
		assertTrue(h.player().messages.contains("Fabricated successfully! Consumed 600 atom bundles"), h.player().messages::toString);
	}

	@Test
	void persist_restartKeepsCountFunnelAndSlots() {
		FabricatorBlockEntity be = placeAndOpen(POS);
		put(debugBlueprint(250), 1);
		// A 250 blueprint in slot 1 and a 300 blueprint in slot 5.
		put(debugBlueprint(300), 5);
		deposit(250);
		toggleFunnel();
		h.tick(1);

		h.restart();
		FabricatorBlockEntity after = fab(POS);
		// A new block entity object after the restart, so the values below were read back from
		// saved data.
		assertNotSame(be, after);
		assertEquals(250, after.getHiddenAtomCount());
		assertTrue(after.isFunnelEnabled());
		assertEquals(250, BlueprintItem.getRequiredBundles(after.getStack(1)));
		assertEquals(300, BlueprintItem.getRequiredBundles(after.getStack(5)));
		// 250 stored meets the 250 blueprint but not the 300 one, and exactly one preview is drawn
		// at POS.
		assertEquals(List.of("0,0,2: item 'Netherite Chestplate' x1"), h.renderBlockEntities());
	}

	@Test
	void screen_labelsSlot0TotalAndSlotTooltips() {
		placeAndOpen(POS);
		deposit(1500);
		// The mouse at 396,179 is over slot 0, whose icon is drawn at 388,171. The icon shows x1
		// although 1500 are stored, and the tooltip gives the count as 1.5k.
		List<String> lines = h.render(LEFT + 58, TOP + 31);
		assertTrue(lines.contains("texture reatomizer:textures/screens/fabricator_gui.png present=true"), lines::toString);
		assertTrue(lines.stream().anyMatch(l -> l.startsWith("text 'Fabricator Menu' at " + (LEFT + 6) + "," + (TOP + 7))), lines::toString);
		assertTrue(lines.stream().anyMatch(l -> l.startsWith("text 'Auto' at " + (LEFT + 129) + "," + (TOP + 27))), lines::toString);
		assertTrue(lines.contains("item 'Atom Bundle' x1 at " + (LEFT + 50) + "," + (TOP + 23)), lines::toString);
		String tip = tooltipAt(lines);
		assertTrue(tip.contains("Atom Bundle Storage") && tip.contains("1.5k stored") && tip.contains("withdraw 64"), tip);

		// Each tooltip is reported at the mouse point: 338 + 88 = 426 and 148 + 31 = 179; 338 +
		// 119 = 457; 338 + 25 = 363 and 148 + 52 = 200.
		assertEquals("tooltip 'Blueprint' at 426,179", tooltipAt(h.render(LEFT + 88, TOP + 31)));
		assertEquals("tooltip 'Output' at 457,179", tooltipAt(h.render(LEFT + 119, TOP + 31)));
		assertEquals("tooltip 'Blueprint Storage' at 363,200", tooltipAt(h.render(LEFT + 25, TOP + 52)));
	}

	@Test
	void renderer_drawsOutputOnlyWithBlueprintAndOutput() {
		placeAndOpen(POS);
		put(debugBlueprint(250), 1);
		// One bundle short of 250, so nothing is drawn; one more bundle and a tick make the
		// preview appear.
		deposit(249);
		h.tick(1);
		assertEquals(List.of(), h.renderBlockEntities());
		deposit(1);
		h.tick(1);
		assertEquals(List.of("0,0,2: item 'Netherite Chestplate' x1"), h.renderBlockEntities());
	}

	// ---- rules ----

	@Test
	void cap_hiddenCountStopsAt9999() {
		FabricatorBlockEntity be = placeAndOpen(POS);
		// 156 rounds of 64 plus one of 6, which is 9990.
		deposit(9990);
		// 9999 - 9990 = 9 accepted, so 64 - 9 = 55 come back.
		assertEquals(55, h.hopperInsert(POS, class_2350.field_11036, Host.stack(BUNDLE, 64)).method_7947()); // hopper: 9 fit
		assertEquals(9999, be.getHiddenAtomCount());
		deposit(64); // shift-click at the cap
		assertEquals(64, inv().method_5438(9).method_7947());
		// Picks up the 64 left in index 9; slot 0 refuses them and the cursor keeps all 64.
		h.click(19, 0, PICKUP);
		h.click(0, 0, PICKUP); // cursor at the cap
		assertEquals(64, h.player().field_7512.method_34255().method_7947());
		assertEquals(9999, be.getHiddenAtomCount());
		h.tick(1);
		assertEquals(9999, clientMenu().getSyncedTotal());

		be.addHiddenAtoms(30001); // a restored store past what a short holds
		h.tick(1);
		// addHiddenAtoms skips the 9999 cap: 9999 + 30001 = 40000 reaches the client intact, above
		// the 32767 a short can hold.
		assertEquals(40000, clientMenu().getSyncedTotal());
	}

	@Test
	void removedFabricatorTakesItsBlockEntityAlong() {
		placeAndOpen(POS);
		h.closeScreen();
		h.serverWorld().method_8650(POS, false);
		// Once the block at POS is gone, the world has no block entity there either.
		assertNull(h.serverWorld().method_8321(POS));
	}

	@Test
	void itemDataHelpers_readComponentsAndKeepThemOnARoundTrip() {
		class_1799 stack = Host.stack("minecraft:paper", 3);
		ItemStackNbtUtil.getOrCreateTag(stack).method_10569("k", 5);
		assertEquals(5, ItemStackNbtUtil.readTag(stack).method_10550("k"));
		stack.method_57379(class_9334.field_49631, class_2561.method_43470("Named"));
		// Name and custom tag both survive one serialize and deserialize round trip.
		class_1799 back = ItemStackNbtUtil.deserializeItemStack(ItemStackNbtUtil.serializeItemStack(stack));
		assertEquals("Named", back.method_7964().getString());
		assertEquals(5, ItemStackNbtUtil.readTag(back).method_10550("k"));

		class_1799 chestplate = Host.stack("minecraft:netherite_chestplate", 1);
		chestplate.method_7978(h.enchantment("minecraft:sharpness"), 3);
		assertEquals(1, ItemStackNbtUtil.countEnchantments(chestplate));
		assertEquals("minecraft:sharpness=3", ItemStackNbtUtil.getEnchantmentsTooltip(chestplate));
	}

	/** The preview appears at exactly `required` stored bundles and not one below. */
	void assertRequired(class_2338 pos, class_1799 blueprint, int required) {
		// Each call places a new fabricator, so every call needs its own position.
		FabricatorBlockEntity be = placeAndOpen(pos);
		put(blueprint, 1);
		// Stops one bundle short and then adds one, so the preview must switch exactly at
		// required.
		deposit(required - 1);
		h.tick(1);
		assertTrue(be.getStack(2).method_7960(), () -> "preview below " + required);
		deposit(1);
		h.tick(1);
		assertFalse(be.getStack(2).method_7960(), () -> "no preview at " + required);
	}

	@Test
	void requiredBundles_enchantmentsAndConfiguredRarity() {
		class_1799 chestplate = Host.stack("minecraft:netherite_chestplate", 1);
		chestplate.method_7978(h.enchantment("minecraft:sharpness"), 1);
		assertRequired(POS, craftedBlueprint(chestplate), 120); // (100 + 20 x 1) x 1

		// Changes the shared config for the rest of this test only; start() restores the defaults.
		ReatomizerConfig.INSTANCE.rarityMultiplierEpic = 2;
		assertRequired(new class_2338(-2, 0, 2), craftedBlueprint(Host.stack("reatomizer:fabricator", 1)), 200); // 100 x epic 2
	}

	@Test
	void failure_takeWithTooFewBundlesTellsPlayer() {
		FabricatorBlockEntity be = placeAndOpen(POS);
		put(debugBlueprint(250), 1);
		deposit(250);
		h.tick(1);
		assertFalse(be.getStack(2).method_7960());
		h.click(0, 0, PICKUP); // withdraw 64 before the next tick refreshes the preview
		// Drops the 64 withdrawn bundles into inventory index 9 so the cursor is free to take slot
		// 2.
		h.click(19, 0, PICKUP);
		h.click(2, 0, PICKUP);
		assertTrue(h.player().messages.contains("Fabrication failed - insufficient resources or invalid output"), h.player().messages::toString);
		// 250 - 64 = 186, and the failed take charged nothing.
		assertEquals(186, be.getHiddenAtomCount());
	}

	@Test
	void funnel_atMostOnePullPer20Ticks_nothingFromBelowWhenOff() {
		FabricatorBlockEntity be = placeAndOpen(POS);
		put(debugBlueprint(250), 1);
		// 500 stored, enough for two outputs, with the funnel still off.
		deposit(500);
		h.tick(1);
		assertTrue(h.hopperExtract(POS).method_7960());
		assertEquals(500, be.getHiddenAtomCount());

		toggleFunnel();
		// The first pull after turning the funnel on succeeds at once and charges 250.
		assertFalse(h.hopperExtract(POS).method_7960());
		// 19 ticks bring the preview back, but the pull is refused until the 20th tick, when the
		// last 250 go.
		h.tick(19);
		assertFalse(be.getStack(2).method_7960());
		assertTrue(h.hopperExtract(POS).method_7960());
		assertEquals(250, be.getHiddenAtomCount());
		h.tick(1);
		assertFalse(h.hopperExtract(POS).method_7960());
		assertEquals(0, be.getHiddenAtomCount());
	}

	@Test
	void tooltip_countsHiddenBundlesAndBlueprintsInSlot1And14To17Only() {
		placeAndOpen(POS);
		put(debugBlueprint(250), 1);
		put(debugBlueprint(250), 3);
		// The blueprints in slots 1 and 14 are counted and the one in slot 3 is not, which gives
		// 2.
		put(debugBlueprint(250), 14);
		deposit(40);
		h.closeScreen();
		List<String> tooltip = h.tooltip(h.breakBlock(POS).get(0));
		assertTrue(tooltip.containsAll(List.of("40 Atom Bundles", "2 Blueprints")), tooltip::toString);
		// A fresh item without stored data still lists both lines, with zeros.
		List<String> plain = h.tooltip(Host.stack("reatomizer:fabricator", 1));
		assertTrue(plain.containsAll(List.of("0 Atom Bundles", "0 Blueprints")), plain::toString);
	}
}
