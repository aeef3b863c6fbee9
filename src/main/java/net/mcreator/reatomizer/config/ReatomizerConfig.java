/*
 * Holds the mod's tunable numbers and item-id blacklists in one mutable static INSTANCE, which the
 * blacklist checkers read directly. load reads config/reatomizer.json with Gson, refills any null
 * blacklist, then clampAndSave forces the numbers into range and writes the result back. When the
 * file is missing, load creates it from the current values. applyDefaultsAndSave resets every
 * field in place and saves, and save pretty-prints INSTANCE over the file.
 */
package net.mcreator.reatomizer.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReatomizerConfig {
	// Default values (used for reset and fallback)
	public static final int DEFAULT_ATOM_BUNDLES_PER_ITEM = 1;
	public static final int DEFAULT_ATOM_BUNDLES_TO_FABRICATE = 100;
	public static final int DEFAULT_ATOM_BUNDLES_PER_ENCHANT = 20;
	public static final int DEFAULT_RARITY_MULTIPLIER_COMMON = 1;
	public static final int DEFAULT_RARITY_MULTIPLIER_UNCOMMON = 2;
	public static final int DEFAULT_RARITY_MULTIPLIER_RARE = 3;
	public static final int DEFAULT_RARITY_MULTIPLIER_EPIC = 5;
	public static final boolean DEFAULT_DEBUG_NBT = false;
	
	// Validation constraints
	public static final int MIN_ATOM_BUNDLES = 0;
	/**
	 * clampAndSave keeps the three bundle fields within 0..1,000,000 inclusive and the four
	 * multipliers within 1..100, so zero bundles is a valid setting but a zero multiplier is not.
	 */
	public static final int MAX_ATOM_BUNDLES = 1_000_000;
	public static final int MIN_RARITY_MULTIPLIER = 1;
	public static final int MAX_RARITY_MULTIPLIER = 100;

	//atomBundlesPerItem: Amount of Atom Bundles per usage of the Atomizer
	public int atomBundlesPerItem = DEFAULT_ATOM_BUNDLES_PER_ITEM;
	//atomBundlesToFabricate: Amount of Atom Bundles required for the crafting of a Blueprint
	public int atomBundlesToFabricate = DEFAULT_ATOM_BUNDLES_TO_FABRICATE;
	//Number of bundles per enchantment
	public int atomBundlesPerEnchant = DEFAULT_ATOM_BUNDLES_PER_ENCHANT;
	/**
	 * DEBUG_NBT is never clamped, and its upper-case field name is also the key Gson writes to the
	 * JSON.
	 */
	public boolean DEBUG_NBT = DEFAULT_DEBUG_NBT;

	//Multipliers per rarity level
	public int rarityMultiplierCommon = DEFAULT_RARITY_MULTIPLIER_COMMON;
	public int rarityMultiplierUncommon = DEFAULT_RARITY_MULTIPLIER_UNCOMMON;
	public int rarityMultiplierRare = DEFAULT_RARITY_MULTIPLIER_RARE;
	public int rarityMultiplierEpic = DEFAULT_RARITY_MULTIPLIER_EPIC;

	/**
	 * Entries are full registry id strings matched by exact list membership, so they need the
	 * namespace: minecraft:bedrock, not bedrock.
	 */
	public List<String> blueprintBlacklist = createDefaultBlacklist();
	public List<String> atomizerBlacklist = createDefaultAtomizerBlacklist();

	/**
	 * Each call returns a new mutable list, so a reset never shares a list with earlier values.
	 */
	private static List<String> createDefaultBlacklist() {
		List<String> defaults = new ArrayList<>();
		defaults.add("minecraft:air");
		defaults.add("minecraft:bedrock");
		defaults.add("minecraft:barrier");
		defaults.add("minecraft:command_block");
		defaults.add("minecraft:chain_command_block");
		defaults.add("minecraft:repeating_command_block");
		defaults.add("minecraft:structure_block");
		defaults.add("minecraft:structure_void");
		defaults.add("minecraft:jigsaw");
		return defaults;
	}
	
	/**
	 * Shorter than the blueprint default: structure block, structure void and jigsaw may be
	 * atomized but not turned into blueprints.
	 */
	private static List<String> createDefaultAtomizerBlacklist() {
		List<String> defaults = new ArrayList<>();
		defaults.add("minecraft:air");
		defaults.add("minecraft:bedrock");
		defaults.add("minecraft:barrier");
		defaults.add("minecraft:command_block");
		defaults.add("minecraft:chain_command_block");
		defaults.add("minecraft:repeating_command_block");
		return defaults;
	}

	public static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	/**
	 * load replaces this object outright, so a reference kept elsewhere goes on seeing the old
	 * values.
	 */
	public static ReatomizerConfig INSTANCE = new ReatomizerConfig();

	/**
	 * Resets all config values to their defaults and saves the config file.
	 */
	public static void applyDefaultsAndSave() {
		if (INSTANCE == null) INSTANCE = new ReatomizerConfig();
		// Fields are reset on the existing object rather than on a new one, so holders of the
		// current INSTANCE see the defaults.
		INSTANCE.atomBundlesPerItem = DEFAULT_ATOM_BUNDLES_PER_ITEM;
		INSTANCE.atomBundlesToFabricate = DEFAULT_ATOM_BUNDLES_TO_FABRICATE;
		INSTANCE.atomBundlesPerEnchant = DEFAULT_ATOM_BUNDLES_PER_ENCHANT;
		INSTANCE.rarityMultiplierCommon = DEFAULT_RARITY_MULTIPLIER_COMMON;
		INSTANCE.rarityMultiplierUncommon = DEFAULT_RARITY_MULTIPLIER_UNCOMMON;
		INSTANCE.rarityMultiplierRare = DEFAULT_RARITY_MULTIPLIER_RARE;
		INSTANCE.rarityMultiplierEpic = DEFAULT_RARITY_MULTIPLIER_EPIC;
		INSTANCE.DEBUG_NBT = DEFAULT_DEBUG_NBT;
		INSTANCE.blueprintBlacklist = createDefaultBlacklist();
		INSTANCE.atomizerBlacklist = createDefaultAtomizerBlacklist();
		save();
	}

	/**
	 * Clamps all numeric config values to their valid ranges, saves the config file, and returns true if no value had to be clamped.
	 */
	public static boolean clampAndSave() {
		if (INSTANCE == null) INSTANCE = new ReatomizerConfig();
		// ok records whether anything was out of range. For example, atomBundlesPerItem -3 becomes
		// 0 and rarityMultiplierEpic 250 becomes 100, and false is returned. The file is saved
		// either way.
		boolean ok = true;
		if (INSTANCE.atomBundlesPerItem < MIN_ATOM_BUNDLES) {
			INSTANCE.atomBundlesPerItem = MIN_ATOM_BUNDLES;
			ok = false;
		} else if (INSTANCE.atomBundlesPerItem > MAX_ATOM_BUNDLES) {
			INSTANCE.atomBundlesPerItem = MAX_ATOM_BUNDLES;
			ok = false;
		}
		if (INSTANCE.atomBundlesToFabricate < MIN_ATOM_BUNDLES) {
			INSTANCE.atomBundlesToFabricate = MIN_ATOM_BUNDLES;
			ok = false;
		} else if (INSTANCE.atomBundlesToFabricate > MAX_ATOM_BUNDLES) {
			INSTANCE.atomBundlesToFabricate = MAX_ATOM_BUNDLES;
			ok = false;
		}
		if (INSTANCE.atomBundlesPerEnchant < MIN_ATOM_BUNDLES) {
			INSTANCE.atomBundlesPerEnchant = MIN_ATOM_BUNDLES;
			ok = false;
		} else if (INSTANCE.atomBundlesPerEnchant > MAX_ATOM_BUNDLES) {
			INSTANCE.atomBundlesPerEnchant = MAX_ATOM_BUNDLES;
			ok = false;
		}
		if (INSTANCE.rarityMultiplierCommon < MIN_RARITY_MULTIPLIER) {
			INSTANCE.rarityMultiplierCommon = MIN_RARITY_MULTIPLIER;
			ok = false;
		} else if (INSTANCE.rarityMultiplierCommon > MAX_RARITY_MULTIPLIER) {
			INSTANCE.rarityMultiplierCommon = MAX_RARITY_MULTIPLIER;
			ok = false;
		}
		if (INSTANCE.rarityMultiplierUncommon < MIN_RARITY_MULTIPLIER) {
			INSTANCE.rarityMultiplierUncommon = MIN_RARITY_MULTIPLIER;
			ok = false;
		} else if (INSTANCE.rarityMultiplierUncommon > MAX_RARITY_MULTIPLIER) {
			INSTANCE.rarityMultiplierUncommon = MAX_RARITY_MULTIPLIER;
			ok = false;
		}
		if (INSTANCE.rarityMultiplierRare < MIN_RARITY_MULTIPLIER) {
			INSTANCE.rarityMultiplierRare = MIN_RARITY_MULTIPLIER;
			ok = false;
		} else if (INSTANCE.rarityMultiplierRare > MAX_RARITY_MULTIPLIER) {
			INSTANCE.rarityMultiplierRare = MAX_RARITY_MULTIPLIER;
			ok = false;
		}
		if (INSTANCE.rarityMultiplierEpic < MIN_RARITY_MULTIPLIER) {
			INSTANCE.rarityMultiplierEpic = MIN_RARITY_MULTIPLIER;
			ok = false;
		} else if (INSTANCE.rarityMultiplierEpic > MAX_RARITY_MULTIPLIER) {
			INSTANCE.rarityMultiplierEpic = MAX_RARITY_MULTIPLIER;
			ok = false;
		}
		save();
		return ok;
	}
	public static final String CONFIG_FILE = "config/reatomizer.json";

	public static void load() {
		File file = new File(CONFIG_FILE);
		if (file.exists()) {
			try (FileReader reader = new FileReader(file)) {
				// Gson returns null for an empty file, which leads to the full reset in the else
				// branch.
				ReatomizerConfig loaded = GSON.fromJson(reader, ReatomizerConfig.class);
				if (loaded != null) {
					INSTANCE = loaded;
					// Ensure blacklists exist even after loading
					if (INSTANCE.blueprintBlacklist == null) {
						INSTANCE.blueprintBlacklist = createDefaultBlacklist();
					}
					if (INSTANCE.atomizerBlacklist == null) {
						INSTANCE.atomizerBlacklist = createDefaultAtomizerBlacklist();
					}
					clampAndSave();
				} else {
					applyDefaultsAndSave();
				}
			} catch (IOException | JsonSyntaxException e) {
				System.err.println("[Reatomizer] Failed to load config: " + e.getMessage());
				// The file is left for the user to mend and the values in use stay; callers report it.
				throw new IllegalStateException(e.getMessage(), e);
			}
		} else {
			// No file yet: the current INSTANCE, which holds the defaults on first start, is
			// written to create it.
			save();
		}
	}

	public static void save() {
		File file = new File(CONFIG_FILE);
		// CONFIG_FILE always has a parent, so getParentFile is not null. The directory is resolved
		// against the working directory.
		file.getParentFile().mkdirs();
		try (FileWriter writer = new FileWriter(file)) {
			GSON.toJson(INSTANCE, writer);
		} catch (IOException e) {
			// Write failures are only printed: callers are not told, and the in-memory values stay
			// as they were.
			System.err.println("[Reatomizer] Failed to save config: " + e.getMessage());
		}
	}
}
