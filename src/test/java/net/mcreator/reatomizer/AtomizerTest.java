/*
 * Tests the atomizer end to end through Host, which runs a server and a client together. Before
 * each test the config is reset to its defaults, and a player standing at (0.5, 0, 3.5) with yaw
 * 180 places an atomizer at (0, 0, 2). The tests then drive the atomizer by menu clicks, hopper
 * calls, direct slot writes and ticks, and check conversion timing, the output rules,
 * shift-clicks, hopper sides, saving, rendering, blacklists and the room check on the output.
 */
package net.mcreator.reatomizer;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.mcreator.reatomizer.block.entity.AtomizerBlockEntity;
import net.mcreator.reatomizer.client.gui.AtomizerGUIScreen;
import net.mcreator.reatomizer.config.ReatomizerConfig;
import net.mcreator.reatomizer.init.ReatomizerModItems;
import net.mcreator.reatomizer.world.inventory.AtomizerGUIMenu;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class AtomizerTest {
	/**
	 * These are aliases for the two click types that h.click receives, so each call below reads by
	 * its name.
	 */
	private static final class_1713 PICKUP = class_1713.field_7790, QUICK_MOVE = class_1713.field_7794;
	private final class_2338 pos = new class_2338(0, 0, 2);
	private Host h;

	@BeforeEach
	void start() {
		// Tests change ReatomizerConfig.INSTANCE directly (blacklists, atomBundlesPerItem), so
		// resetting it and the file here keeps one test's changes out of the next.
		ReatomizerConfig.applyDefaultsAndSave();
		h = Host.start();
		h.moveTo(0.5, 0, 3.5, 180);
		h.hold(Host.stack("reatomizer:atomizer", 1));
		h.place(pos);
	}

	private AtomizerBlockEntity atomizer() {
		return (AtomizerBlockEntity) h.serverWorld().method_8321(pos);
	}

	/**
	 * This writes straight into the block entity, bypassing the menu and the hopper insertion
	 * rules.
	 */
	private void fill(int slot, String item, int count) {
		atomizer().method_5447(slot, Host.stack(item, count));
	}

	@Test
	void placingFacesThePlayer() {
		assertEquals(class_2350.field_11035, h.serverWorld().method_8320(pos).method_11654(class_2383.field_11177));
		// Placing uses up the single atomizer that was held.
		assertTrue(h.player().method_6047().method_7960());
	}

	@Test
	void rightClickOpensTheMenuOnBothSides() {
		h.use(pos);
		AtomizerGUIMenu server = assertInstanceOf(AtomizerGUIMenu.class, h.player().field_7512);
		// Menu slot 12 is backed by the placed block entity itself, so reads through the menu and
		// through atomizer() agree.
		assertSame(atomizer(), server.method_7611(12).field_7871);
		assertInstanceOf(AtomizerGUIScreen.class, h.screen());
		AtomizerGUIMenu client = (AtomizerGUIMenu) h.clientPlayer().field_7512;
		assertEquals(List.of(0, 0, 2), List.of(client.x, client.y, client.z));
		assertEquals(51, client.field_7761.size());
	}

	@Test
	void itemsTurnIntoAtomBundlesOnePerSecond() {
		h.use(pos);
		// Three paper go into player inventory slot 9, which the menu shows as slot 15. The first
		// click picks them up and the second puts them down on input slot 0.
		h.player().method_31548().method_5447(9, Host.stack("minecraft:paper", 3));
		h.click(15, 0, PICKUP);
		h.click(0, 0, PICKUP);
		// With the default of one bundle per item, one paper is converted every 20 ticks. After 40
		// ticks 3 − 2 = 1 paper is left, and 20 ticks later the input is empty and the output
		// holds 3 bundles.
		h.tick(40);
		assertEquals(1, atomizer().method_5438(0).method_7947());
		h.tick(20);
		assertTrue(atomizer().method_5438(0).method_7960());
		assertEquals(3, atomizer().method_5438(12).method_7947());
		// Reading slot 12 from the client's menu checks that the server's output reached the
		// client.
		class_1799 shown = h.clientPlayer().field_7512.method_7611(12).method_7677();
		assertSame(ReatomizerModItems.ATOM_BUNDLE, shown.method_7909());
		assertEquals(3, shown.method_7947());
	}

	@Test
	void bundlesAreTakenFromTheOutputAndShiftClicksMoveBetweenInventories() {
		fill(12, "reatomizer:atom_bundle", 5);
		fill(0, "minecraft:paper", 4);
		h.use(pos);
		// The first click lifts all 5 bundles onto the cursor. The second click, on the now empty
		// output with a full cursor, places nothing, so the output only gives items and never
		// takes them.
		h.click(12, 0, PICKUP);
		assertEquals(5, h.player().field_7512.method_34255().method_7947());
		h.click(12, 0, PICKUP);
		assertTrue(atomizer().method_5438(12).method_7960());
		assertEquals(5, h.player().field_7512.method_34255().method_7947());

		// Shift-clicking input slot 0 sends its 4 paper to player inventory slot 8. Shift-clicking
		// menu slot 50, where they now sit, moves them back into input slot 0.
		h.click(0, 0, QUICK_MOVE);
		assertTrue(atomizer().method_5438(0).method_7960());
		assertEquals(4, h.player().method_31548().method_5438(8).method_7947());
		h.click(50, 0, QUICK_MOVE);
		assertEquals(4, atomizer().method_5438(0).method_7947());
	}

	@Test
	void hoppersFeedTheInputsAndDrainTheOutputFromBelow() {
		// Each face is checked separately. The field_11036 face accepts paper into slot 0, the
		// field_11043 face puts a blueprint into slot 1, and the field_11033 face refuses all 3
		// paper and returns them.
		assertTrue(h.hopperInsert(pos, class_2350.field_11036, Host.stack("minecraft:paper", 2)).method_7960());
		assertTrue(h.hopperInsert(pos, class_2350.field_11043, Host.stack("reatomizer:blueprint", 1)).method_7960());
		assertEquals(2, atomizer().method_5438(0).method_7947());
		assertSame(ReatomizerModItems.BLUEPRINT, atomizer().method_5438(1).method_7909());
		assertEquals(3, h.hopperInsert(pos, class_2350.field_11033, Host.stack("minecraft:paper", 3)).method_7947());

		// Extraction gets nothing from an empty output. With 2 bundles it takes one at a time,
		// leaves 1, and never touches the inputs.
		assertTrue(h.hopperExtract(pos).method_7960());
		fill(12, "reatomizer:atom_bundle", 2);
		assertEquals(1, h.hopperExtract(pos).method_7947());
		assertEquals(1, atomizer().method_5438(12).method_7947());
		assertEquals(2, atomizer().method_5438(0).method_7947());
	}

	@Test
	void slotsSurviveARestart() {
		fill(3, "minecraft:paper", 7);
		fill(12, "reatomizer:atom_bundle", 9);
		// The restart reloads the world from disk, so both the input and the output counts must
		// have been saved and read back.
		h.restart();
		assertEquals(7, atomizer().method_5438(3).method_7947());
		assertEquals(9, atomizer().method_5438(12).method_7947());
	}

	@Test
	void theScreenDrawsItsTextureLabelsAndTooltipsAndEscapeCloses() {
		fill(0, "minecraft:paper", 1);
		h.use(pos);
		// The tick comes before rendering because the 'Paper' tooltip is read from the client's
		// copy of slot 0.
		h.tick(1);
		// The 176x166 panel is centred on an 854x480 window, giving left 339 and top 157. That
		// puts the title at 345,165 and the empty text at 368,228, and the hover points are
		// 349,192 and 369,192.
		int left = (854 - 176) / 2, top = (480 - 166) / 2;
		List<String> drawn = h.render(0, 0);
		assertTrue(drawn.contains("texture reatomizer:textures/screens/atomizer_gui.png present=true"), drawn::toString);
		assertTrue(drawn.stream().anyMatch(l -> l.startsWith("text 'Atomizer Menu' at " + (left + 6) + "," + (top + 8))));
		assertTrue(drawn.stream().anyMatch(l -> l.startsWith("text '' at " + (left + 29) + "," + (top + 71))));
		assertTrue(h.render(left + 10, top + 35).stream().anyMatch(l -> l.startsWith("tooltip 'Paper'")));
		assertTrue(h.render(left + 30, top + 35).stream().anyMatch(l -> l.startsWith("tooltip 'Drop items in'")));

		// The key press is reported as handled, the screen closes, and the server-side open menu
		// falls back to the player's own field_7498.
		assertTrue(h.key(256));
		assertNull(h.screen());
		assertSame(h.player().field_7498, h.player().field_7512);
	}

	@Test
	void blacklistedItemsAndBundlesAreLeftAloneAndTheLowestEligibleSlotGoesFirst() {
		// Paper is blacklisted, so slot 0 is skipped, and bundles in slot 1 are never converted.
		// Of the two blueprints, slot 5 is the lowest eligible slot and goes first. One 20-tick
		// run then leaves slot 7 untouched and puts 1 bundle in the output.
		ReatomizerConfig.INSTANCE.atomizerBlacklist.add("minecraft:paper");
		fill(0, "minecraft:paper", 1);
		fill(1, "reatomizer:atom_bundle", 1);
		fill(5, "reatomizer:blueprint", 1);
		fill(7, "reatomizer:blueprint", 1);
		h.tick(20);
		assertEquals(1, atomizer().method_5438(0).method_7947());
		assertEquals(1, atomizer().method_5438(1).method_7947());
		assertTrue(atomizer().method_5438(5).method_7960());
		assertEquals(1, atomizer().method_5438(7).method_7947());
		assertEquals(1, atomizer().method_5438(12).method_7947());
	}

	@Test
	void nothingIsConsumedWhileTheOutputLacksRoomForAWholeRun() {
		// With 8 bundles per item, an output of 60 + 8 = 68 would exceed 64, so the paper is kept.
		// At 56 the run gives 56 + 8 = 64, which fits exactly.
		ReatomizerConfig.INSTANCE.atomBundlesPerItem = 8;
		fill(12, "reatomizer:atom_bundle", 60);
		fill(0, "minecraft:paper", 1);
		h.tick(20);
		assertEquals(1, atomizer().method_5438(0).method_7947());
		assertEquals(60, atomizer().method_5438(12).method_7947());
		fill(12, "reatomizer:atom_bundle", 56);
		h.tick(20);
		assertTrue(atomizer().method_5438(0).method_7960());
		assertEquals(64, atomizer().method_5438(12).method_7947());
	}

	@Test
	void zeroBundlesPerItemStopsTheAtomizer() {
		// At zero bundles per item nothing is consumed, even after 40 ticks, and the output stays
		// empty.
		ReatomizerConfig.INSTANCE.atomBundlesPerItem = 0;
		fill(0, "minecraft:paper", 1);
		h.tick(40);
		assertEquals(1, atomizer().method_5438(0).method_7947());
		assertTrue(atomizer().method_5438(12).method_7960());
	}

	@Test
	void automationMergesFirstAndNeverFillsTheOutput() {
		// The inserted paper merges into slot 4, making 1 + 2 = 3, rather than filling the empty
		// slot 0. A bundle inserted from the other face goes into input slot 0 and leaves the
		// output at 1.
		fill(4, "minecraft:paper", 1);
		fill(12, "reatomizer:atom_bundle", 1);
		assertTrue(h.hopperInsert(pos, class_2350.field_11043, Host.stack("minecraft:paper", 2)).method_7960());
		assertEquals(3, atomizer().method_5438(4).method_7947(), "an empty slot waits while slot 4 can merge");
		assertTrue(atomizer().method_5438(0).method_7960());
		assertTrue(h.hopperInsert(pos, class_2350.field_11036, Host.stack("reatomizer:atom_bundle", 1)).method_7960());
		assertEquals(1, atomizer().method_5438(12).method_7947());
		assertSame(ReatomizerModItems.ATOM_BUNDLE, atomizer().method_5438(0).method_7909());
	}
}
