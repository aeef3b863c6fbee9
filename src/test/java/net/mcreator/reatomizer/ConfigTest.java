/*
 * Tests the config through Host on an 854x480 client. Each test resets config/reatomizer.json to
 * the defaults, then either writes the file and runs reatomizerreload or drives the config screen
 * with clicks and typing at fixed coordinates and searches the rendered lines. The job tests
 * follow each feature end to end: rewriting a missing file, the reload hook, the screen, values
 * reaching the blocks, and the start-up log. The rule tests pin clamping, malformed files, the
 * server's range and permission checks, the multiplier JSON and the screen's validation.
 */
package net.mcreator.reatomizer;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.mcreator.reatomizer.block.entity.AtomizerBlockEntity;
import net.mcreator.reatomizer.block.entity.FabricatorBlockEntity;
import net.mcreator.reatomizer.config.ReatomizerConfig;
import net.mcreator.reatomizer.init.ReatomizerModItems;
import net.mcreator.reatomizer.item.BlueprintItem;
import net.mcreator.reatomizer.network.ConfigSyncMessage;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_437;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Config: one test per job, then the rules they rest on. */
class ConfigTest {
	private static final Path FILE = Path.of("config/reatomizer.json");
	/**
	 * The order of KEYS must match the low, high and loaded arrays in the clamp test, since index
	 * i pairs them.
	 */
	private static final String[] KEYS = { "atomBundlesPerItem", "atomBundlesToFabricate", "atomBundlesPerEnchant",
			"rarityMultiplierCommon", "rarityMultiplierUncommon", "rarityMultiplierRare", "rarityMultiplierEpic" };
	// Config screen on the 854x480 client: number fields (x, y), bottom buttons (x, at y 384).
	private static final int BUNDLE_X = 284, RARITY_X = 613, ROW1 = 65, ROW2 = 87, ROW3 = 109, ROW4 = 131;
	/**
	 * These are the x positions of the bottom buttons; press clicks 10 to the right of each, at y
	 * 390, inside buttons that start at y 384.
	 */
	private static final int OPEN_FILE = 215, SAVE = 323, BACK = 431, DEFAULTS = 539;
	private static final String RELOADED = "Reatomizer config reloaded.";

	private Host h;

	@BeforeEach
	void start() {
		ReatomizerConfig.applyDefaultsAndSave();
		h = Host.start();
	}

	// ---- jobs ----

	@Test
	void job1_missingFileIsWrittenWithDefaultsAndMissingBlacklistsGetDefaults() throws IOException {
		// Without a file, the reload writes a new one with every default, such as
		// atomBundlesToFabricate 100 and minecraft:jigsaw in the blueprint blacklist.
		Files.delete(FILE);
		h.console("reatomizerreload");
		assertEquals(100, file().get("atomBundlesToFabricate").getAsInt());
		assertTrue(file().getAsJsonArray("blueprintBlacklist").contains(new JsonPrimitive("minecraft:jigsaw")));

		// A file holding only atomBundlesPerItem keeps 7, and both blacklists get their defaults,
		// 9 blueprint entries and 6 atomizer entries, which are saved to the file.
		reload("{\"atomBundlesPerItem\": 7}");
		assertEquals(7, ReatomizerConfig.INSTANCE.atomBundlesPerItem);
		assertEquals(9, ReatomizerConfig.INSTANCE.blueprintBlacklist.size());
		assertEquals(6, file().getAsJsonArray("atomizerBlacklist").size());
	}

	@Test
	void job2_reloadCommandLoadsTheEditedFileThroughTheTextHookFirst() throws IOException {
		Files.writeString(FILE, "{\"atomBundlesPerItem\": 4, \"rarityMultiplierEpic\": 500}");
		// One answer only: the hook handled it and the dispatcher's command did not run as well.
		assertEquals(List.of(RELOADED), h.chat("/reatomizerreload"));
		assertEquals(4, ReatomizerConfig.INSTANCE.atomBundlesPerItem);
		// The 500 written to the file is clamped to 100, the multiplier ceiling used in the clamp
		// test.
		assertEquals(100, ReatomizerConfig.INSTANCE.rarityMultiplierEpic);

		// The dispatcher's literal is case-sensitive; only the text hook knows this spelling.
		Files.writeString(FILE, "{\"atomBundlesPerItem\": 6}");
		// The padding spaces and mixed case are accepted by the text hook.
		assertEquals(List.of(RELOADED), h.console(" ReatomizerReload "));
		assertEquals(6, ReatomizerConfig.INSTANCE.atomBundlesPerItem);
	}

	@Test
	void job3_configScreenShowsSavesResetsEditsListsAndReturns() throws IOException {
		class_437 first = h.openConfigScreen();
		// The first screen is kept so that closing the second one at the end can be checked to
		// return to it.
		h.openConfigScreen(); // opened over the first one, which is its parent
		// The defaults show 100 in bundle row 2 (to fabricate) and 5 in rarity row 4 (epic).
		assertTrue(drawn("textfield '100' focused=false at 284,87"));
		assertTrue(drawn("textfield '5' focused=false at 613,131"));

		set(BUNDLE_X, ROW3, "35");
		// Saving writes 35 to atomBundlesPerEnchant in bundle row 3. The Defaults button then
		// resets only the fields, and the file still holds 35 until the next save.
		press(SAVE);
		assertTrue(drawn("text 'Server saved config: "));
		assertTrue(drawn("textfield '35' focused=false at 284,109"));
		assertEquals(35, file().get("atomBundlesPerEnchant").getAsInt());

		press(DEFAULTS);
		assertTrue(drawn("textfield '20' focused=false at 284,109"));
		assertEquals(35, file().get("atomBundlesPerEnchant").getAsInt());

		// Each add writes the file at once. A second add of the same id is refused with a message,
		// and the X at 690,200 removes the first entry.
		addToAtomizerBlacklist("minecraft:paper");
		assertTrue(file().getAsJsonArray("atomizerBlacklist").contains(new JsonPrimitive("minecraft:paper")));
		addToAtomizerBlacklist("minecraft:paper");
		assertTrue(drawn("Already in atomizer blacklist!"));
		h.mouseClick(690, 200, 0); // X of the first atomizer entry, minecraft:air
		assertFalse(file().getAsJsonArray("atomizerBlacklist").contains(new JsonPrimitive("minecraft:air")));

		// The scroll returns true. With nine blueprint entries and four shown, one step down shows
		// entries 2 to 5.
		assertTrue(h.scroll(150, 210, -1)); // nine blueprint entries, four shown
		assertTrue(drawn("text '(2-5 of 9)'"));

		press(OPEN_FILE);
		assertTrue(drawn("'Failed to open file on this platform.'")); // no desktop here to open it

		h.key(256);
		assertSame(first, h.screen());
		press(BACK);
		assertNull(h.screen());
	}

	@Test
	void job4_savedValuesDriveTheAtomizerTheFabricatorAndTheBlacklists() {
		// Before blacklisting, the chestplate does craft a blueprint, so the empty result at the
		// end is caused by the saved blacklist.
		assertFalse(h.craft(grid("minecraft:netherite_chestplate")).method_7960());
		h.openConfigScreen();
		set(BUNDLE_X, ROW1, "3");
		set(BUNDLE_X, ROW2, "50");
		set(RARITY_X, ROW1, "2");
		// The save sends atomBundlesPerItem 3, atomBundlesToFabricate 50 and common multiplier 2.
		press(SAVE);
		// The blueprint blacklist input is at 120,185, and its Add button is at 370,185.
		h.mouseClick(120, 185, 0);
		h.type("minecraft:netherite_chestplate");
		h.mouseClick(370, 185, 0); // blueprint blacklist's Add
		addToAtomizerBlacklist("minecraft:netherite_chestplate");

		class_2338 pos = new class_2338(2, 0, 0);
		h.hold(Host.stack("reatomizer:atomizer", 1));
		h.place(pos);
		h.use(pos);
		AtomizerBlockEntity atomizer = (AtomizerBlockEntity) h.serverWorld().method_8321(pos);
		atomizer.method_5447(0, Host.stack("minecraft:netherite_chestplate", 1));
		atomizer.method_5447(1, Host.stack("minecraft:paper", 1));
		// In one 20-tick run the blacklisted chestplate in slot 0 is skipped, and the paper in
		// slot 1 becomes 3 bundles.
		h.tick(20);
		class_1799 out = atomizer.method_5438(12);
		assertSame(ReatomizerModItems.ATOM_BUNDLE, out.method_7909());
		assertEquals(3, out.method_7947());
		assertEquals(1, atomizer.method_5438(0).method_7947()); // blacklisted, left alone
		assertTrue(atomizer.method_5438(1).method_7960());

		class_2338 fabPos = new class_2338(4, 0, 0);
		h.hold(Host.stack("reatomizer:fabricator", 1));
		h.place(fabPos);
		FabricatorBlockEntity fabricator = (FabricatorBlockEntity) h.serverWorld().method_8321(fabPos);
		fabricator.method_5447(1, BlueprintItem.createBlueprintFrom(Host.stack("minecraft:paper", 1), 0));
		// One tick lets the fabricator work out its requirement from the saved values before it is
		// read.
		h.tick(1);
		assertEquals(100, fabricator.getComputedRequired()); // 50 bundles x common multiplier 2

		assertTrue(h.craft(grid("minecraft:netherite_chestplate")).method_7960());
	}

	@Test
	void job5_serverStartLogsTheBlueprintRecipeCount() throws IOException {
		Path log = Path.of("logs/latest.log");
		// Recording the size first means only lines written by this extra start are searched.
		int before = (int) Files.size(log);
		Host.start();
		byte[] all = Files.readAllBytes(log);
		String added = new String(Arrays.copyOfRange(all, before, all.length), StandardCharsets.UTF_8);
		assertTrue(added.contains("[Reatomizer] BlueprintRecipe instances found: 1"), added);
	}

	// ---- rules ----

	@Test
	void loadClampsEveryValueAtEachBoundAndSavesItClamped() throws IOException {
		// The bundle keys are bounded by 0 and 1,000,000, and the multipliers by 1 and 100.
		// Out-of-range values clamp, so −1 becomes 0, 0 becomes 1 and 1,000,001 becomes 1,000,000.
		// Values at a bound stay. Both the loaded fields and the rewritten file must match.
		int[] low = { 0, 0, 0, 1, 1, 1, 1 };
		int[] high = { 1_000_000, 1_000_000, 1_000_000, 100, 100, 100, 100 };
		int[][][] cases = { // written, expected
				{ { -1, -1, -1, 0, 0, 0, 0 }, low }, { low, low },
				{ { 1_000_001, 1_000_001, 1_000_001, 101, 101, 101, 101 }, high }, { high, high } };
		for (int[][] c : cases) {
			StringBuilder json = new StringBuilder("{");
			for (int i = 0; i < KEYS.length; i++)
				json.append(i == 0 ? "" : ",").append('"').append(KEYS[i]).append("\":").append(c[0][i]);
			assertEquals(List.of(RELOADED), reload(json.append('}').toString()));
			ReatomizerConfig cfg = ReatomizerConfig.INSTANCE;
			int[] loaded = { cfg.atomBundlesPerItem, cfg.atomBundlesToFabricate, cfg.atomBundlesPerEnchant,
					cfg.rarityMultiplierCommon, cfg.rarityMultiplierUncommon, cfg.rarityMultiplierRare, cfg.rarityMultiplierEpic };
			int[] saved = new int[KEYS.length];
			for (int i = 0; i < KEYS.length; i++)
				saved[i] = file().get(KEYS[i]).getAsInt();
			assertArrayEquals(c[1], loaded, json.toString());
			assertArrayEquals(c[1], saved, json.toString());
		}
	}

	@Test
	void malformedFileIsKeptAndTheReloadReportsTheError() throws IOException {
		// A valid file is loaded first, so there is a known value, 9, that the failed reload must
		// keep.
		reload("{\"atomBundlesPerItem\": 9, \"atomizerBlacklist\": []}");
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// Standard error is captured because the failure is logged there, and it is restored in
		// finally even if the reload throws.
		System.setErr(new PrintStream(captured, true));
		List<String> answer;
		try {
			answer = reload("{\"atomBundlesPerItem\": 9,");
		} finally {
			System.setErr(err);
		}
		assertEquals(1, answer.size());
		assertTrue(answer.get(0).startsWith("Failed to reload Reatomizer config: "), answer::toString);
		assertTrue(captured.toString().contains("[Reatomizer] Failed to load config"), captured.toString());
		// A failed parse keeps the previous values and leaves the broken text on disk unchanged
		// instead of rewriting it.
		assertEquals(9, ReatomizerConfig.INSTANCE.atomBundlesPerItem);
		assertEquals("{\"atomBundlesPerItem\": 9,", Files.readString(FILE));
	}

	@Test
	void serverRefusesOutOfRangeRequestsAndPlayersBelowOperator() {
		h.openConfigScreen();
		// The first value, −1, is out of range, so the server refuses the whole request and
		// atomBundlesPerItem stays at its default of 1.
		ClientPlayNetworking.send(new ConfigSyncMessage(-1, 100, 20, false, false, ""));
		h.tick(1);
		assertTrue(drawn("text 'Server save failed: Validation failed: values out of allowed range'"));
		assertEquals(1, ReatomizerConfig.INSTANCE.atomBundlesPerItem);

		// A valid 7 is still refused when the multiplier text carries rCommon 101.
		ClientPlayNetworking.send(new ConfigSyncMessage(7, 100, 20, false, false, "{\"rCommon\":101}"));
		h.tick(1);
		assertTrue(drawn("text 'Server save failed: Validation failed: values out of allowed range'"));
		assertEquals(1, ReatomizerConfig.INSTANCE.atomBundlesPerItem);

		// Below operator level the same Save is denied before any value is checked.
		h.setPermissionLevel(0);
		press(SAVE);
		assertTrue(drawn("text 'Server save failed: Permission denied: operator required'"));
	}

	@Test
	void rarityMultipliersTravelAsJsonTextBothWays() {
		h.openConfigScreen();
		set(RARITY_X, ROW1, "7");
		set(RARITY_X, ROW4, "9");
		// Uncommon and rare were not edited, so their defaults 2 and 3 come back beside the typed
		// 7 and 9.
		press(SAVE);
		// The server's answer is built from the multipliers it parsed out of the request's text.
		assertTrue(drawn("text 'Server saved config: {\"rCommon\":7,\"rUncommon\":2,\"rRare\":3,\"rEpic\":9}'"));
	}

	@Test
	void screenValidationDisablesSaveAndReddensTheLabelOutsideTheRange() {
		h.openConfigScreen();
		// The letter is not accepted in a number field, and the field keeps '1'.
		h.mouseClick(BUNDLE_X + 5, ROW1 + 5, 0);
		h.type("x");
		assertTrue(drawn("textfield '1' focused=true at 284,65"));

		// A valid value draws the label in 0xFFFFFFFF and enables Save, while an invalid one draws
		// 0xFFFF8080 and disables it. The steps test each side of 1..100 and of 1,000,000.
		String common = "text 'Rarity multiplier (common):' at 433,68 color ";
		String perItem = "text 'Atom bundles per item:' at 114,68 color ";
		String[][] steps = { // field x, text, label, valid
				{ "R", "0", common, "false" }, { "R", "1", common, "true" }, { "R", "101", common, "false" },
				{ "R", "100", common, "true" }, { "B", "1000001", perItem, "false" }, { "B", "1000000", perItem, "true" } };
		for (String[] s : steps) {
			set(s[0].equals("R") ? RARITY_X : BUNDLE_X, ROW1, s[1]);
			boolean valid = Boolean.parseBoolean(s[3]);
			List<String> lines = h.render(0, 0);
			assertTrue(lines.contains(s[2] + (valid ? "0xFFFFFFFF" : "0xFFFF8080")), s[1] + " " + lines);
			assertTrue(lines.stream().anyMatch(l -> l.startsWith("button 'Save' active=" + valid)), s[1]);
		}
	}

	// ---- helpers ----

	/** Focuses the text field at (x, y), clears it with backspace and types the text. */
	private void set(int x, int y, String text) {
		// The 5-pixel offset puts the click inside the field at (x, y).
		h.mouseClick(x + 5, y + 5, 0);
		// Ten presses are enough for any value used here, the longest being the 7 characters of
		// "1000001".
		for (int i = 0; i < 10; i++)
			h.key(259);
		h.type(text);
	}

	/** Clicks a bottom button and lets the server's answer come back. */
	private void press(int x) {
		h.mouseClick(x + 10, 390, 0);
		// Without this tick the server's answer would not yet be in the rendered lines.
		h.tick(1);
	}

	private void addToAtomizerBlacklist(String id) {
		h.mouseClick(440, 185, 0);
		h.type(id);
		h.mouseClick(690, 185, 0);
	}

	private boolean drawn(String part) {
		return h.render(0, 0).stream().anyMatch(l -> l.contains(part));
	}

	private List<String> reload(String json) throws IOException {
		// The file is written and the console's reply lines are returned, so callers can check the
		// answer.
		Files.writeString(FILE, json);
		return h.console("reatomizerreload");
	}

	private static JsonObject file() throws IOException {
		return JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
	}

	/**
	 * Unlike BlueprintTest's grid, every slot holds a single item and the ring is always paper.
	 */
	private static class_1799[] grid(String center) {
		class_1799[] grid = new class_1799[9];
		for (int i = 0; i < 9; i++)
			grid[i] = Host.stack(i == 4 ? center : "minecraft:paper", 1);
		return grid;
	}
}
