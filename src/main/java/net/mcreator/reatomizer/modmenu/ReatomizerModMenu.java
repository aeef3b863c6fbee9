package net.mcreator.reatomizer.modmenu;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.awt.Desktop;
import java.io.File;
import java.util.ArrayList;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.mcreator.reatomizer.config.ReatomizerConfig;
import net.mcreator.reatomizer.network.ConfigSyncMessage;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * ModMenu integration for Reatomizer.
 * Registers a config screen factory that opens an in-game config viewer.
 */
public class ReatomizerModMenu implements ModMenuApi {
	/**
	 * A relative path, resolved against the process working directory.
	 */
	private static final String CONFIG_PATH = ReatomizerConfig.CONFIG_FILE;

	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		// A new screen is built each time it is opened. parent is where Back and Escape return.
		return parent -> new ConfigViewerScreen(parent);
	}

	/**
	 * Config screen for editing the numeric settings and the blacklists, with scrollable blacklist lists.
	 */
	public static class ConfigViewerScreen extends class_437 {
		private final class_437 parent;
		private NumericEditBox fieldBundlesPerItem;
		private NumericEditBox fieldBundlesToFabricate;
		private NumericEditBox fieldBundlesPerEnchant;
		private class_342 fieldBlacklistInput;
		private class_4185 addBlacklistButton;
		/**
		 * This is the index of the first visible entry. render and the click handler clamp it to
		 * 0..size-4 before use.
		 */
		private int blueprintScrollOffset = 0; // for scrolling blueprint blacklist
		private class_342 fieldAtomizerBlacklistInput;
		private class_4185 addAtomizerBlacklistButton;
		private int atomizerScrollOffset = 0; // for scrolling atomizer blacklist
		
		// Status message + cached save button for enabling/disabling depending on validation
		private String statusMessage = null;
		/**
		 * statusTicks counts rendered frames, not game ticks. render decrements it once per frame
		 * and clears the message at 0, so 160 lasts about 2.7 s at 60 fps.
		 */
		private int statusTicks = 0;
		private int statusColor = -1; // white default
		private class_4185 saveButton = null;

		// fields for per-field validation
		private boolean validBundlesPerItem = true;
		private boolean validBundlesToFabricate = true;
		private boolean validBundlesPerEnchant = true;
		
		public ConfigViewerScreen(class_437 parent) {
			super(class_2561.method_43470("Reatomizer Config"));
			this.parent = parent;
		}

		/**
		 * Re-reads the config and overwrites the seven number fields from it. Each field is
		 * null-checked, so this can run before method_25426 has built them. On any exception the
		 * fields keep their text and only a status message is set.
		 */
		private void populateFieldsFromConfig() {
			try {
				// load current in-memory config (ensures clamps/defaults applied)
				ReatomizerConfig.load();
				// Fields are touched only when INSTANCE is non-null after load. clampAndSave then
				// writes back whatever load produced.
				if (ReatomizerConfig.INSTANCE != null) {
					if (fieldBundlesPerItem != null) fieldBundlesPerItem.method_1852(Integer.toString(ReatomizerConfig.INSTANCE.atomBundlesPerItem));
					if (fieldBundlesToFabricate != null) fieldBundlesToFabricate.method_1852(Integer.toString(ReatomizerConfig.INSTANCE.atomBundlesToFabricate));
					if (fieldBundlesPerEnchant != null) fieldBundlesPerEnchant.method_1852(Integer.toString(ReatomizerConfig.INSTANCE.atomBundlesPerEnchant));

					// Rarity multipliers
					if (fieldRarityCommon != null) fieldRarityCommon.method_1852(Integer.toString(ReatomizerConfig.INSTANCE.rarityMultiplierCommon));
					if (fieldRarityUncommon != null) fieldRarityUncommon.method_1852(Integer.toString(ReatomizerConfig.INSTANCE.rarityMultiplierUncommon));
					if (fieldRarityRare != null) fieldRarityRare.method_1852(Integer.toString(ReatomizerConfig.INSTANCE.rarityMultiplierRare));
					if (fieldRarityEpic != null) fieldRarityEpic.method_1852(Integer.toString(ReatomizerConfig.INSTANCE.rarityMultiplierEpic));

					// ensure file reflects any clamped/default values
					ReatomizerConfig.clampAndSave();
				}
			} catch (Exception e) {
				statusMessage = "Failed to load config: " + e.getMessage();
				statusTicks = 120;
			}
		}

		// Check whether provided text values are valid (and update Save enabled state)
		private void validateFields() {
			// Recomputes the seven validity flags from the field text. A missing field and empty
			// text both count as valid. Text that fails to parse counts as invalid, such as
			// 99999999999, which overflows int.
			try {
				if (fieldBundlesPerItem != null) {
					String s = fieldBundlesPerItem.method_1882().trim();
					if (s.isEmpty()) validBundlesPerItem = true; else {
						int v = Integer.parseInt(s);
						// Bundle counts accept 0 through 1000000 inclusive. Rarity multipliers
						// below accept 1 through 100.
						validBundlesPerItem = v >= ReatomizerConfig.MIN_ATOM_BUNDLES && v <= ReatomizerConfig.MAX_ATOM_BUNDLES;
					}
				} else validBundlesPerItem = true;
			} catch (Exception e) { validBundlesPerItem = false; }

			try {
				if (fieldBundlesToFabricate != null) {
					String s = fieldBundlesToFabricate.method_1882().trim();
					if (s.isEmpty()) validBundlesToFabricate = true; else {
						int v = Integer.parseInt(s);
						validBundlesToFabricate = v >= ReatomizerConfig.MIN_ATOM_BUNDLES && v <= ReatomizerConfig.MAX_ATOM_BUNDLES;
					}
				} else validBundlesToFabricate = true;
			} catch (Exception e) { validBundlesToFabricate = false; }

			try {
				if (fieldBundlesPerEnchant != null) {
					String s = fieldBundlesPerEnchant.method_1882().trim();
					if (s.isEmpty()) validBundlesPerEnchant = true; else {
						int v = Integer.parseInt(s);
						validBundlesPerEnchant = v >= ReatomizerConfig.MIN_ATOM_BUNDLES && v <= ReatomizerConfig.MAX_ATOM_BUNDLES;
					}
				} else validBundlesPerEnchant = true;
			} catch (Exception e) { validBundlesPerEnchant = false; }

			// Validate rarity multipliers (allow 1..100)
			try {
				if (fieldRarityCommon != null) {
					String s = fieldRarityCommon.method_1882().trim();
					if (s.isEmpty()) validRarityCommon = true; else {
						int v = Integer.parseInt(s);
						validRarityCommon = v >= ReatomizerConfig.MIN_RARITY_MULTIPLIER && v <= ReatomizerConfig.MAX_RARITY_MULTIPLIER;
					}
				} else validRarityCommon = true;
			} catch (Exception e) { validRarityCommon = false; }
			try {
				if (fieldRarityUncommon != null) {
					String s = fieldRarityUncommon.method_1882().trim();
					if (s.isEmpty()) validRarityUncommon = true; else {
						int v = Integer.parseInt(s);
						validRarityUncommon = v >= ReatomizerConfig.MIN_RARITY_MULTIPLIER && v <= ReatomizerConfig.MAX_RARITY_MULTIPLIER;
					}
				} else validRarityUncommon = true;
			} catch (Exception e) { validRarityUncommon = false; }
			try {
				if (fieldRarityRare != null) {
					String s = fieldRarityRare.method_1882().trim();
					if (s.isEmpty()) validRarityRare = true; else {
						int v = Integer.parseInt(s);
						validRarityRare = v >= ReatomizerConfig.MIN_RARITY_MULTIPLIER && v <= ReatomizerConfig.MAX_RARITY_MULTIPLIER;
					}
				} else validRarityRare = true;
			} catch (Exception e) { validRarityRare = false; }
			try {
				if (fieldRarityEpic != null) {
					String s = fieldRarityEpic.method_1882().trim();
					if (s.isEmpty()) validRarityEpic = true; else {
						int v = Integer.parseInt(s);
						validRarityEpic = v >= ReatomizerConfig.MIN_RARITY_MULTIPLIER && v <= ReatomizerConfig.MAX_RARITY_MULTIPLIER;
					}
				} else validRarityEpic = true;
			} catch (Exception e) { validRarityEpic = false; }

			boolean all = validBundlesPerItem && validBundlesToFabricate && validBundlesPerEnchant && validRarityCommon && validRarityUncommon && validRarityRare && validRarityEpic;
			if (saveButton != null) {
				// Save is enabled only while all seven flags hold. While saveButton is still null,
				// only the flags change.
				saveButton.field_22763 = all;
			}
		}
		
		// Rarity multiplier fields
		private NumericEditBox fieldRarityCommon;
		private NumericEditBox fieldRarityUncommon;
		private NumericEditBox fieldRarityRare;
		private NumericEditBox fieldRarityEpic;

		// validation flags for rarity fields
		private boolean validRarityCommon = true;
		private boolean validRarityUncommon = true;
		private boolean validRarityRare = true;
		private boolean validRarityEpic = true;
		@Override
		protected void method_25426() {
			// Every widget is rebuilt on each call. The initial text is set before the change
			// listeners are attached. validateFields runs again once the Save button exists, so
			// its enabled state starts correct.
			super.method_25426();
			// layout constants - compute proportional panel size but clamp to sensible minimums
			int centerX = this.field_22789 / 2;
			// The panel is the screen size minus margins, clamped to 400..650 wide and 300..380
			// high. For an 854 by 480 screen this gives width 650, height 380, panelX 102 and
			// panelY max(10, 50 - 20) = 30. render, the click handler and the scroll handler
			// recompute the panel with these formulas, so keep them in step.
			int panelWidth = Math.min(650, Math.max(400, this.field_22789 - 40));
			int panelHeight = Math.min(380, Math.max(300, this.field_22790 - 80));
			int panelX = (this.field_22789 - panelWidth) / 2;
			// panelY intentionally shifted ~20px upwards (centred then moved up 20 px)
			int panelY = Math.max(10, (this.field_22790 - panelHeight) / 2 - 20);
			
			// Two-column layout: left column for bundle fields, right column for rarity multipliers
			int col1X = panelX + 12;
			int col2X = panelX + panelWidth / 2 + 6;
			// field width should be responsive and not exceed half the panel
			int fieldWidth = Math.max(40, Math.min(60, (panelWidth / 2) - 180));
			// Rows start 35 px below the panel top and are spaced by rowGap. rowGap is panelHeight
			// / 17 clamped to 18..22, giving 22 at 380 and 18 at 300. Field width is half the
			// panel minus 180, clamped to 40..60: 60 for a 650 panel and 40 for a 400 one.
			int startY = panelY + 35; // leaves space below the title
			// vertical row gap depends on panel height for better fit on small screens
			int rowGap = Math.max(18, Math.min(22, panelHeight / 17));
			
			// Left column: numeric input fields
			fieldBundlesPerItem = new NumericEditBox(this.field_22793, col1X + 170, startY, fieldWidth, 16, class_2561.method_43470("atomBundlesPerItem"));
			// Input boxes sit 170 px right of the left label column and 180 px right of the right
			// one. This leaves room for the label text that render draws at the column start.
			fieldBundlesToFabricate = new NumericEditBox(this.field_22793, col1X + 170, startY + rowGap, fieldWidth, 16, class_2561.method_43470("atomBundlesToFabricate"));
			fieldBundlesPerEnchant = new NumericEditBox(this.field_22793, col1X + 170, startY + rowGap * 2, fieldWidth, 16, class_2561.method_43470("atomBundlesPerEnchant"));

			// Right column: rarity multipliers in a tight vertical stack so they remain readable
			// Place label to the left and input on the right, matching left column layout
			fieldRarityCommon = new NumericEditBox(this.field_22793, col2X + 180, startY, fieldWidth, 16, class_2561.method_43470("rarityMultiplierCommon"));
			fieldRarityUncommon = new NumericEditBox(this.field_22793, col2X + 180, startY + rowGap, fieldWidth, 16, class_2561.method_43470("rarityMultiplierUncommon"));
			fieldRarityRare = new NumericEditBox(this.field_22793, col2X + 180, startY + rowGap * 2, fieldWidth, 16, class_2561.method_43470("rarityMultiplierRare"));
			fieldRarityEpic = new NumericEditBox(this.field_22793, col2X + 180, startY + rowGap * 3, fieldWidth, 16, class_2561.method_43470("rarityMultiplierEpic"));

			// persistent defaults (load existing config if present)
			if (ReatomizerConfig.INSTANCE != null) {
				fieldBundlesPerItem.method_1852(Integer.toString(ReatomizerConfig.INSTANCE.atomBundlesPerItem));
				fieldBundlesToFabricate.method_1852(Integer.toString(ReatomizerConfig.INSTANCE.atomBundlesToFabricate));
				fieldBundlesPerEnchant.method_1852(Integer.toString(ReatomizerConfig.INSTANCE.atomBundlesPerEnchant));
				// Set rarity multipliers from config
				fieldRarityCommon.method_1852(Integer.toString(ReatomizerConfig.INSTANCE.rarityMultiplierCommon));
				fieldRarityUncommon.method_1852(Integer.toString(ReatomizerConfig.INSTANCE.rarityMultiplierUncommon));
				fieldRarityRare.method_1852(Integer.toString(ReatomizerConfig.INSTANCE.rarityMultiplierRare));
				fieldRarityEpic.method_1852(Integer.toString(ReatomizerConfig.INSTANCE.rarityMultiplierEpic));
			} else {
				fieldBundlesPerItem.method_1852("10");
				fieldBundlesToFabricate.method_1852("100");
				fieldBundlesPerEnchant.method_1852("15");
				// default rarity multipliers
				fieldRarityCommon.method_1852(Integer.toString(ReatomizerConfig.DEFAULT_RARITY_MULTIPLIER_COMMON));
				fieldRarityUncommon.method_1852(Integer.toString(ReatomizerConfig.DEFAULT_RARITY_MULTIPLIER_UNCOMMON));
				fieldRarityRare.method_1852(Integer.toString(ReatomizerConfig.DEFAULT_RARITY_MULTIPLIER_RARE));
				fieldRarityEpic.method_1852(Integer.toString(ReatomizerConfig.DEFAULT_RARITY_MULTIPLIER_EPIC));
			}
			
			// Register all numeric text fields as screen children so they receive key events
			this.method_37063(fieldBundlesPerItem);
			this.method_37063(fieldBundlesToFabricate);
			this.method_37063(fieldBundlesPerEnchant);
			// Register rarity multiplier fields
			this.method_37063(fieldRarityCommon);
			this.method_37063(fieldRarityUncommon);
			this.method_37063(fieldRarityRare);
			this.method_37063(fieldRarityEpic);

			// Blacklist fields section
			int blacklistY = startY + rowGap * 5 + 5;
			
			// Left column: Blueprint blacklist
			int blacklistFieldWidth = Math.max(150, Math.min(250, (panelWidth / 2) - 80));
			// The blacklist section starts five row gaps plus 5 px below the first row, which
			// leaves an empty row under the four rarity fields. With panelY 30 and rowGap 22 this
			// is y 180, and entries start 19 px lower at 199. The input width is half the panel
			// minus 80, clamped to 150..250.
			fieldBlacklistInput = new class_342(this.field_22793, col1X, blacklistY, blacklistFieldWidth, 16, class_2561.method_43470("blueprintBlacklistInput"));
			fieldBlacklistInput.method_47404(class_2561.method_43470("namespace:item"));
			this.method_37063(fieldBlacklistInput);
			
			// Input is trimmed, and blank input is ignored. Duplicates are found by exact string
			// match, so a case variant counts as a new entry. A new entry is saved to the file at
			// once, independent of the Save button.
			addBlacklistButton = class_4185.method_46430(class_2561.method_43470("Add"), button -> {
				String itemId = fieldBlacklistInput.method_1882().trim();
				if (!itemId.isEmpty()) {
					if (ReatomizerConfig.INSTANCE.blueprintBlacklist == null) {
						ReatomizerConfig.INSTANCE.blueprintBlacklist = new ArrayList<>();
					}
					if (!ReatomizerConfig.INSTANCE.blueprintBlacklist.contains(itemId)) {
						ReatomizerConfig.INSTANCE.blueprintBlacklist.add(itemId);
						ReatomizerConfig.save();
						fieldBlacklistInput.method_1852("");
						statusMessage = "Added to blueprint blacklist!";
						statusColor = 0xAAFFAA;
						statusTicks = 160;
					} else {
						statusMessage = "Already in blueprint blacklist!";
						statusColor = 0xFFAAAA;
						statusTicks = 120;
					}
				}
			}).method_46434(col1X + blacklistFieldWidth + 5, blacklistY, 55, 16).method_46431();
			this.method_37063(addBlacklistButton);
			
			// Right column: Atomizer blacklist
			fieldAtomizerBlacklistInput = new class_342(this.field_22793, col2X, blacklistY, blacklistFieldWidth, 16, class_2561.method_43470("atomizerBlacklistInput"));
			fieldAtomizerBlacklistInput.method_47404(class_2561.method_43470("namespace:item"));
			this.method_37063(fieldAtomizerBlacklistInput);
			
			// This follows the same trim, blank and duplicate rules as the blueprint input,
			// applied to the atomizer list.
			addAtomizerBlacklistButton = class_4185.method_46430(class_2561.method_43470("Add"), button -> {
				String itemId = fieldAtomizerBlacklistInput.method_1882().trim();
				if (!itemId.isEmpty()) {
					if (ReatomizerConfig.INSTANCE.atomizerBlacklist == null) {
						ReatomizerConfig.INSTANCE.atomizerBlacklist = new ArrayList<>();
					}
					if (!ReatomizerConfig.INSTANCE.atomizerBlacklist.contains(itemId)) {
						ReatomizerConfig.INSTANCE.atomizerBlacklist.add(itemId);
						ReatomizerConfig.save();
						fieldAtomizerBlacklistInput.method_1852("");
						statusMessage = "Added to atomizer blacklist!";
						statusColor = 0xAAFFAA;
						statusTicks = 160;
					} else {
						statusMessage = "Already in atomizer blacklist!";
						statusColor = 0xFFAAAA;
						statusTicks = 120;
					}
				}
			}).method_46434(col2X + blacklistFieldWidth + 5, blacklistY, 55, 16).method_46431();
			this.method_37063(addAtomizerBlacklistButton);

			// attach listeners to validate on change (update Save button enabled state)
			fieldBundlesPerItem.method_1863(s -> validateFields());
			fieldBundlesToFabricate.method_1863(s -> validateFields());
			fieldBundlesPerEnchant.method_1863(s -> validateFields());

			// Attach listeners for rarity multiplier fields
			fieldRarityCommon.method_1863(s -> validateFields());
			fieldRarityUncommon.method_1863(s -> validateFields());
			fieldRarityRare.method_1863(s -> validateFields());
			fieldRarityEpic.method_1863(s -> validateFields());

			// populate from existing file if available (so menu opens with saved values)
			populateFieldsFromConfig();
			// ensure initial validity state (save enabled/disabled according to fields)
			validateFields();

			// Buttons - row at bottom with even spacing, but respect available width
			int buttonWidth = Math.max(80, Math.min(100, panelWidth / 5));
			int buttonHeight = 18;
			// Buttons sit 8 px above the panel bottom. The status box drawn at panelHeight - 50
			// stays above them.
			int buttonY = panelY + panelHeight - buttonHeight - 8;

			// center the button block within the panel
			int spacing = Math.max(4, Math.min(8, panelWidth / 80));
			// The four buttons are centred on the screen, which is also the panel centre. At panel
			// width 650 each button is 100 wide with spacing 8, so the block is 424 px wide. The
			// slots hold Open file, Save, Back and Defaults in that order.
			int totalButtonWidth = buttonWidth * 4 + spacing * 3;
			int buttonStartX = (this.field_22789 - totalButtonWidth) / 2; // center on screen

			// Open file button
			class_4185 openFileBtn = class_4185.method_46430(class_2561.method_43470("Open file"), b -> {
				try {
					// CONFIG_PATH is relative to the working directory. If the file is missing, a
					// save is attempted first. If it is still missing, the same path under
					// user.dir is tried, and f stays unchanged when that file does not exist
					// either.
					File f = new File(CONFIG_PATH);
					if (!f.exists()) {
						ReatomizerConfig.save();
					}
					if (!f.exists()) {
						String userDir = System.getProperty("user.dir");
						if (userDir != null && !userDir.isEmpty()) {
							File alt = new File(userDir, CONFIG_PATH);
							if (alt.exists()) f = alt;
						}
					}

					boolean opened = false;
					// Desktop.open is tried first. Any failure, or no Desktop support, falls
					// through to a command chosen from os.name. Starting that process counts as
					// success even if the command itself later fails.
					if (Desktop.isDesktopSupported()) {
						try {
							Desktop.getDesktop().open(f);
							opened = true;
						} catch (Exception ex) {
							opened = false;
						}
					}

					if (!opened) {
						String pathToOpen = f.getAbsolutePath();
						String os = System.getProperty("os.name", "").toLowerCase();
						try {
							if (os.contains("win")) {
								// The empty argument after start is the window title. Without it,
								// start would take a quoted path as the title and not open the
								// file.
								new ProcessBuilder("cmd", "/c", "start", "", pathToOpen).start();
							} else if (os.contains("mac")) {
								new ProcessBuilder("open", pathToOpen).start();
							} else {
								new ProcessBuilder("xdg-open", pathToOpen).start();
							}
							opened = true;
						} catch (Exception ex) {
							opened = false;
						}
					}

					if (opened) {
						// After a successful open, the fields are reloaded from config, which also
						// runs clampAndSave.
						populateFieldsFromConfig();
						statusMessage = "Opened config file.";
						statusTicks = 160;
					} else {
						statusMessage = "Failed to open file on this platform.";
						statusTicks = 160;
					}
				} catch (Exception e) {
					statusMessage = "Failed to open file: " + e.getMessage();
					statusTicks = 160;
				}
			}).method_46434(buttonStartX, buttonY, buttonWidth, buttonHeight).method_46431();
			this.method_37063(openFileBtn);

			// Save button (reads fields and saves to disk)
			saveButton = class_4185.method_46430(class_2561.method_43470("Save"), b -> {
				try {
					// All seven fields are parsed before anything is written, so a
					// NumberFormatException leaves the in-memory config untouched. An empty field
					// fails to parse here and lands in that branch. Range checks are not repeated
					// here; they live in validateFields.
					int perItem = Integer.parseInt(fieldBundlesPerItem.method_1882().trim());
					int toFabricate = Integer.parseInt(fieldBundlesToFabricate.method_1882().trim());
					int perEnchant = Integer.parseInt(fieldBundlesPerEnchant.method_1882().trim());

					// Parse rarity multipliers (1..100)
					int rCommon = Integer.parseInt(fieldRarityCommon.method_1882().trim());
					int rUncommon = Integer.parseInt(fieldRarityUncommon.method_1882().trim());
					int rRare = Integer.parseInt(fieldRarityRare.method_1882().trim());
					int rEpic = Integer.parseInt(fieldRarityEpic.method_1882().trim());

					if (ReatomizerConfig.INSTANCE != null) {
						ReatomizerConfig.INSTANCE.atomBundlesPerItem = perItem;
						ReatomizerConfig.INSTANCE.atomBundlesToFabricate = toFabricate;
						ReatomizerConfig.INSTANCE.atomBundlesPerEnchant = perEnchant;

						// Save rarity multipliers into config
						ReatomizerConfig.INSTANCE.rarityMultiplierCommon = rCommon;
						ReatomizerConfig.INSTANCE.rarityMultiplierUncommon = rUncommon;
						ReatomizerConfig.INSTANCE.rarityMultiplierRare = rRare;
						ReatomizerConfig.INSTANCE.rarityMultiplierEpic = rEpic;

						ReatomizerConfig.save();
					}

					// Also attempt to send updated rarity multipliers to server via network
					String extraJson = String.format("{\"rCommon\":%d,\"rUncommon\":%d,\"rRare\":%d,\"rEpic\":%d}", rCommon, rUncommon, rRare, rEpic);
					// The rarity multipliers travel as one JSON string, e.g.
					// {"rCommon":1,"rUncommon":2,"rRare":3,"rEpic":5}, while the three bundle
					// counts go as separate ints. Any Throwable from sending is caught, and the
					// local save still reports success.
					try {
						ClientPlayNetworking.send(new ConfigSyncMessage(perItem, toFabricate, perEnchant, false, false, extraJson));
						statusMessage = "Saved successfully!";
						statusColor = 0xAAFFAA;
						statusTicks = 180;
					} catch (Throwable sendEx) {
						// Fallback: if network send fails, the config is still saved locally
						statusMessage = "Config saved!";
						statusColor = 0xAAFFAA;
						statusTicks = 180;
					}
				} catch (NumberFormatException ex) {
					// This shouldn't normally happen because Save is disabled when invalid,
					// but provide a friendly message just in case.
					statusMessage = "Invalid number - enter digits only.";
					statusColor = 0xFFAAAA;
					statusTicks = 160;
				} catch (Exception ex) {
					statusMessage = "Save failed: " + ex.getMessage();
					statusColor = 0xFFAAAA;
					statusTicks = 160;
				}
			}).method_46434(buttonStartX + buttonWidth + spacing, buttonY, buttonWidth, buttonHeight).method_46431();
			// saveButton is assigned only here, so the earlier validateFields call could not set
			// its enabled state. The call after this registration does.
			this.method_37063(saveButton);

			// ensure save enabled state is correct now widgets exist
			validateFields();

			// Back button
			this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> {
				// Back returns to the opening screen without saving pending edits to the number
				// fields.
				if (this.field_22787 != null) this.field_22787.method_1507(parent);
			}).method_46434(buttonStartX + (buttonWidth + spacing) * 2, buttonY, buttonWidth, buttonHeight).method_46431());

			// Defaults button
			this.method_37063(class_4185.method_46430(class_2561.method_43470("Defaults"), b -> {
				// Fill fields with defaults but do NOT save automatically
				fieldBundlesPerItem.method_1852(Integer.toString(ReatomizerConfig.DEFAULT_ATOM_BUNDLES_PER_ITEM));
				fieldBundlesToFabricate.method_1852(Integer.toString(ReatomizerConfig.DEFAULT_ATOM_BUNDLES_TO_FABRICATE));
				fieldBundlesPerEnchant.method_1852(Integer.toString(ReatomizerConfig.DEFAULT_ATOM_BUNDLES_PER_ENCHANT));
				// Reset rarity multipliers to defaults
				fieldRarityCommon.method_1852(Integer.toString(ReatomizerConfig.DEFAULT_RARITY_MULTIPLIER_COMMON));
				fieldRarityUncommon.method_1852(Integer.toString(ReatomizerConfig.DEFAULT_RARITY_MULTIPLIER_UNCOMMON));
				fieldRarityRare.method_1852(Integer.toString(ReatomizerConfig.DEFAULT_RARITY_MULTIPLIER_RARE));
				fieldRarityEpic.method_1852(Integer.toString(ReatomizerConfig.DEFAULT_RARITY_MULTIPLIER_EPIC));
				statusMessage = "Defaults loaded. Don't forget to save.";
				statusColor = 0xFFFFAA;
				statusTicks = 180;
				// re-validate since we changed the numbers programmatically
				validateFields();
			}).method_46434(buttonStartX + (buttonWidth + spacing) * 3, buttonY, buttonWidth, buttonHeight).method_46431());
		}

		@Override
		public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
			// no default background; render() fills its own
		}

		/**
		 * Drawing order matters. The full-screen fill and the panel come first, then the widgets
		 * through super, then labels, lists and the status box on top.
		 */
		@Override
		public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
			// Fill background with dark background to ensure text is visible over the overlay
			context.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF101010);
			// -1 is 0xFFFFFFFF, which is opaque white.
			final int fgColor = -1;
			
			// Draw centered panel
			int panelWidth = Math.min(650, Math.max(400, this.field_22789 - 40));
			int panelHeight = Math.min(380, Math.max(300, this.field_22790 - 80));
			int panelX = (this.field_22789 - panelWidth) / 2;
			// shift panelY up by 20px relative to centred position
			int panelY = Math.max(10, (this.field_22790 - panelHeight) / 2 - 20);
			
			// Draw panel background with border
			context.method_25294(panelX, panelY, panelX + panelWidth, panelY + panelHeight, 0xFF2A2A2A);
			context.method_25294(panelX, panelY, panelX + panelWidth, panelY + 1, 0xFFFFFFFF); // top
			context.method_25294(panelX, panelY + panelHeight - 1, panelX + panelWidth, panelY + panelHeight, 0xFFFFFFFF); // bottom
			context.method_25294(panelX, panelY, panelX + 1, panelY + panelHeight, 0xFFFFFFFF); // left
			context.method_25294(panelX + panelWidth - 1, panelY, panelX + panelWidth, panelY + panelHeight, 0xFFFFFFFF); // right
			
			// Draw title
			context.method_25300(this.field_22793, "Reatomizer Config", this.field_22789 / 2, panelY + 10, fgColor);

			// Render widgets (buttons + text fields)
			super.method_25394(context, mouseX, mouseY, delta);

			// Layout constants matching init
			int col1X = panelX + 12;
			int col2X = panelX + panelWidth / 2 + 6;
			int startY = panelY + 35;
			int rowGap = Math.max(18, Math.min(22, panelHeight / 17));

			// Left label column - responsive color (white if valid, red if invalid)
			int perItemColor = validBundlesPerItem ? fgColor : 0xFFFF8080;
			int toFabricateColor = validBundlesToFabricate ? fgColor : 0xFFFF8080;
			int perEnchantColor = validBundlesPerEnchant ? fgColor : 0xFFFF8080;

			// Left column: numeric input fields
			context.method_51433(this.field_22793, "Atom bundles per item:", col1X, startY + 3, perItemColor, false);
			context.method_51433(this.field_22793, "Atom bundles to fabricate:", col1X, startY + rowGap + 3, toFabricateColor, false);
			context.method_51433(this.field_22793, "Atom bundles per enchant:", col1X, startY + rowGap * 2 + 3, perEnchantColor, false);

			// Right column: rarity multiplier inputs: label to the left and input following
			int commonColor = validRarityCommon ? fgColor : 0xFFFF8080;
			int uncommonColor = validRarityUncommon ? fgColor : 0xFFFF8080;
			int rareColor = validRarityRare ? fgColor : 0xFFFF8080;
			int epicColor = validRarityEpic ? fgColor : 0xFFFF8080;

			// draw label then adjacent input (label at colX, input at colX+180 to match init)
			context.method_51433(this.field_22793, "Rarity multiplier (common):", col2X, startY + 3, commonColor, false);
			context.method_51433(this.field_22793, "Rarity multiplier (uncommon):", col2X, startY + rowGap + 3, uncommonColor, false);
			context.method_51433(this.field_22793, "Rarity multiplier (rare):", col2X, startY + rowGap * 2 + 3, rareColor, false);
			context.method_51433(this.field_22793, "Rarity multiplier (epic):", col2X, startY + rowGap * 3 + 3, epicColor, false);

			// Render blacklist section labels and available entries
			int blacklistY = startY + rowGap * 5 + 5;
			// Section titles sit 13 px above the input row, list entries 19 px below it, and each
			// entry takes 11 px.
			context.method_51433(this.field_22793, "Blueprint Blacklist:", col1X, blacklistY - 13, fgColor, false);
			int blacklistListY = blacklistY + 19;
			context.method_51433(this.field_22793, "Atomizer Blacklist:", col2X, blacklistY - 13, fgColor, false);
			
			// Display blueprint blacklist items with scroll support
			if (ReatomizerConfig.INSTANCE.blueprintBlacklist != null && !ReatomizerConfig.INSTANCE.blueprintBlacklist.isEmpty()) {
				int maxVisibleItems = 4;
				int totalItems = ReatomizerConfig.INSTANCE.blueprintBlacklist.size();
				// This uses the same window rule as the click handler. With four or fewer entries,
				// size minus four is zero or negative, so the start clamps to 0. Example: 6
				// entries with offset 5 give start 2, end 6 and the caption "(3-6 of 6)".
				int startIndex = Math.max(0, Math.min(blueprintScrollOffset, totalItems - maxVisibleItems));
				int endIndex = Math.min(startIndex + maxVisibleItems, totalItems);
				
				int itemY = blacklistListY;
				for (int i = startIndex; i < endIndex; i++) {
					String item = ReatomizerConfig.INSTANCE.blueprintBlacklist.get(i);
					context.method_51433(this.field_22793, "\u2022 " + item, col1X + 10, itemY, 0xFFCCCCCC, false);
					
					// Draw small X button for removal
					int removeX = col1X + panelWidth / 2 - 70;
					int removeY = itemY - 1;
					if (mouseX >= removeX && mouseX <= removeX + 8 && mouseY >= removeY && mouseY <= removeY + 8) {
						context.method_25294(removeX, removeY, removeX + 8, removeY + 8, 0x80FF0000);
					}
					context.method_51433(this.field_22793, "X", removeX + 1, itemY, 0xFFFF4444, false);
					
					itemY += 11;
				}
				
				// Show scroll indicator
				if (totalItems > maxVisibleItems) {
					String scrollText = "(" + (startIndex + 1) + "-" + endIndex + " of " + totalItems + ")";
					context.method_51433(this.field_22793, scrollText, col1X + 10, itemY, 0xFF888888, false);
				}
			} else {
				context.method_51433(this.field_22793, "(No items)", col1X + 10, blacklistListY, 0xFF888888, false);
			}
			
			// Display atomizer blacklist items with scroll support
			if (ReatomizerConfig.INSTANCE.atomizerBlacklist != null && !ReatomizerConfig.INSTANCE.atomizerBlacklist.isEmpty()) {
				int maxVisibleItems = 4;
				int totalItems = ReatomizerConfig.INSTANCE.atomizerBlacklist.size();
				int startIndex = Math.max(0, Math.min(atomizerScrollOffset, totalItems - maxVisibleItems));
				int endIndex = Math.min(startIndex + maxVisibleItems, totalItems);
				
				int itemY = blacklistListY;
				for (int i = startIndex; i < endIndex; i++) {
					String item = ReatomizerConfig.INSTANCE.atomizerBlacklist.get(i);
					context.method_51433(this.field_22793, "\u2022 " + item, col2X + 10, itemY, 0xFFCCCCCC, false);
					
					// Draw small X button for removal
					int removeX = col2X + panelWidth / 2 - 70;
					int removeY = itemY - 1;
					if (mouseX >= removeX && mouseX <= removeX + 8 && mouseY >= removeY && mouseY <= removeY + 8) {
						context.method_25294(removeX, removeY, removeX + 8, removeY + 8, 0x80FF0000);
					}
					context.method_51433(this.field_22793, "X", removeX + 1, itemY, 0xFFFF4444, false);
					
					itemY += 11;
				}
				
				// Show scroll indicator
				if (totalItems > maxVisibleItems) {
					String scrollText = "(" + (startIndex + 1) + "-" + endIndex + " of " + totalItems + ")";
					context.method_51433(this.field_22793, scrollText, col2X + 10, itemY, 0xFF888888, false);
				}
			} else {
				context.method_51433(this.field_22793, "(No items)", col2X + 10, blacklistListY, 0xFF888888, false);
			}

			// Draw status message above the buttons
			if (statusMessage != null && statusTicks > 0) {
				int msgY = panelY + panelHeight - 50;
				int padding = 6;
				// The box is centred on the screen and padded 6 px on each side of the text. The
				// outer dark rectangle adds 2 px more.
				int textWidth = this.field_22793.method_1727(statusMessage);
				int msgX1 = this.field_22789 / 2 - textWidth / 2 - padding;
				int msgX2 = this.field_22789 / 2 + textWidth / 2 + padding;

				// Background for status
				context.method_25294(msgX1 - 2, msgY - 2, msgX2 + 2, msgY + 14, 0xAA000000);
				// The colours carry no alpha: the box takes a translucent one, so the white text stays readable.
				context.method_25294(msgX1, msgY, msgX2, msgY + 12, 0x66000000 | (statusColor & 0xFFFFFF));
				// slight shadow for readability
				context.method_25300(this.field_22793, statusMessage, this.field_22789 / 2 + 1, msgY + 4, 0xAA000000);
				context.method_25300(this.field_22793, statusMessage, this.field_22789 / 2, msgY + 3, 0xFFFFFFFF);

				// Decrement timer once per frame
				statusTicks--;
				if (statusTicks <= 0) statusMessage = null;
			}
		}

		// Called by network receiver when server responds
		public void handleConfigSyncResponse(boolean success, String message, int bundlesPerItem, int toFabricate, int perEnchant) {
			// If success, show message then update text fields and reload the in-memory config from disk
			if (success) {
				// On success, a null or empty message shows as OK. On failure only null is
				// replaced. Both branches reload the fields from config and re-run validation.
				statusMessage = "Server saved config: " + (message == null || message.isEmpty() ? "OK" : message);
				statusColor = 0xAAFFAA; // light-green for success
				statusTicks = 120;
				try {
					// Prefer to trust the authoritative on-disk config
					populateFieldsFromConfig();
				} catch (Throwable ignored) { }
				// ensure fields valid state and save enabled accordingly
				validateFields();
			} else {
				statusMessage = "Server save failed: " + (message == null ? "Unknown error" : message);
				statusColor = 0xFFAAAA; // light-red for failure
				statusTicks = 160;
				// reload disk values to show what's currently set on disk
				try { populateFieldsFromConfig(); } catch (Throwable ignored) { }
				// ensure fields valid state and save enabled accordingly
				validateFields();
			}
		}

		@Override
		public boolean method_25404(int keyCode, int scanCode, int modifiers) {
			// Escape returns to the parent directly and consumes the key, like Back.
			if (keyCode == 256) { // Escape
				if (this.field_22787 != null) this.field_22787.method_1507(parent);
				return true;
			}
			return super.method_25404(keyCode, scanCode, modifiers);
		}

		@Override
		public boolean method_25402(double mouseX, double mouseY, int button) {
			// Handle blacklist removal (X button clicks)
			if (button == 0) {
				// Only the left button can remove entries. Other buttons, and clicks outside any
				// X, fall through to the default handling. The blueprint list is checked before
				// the atomizer list, and the first hit returns.
				int panelWidth = Math.min(650, Math.max(400, this.field_22789 - 40));
				int panelHeight = Math.min(380, Math.max(300, this.field_22790 - 80));
				int panelX = (this.field_22789 - panelWidth) / 2;
				int panelY = Math.max(10, (this.field_22790 - panelHeight) / 2 - 20);
				int col1X = panelX + 12;
				int col2X = panelX + panelWidth / 2 + 6;
				int startY = panelY + 35;
				int rowGap = Math.max(18, Math.min(22, panelHeight / 17));
				int blacklistY = startY + rowGap * 5 + 5;
				int blacklistListY = blacklistY + 19;
				
				// Check blueprint blacklist removal
				if (ReatomizerConfig.INSTANCE.blueprintBlacklist != null && !ReatomizerConfig.INSTANCE.blueprintBlacklist.isEmpty()) {
					int maxVisibleItems = 4;
					int totalItems = ReatomizerConfig.INSTANCE.blueprintBlacklist.size();
					// The visible window starts at the scroll offset, but never past size minus
					// four and never below zero. With 6 entries and an offset of 5 it starts at 2,
					// so the rows show indices 2 to 5. This must match the render loop exactly, or
					// a click removes a different entry than the one drawn beside it.
					int startIndex = Math.max(0, Math.min(blueprintScrollOffset, totalItems - maxVisibleItems));
					int endIndex = Math.min(startIndex + maxVisibleItems, totalItems);
					int itemY = blacklistListY;
					
					for (int i = startIndex; i < endIndex; i++) {
						int removeX = col1X + panelWidth / 2 - 70;
						int removeY = itemY - 1;
						if (mouseX >= removeX && mouseX <= removeX + 8 && mouseY >= removeY && mouseY <= removeY + 8) {
							// The loop runs over real list indices from startIndex, so i is the
							// entry drawn in this row. The removal is saved to the file at once
							// and does not wait for the Save button.
							ReatomizerConfig.INSTANCE.blueprintBlacklist.remove(i);
							ReatomizerConfig.save();
							statusMessage = "Removed from blueprint blacklist!";
							statusTicks = 160;
							statusColor = 0xFFAAAA;
							// Reset scroll to avoid out-of-bounds
							if (blueprintScrollOffset > 0 && ReatomizerConfig.INSTANCE.blueprintBlacklist.size() <= blueprintScrollOffset) {
								// When the offset now points at or past the end of the shortened
								// list, it is pulled back by one. Rendering clamps it anyway, so
								// this only keeps the stored offset close to what is shown.
								blueprintScrollOffset = Math.max(0, blueprintScrollOffset - 1);
							}
							return true;
						}
						itemY += 11;
					}
				}
				
				// Check atomizer blacklist removal
				if (ReatomizerConfig.INSTANCE.atomizerBlacklist != null && !ReatomizerConfig.INSTANCE.atomizerBlacklist.isEmpty()) {
					int maxVisibleItems = 4;
					int totalItems = ReatomizerConfig.INSTANCE.atomizerBlacklist.size();
					int startIndex = Math.max(0, Math.min(atomizerScrollOffset, totalItems - maxVisibleItems));
					int endIndex = Math.min(startIndex + maxVisibleItems, totalItems);
					int itemY = blacklistListY;
					
					for (int i = startIndex; i < endIndex; i++) {
						int removeX = col2X + panelWidth / 2 - 70;
						int removeY = itemY - 1;
						if (mouseX >= removeX && mouseX <= removeX + 8 && mouseY >= removeY && mouseY <= removeY + 8) {
							ReatomizerConfig.INSTANCE.atomizerBlacklist.remove(i);
							ReatomizerConfig.save();
							statusMessage = "Removed from atomizer blacklist!";
							statusTicks = 160;
							statusColor = 0xFFAAAA;
							// Reset scroll to avoid out-of-bounds
							if (atomizerScrollOffset > 0 && ReatomizerConfig.INSTANCE.atomizerBlacklist.size() <= atomizerScrollOffset) {
								atomizerScrollOffset = Math.max(0, atomizerScrollOffset - 1);
							}
							return true;
						}
						itemY += 11;
					}
				}
			}
			return super.method_25402(mouseX, mouseY, button);
		}

		@Override
		public boolean method_25401(double mouseX, double mouseY, double horizontalScroll, double verticalScroll) {
			// Handle scrolling in blacklist areas
			int panelWidth = Math.min(650, Math.max(400, this.field_22789 - 40));
			int panelHeight = Math.min(380, Math.max(300, this.field_22790 - 80));
			int panelX = (this.field_22789 - panelWidth) / 2;
			int panelY = Math.max(10, (this.field_22790 - panelHeight) / 2 - 20);
			int col1X = panelX + 12;
			int col2X = panelX + panelWidth / 2 + 6;
			int startY = panelY + 35;
			int rowGap = Math.max(18, Math.min(22, panelHeight / 17));
			int blacklistY = startY + rowGap * 5 + 5;
			int blacklistListY = blacklistY + 19;
			int blacklistAreaHeight = 50; // 4 items * 11px + spacing
			
			// Blueprint blacklist area
			if (mouseX >= col1X && mouseX < col2X && mouseY >= blacklistListY && mouseY <= blacklistListY + blacklistAreaHeight) {
				if (ReatomizerConfig.INSTANCE.blueprintBlacklist != null && !ReatomizerConfig.INSTANCE.blueprintBlacklist.isEmpty()) {
					int maxVisibleItems = 4;
					int totalItems = ReatomizerConfig.INSTANCE.blueprintBlacklist.size();
					// Scrolling only consumes the event when the list holds more than four
					// entries. Otherwise it falls through to the default handling.
					if (totalItems > maxVisibleItems) {
						// A positive wheel delta lowers the offset. The int cast truncates, so a
						// delta smaller than 1 in size leaves the offset unchanged. The result
						// stays between 0 and size minus four.
						blueprintScrollOffset = Math.max(0, Math.min(totalItems - maxVisibleItems, blueprintScrollOffset - (int) verticalScroll));
						return true;
					}
				}
			}
			
			// Atomizer blacklist area spans from col2X to the end of the panel (panelX + panelWidth)
			if (mouseX >= col2X && mouseX < panelX + panelWidth && mouseY >= blacklistListY && mouseY <= blacklistListY + blacklistAreaHeight) {
				if (ReatomizerConfig.INSTANCE.atomizerBlacklist != null && !ReatomizerConfig.INSTANCE.atomizerBlacklist.isEmpty()) {
					int maxVisibleItems = 4;
					int totalItems = ReatomizerConfig.INSTANCE.atomizerBlacklist.size();
					if (totalItems > maxVisibleItems) {
						atomizerScrollOffset = Math.max(0, Math.min(totalItems - maxVisibleItems, atomizerScrollOffset - (int) verticalScroll));
						return true;
					}
				}
			}
			
			return super.method_25401(mouseX, mouseY, horizontalScroll, verticalScroll);
		}

		/**
		 * Text field that accepts digits only.
		 */
		private static class NumericEditBox extends class_342 {
			public NumericEditBox(class_327 font, int x, int y, int width, int height, class_2561 comp) {
				super(font, x, y, width, height, comp);
			}

			@Override
			public boolean method_25400(char codePoint, int modifiers) {
				// Only characters that Character.isDigit accepts get through. These include
				// non-ASCII decimal digits, which Integer.parseInt also accepts. A rejected
				// character returns false, so the event is not consumed.
				if (Character.isDigit(codePoint)) return super.method_25400(codePoint, modifiers);
				return false; // block non-digit characters
			}

			@Override
			public void method_1867(String text) {
				// Only allow digits when writing text (paste, etc.)
				StringBuilder sb = new StringBuilder();
				// Inserted text is stripped to its digits, so pasting 1,000 writes 1000. If no
				// digits remain, the insert is dropped and the current text stays as it was.
				for (char c : text.toCharArray()) if (Character.isDigit(c)) sb.append(c);
				if (sb.length() == 0) return;
				super.method_1867(sb.toString());
			}

			@Override
			public boolean method_25402(double mouseX, double mouseY, int button) {
				// Defensive: if the underlying widget throws, swallow the error to avoid a crash
				try {
					// Any Throwable from the base click handling is swallowed and reported as not
					// handled.
					return super.method_25402(mouseX, mouseY, button);
				} catch (Throwable t) {
					// ignore (do not rethrow)
					return false;
				}
			}
		}
	}
}
