/*
 * Defines the blueprint item, which records a target item as scalar keys in a compound stored
 * under class_9334.field_49628: the target's registry id, its stack count, an optional required
 * bundle count and a list of enchantment ids with levels. createBlueprintFrom writes this data;
 * getStoredTarget and getRequiredBundles read it back and, on missing data or errors, return
 * class_1799.field_8037 or 0 instead of throwing. The new blueprint also gets a "Blueprint:
 * [name]" text and the target's enchantments.
 */
package net.mcreator.reatomizer.item;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.mcreator.reatomizer.ReatomizerMod;
import net.mcreator.reatomizer.init.ReatomizerModItems;
import net.mcreator.reatomizer.util.ItemStackNbtUtil;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1887;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_9279;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

public class BlueprintItem extends class_1792 {
	public static final String STORED_ITEM_TAG = "StoredItem";
	public static final String REQUIRED_BUNDLES_TAG = "RequiredBundles";

	public BlueprintItem(class_1792.class_1793 properties) {
		super(properties);
	}

	/**
	 * Rebuilds the target only when both StoredItemId and StoredItemCount exist and the id is in
	 * namespace:path form and resolves in class_7923.field_41178; stored enchantments are not put
	 * back on the result.
	 */
	public static class_1799 getStoredTarget(class_1799 blueprint) {
			if (blueprint == null || blueprint.method_7960()) return class_1799.field_8037;

			try {
						class_9279 customData = blueprint.method_57825(class_9334.field_49628, class_9279.field_49302);
						class_2487 tag = customData.method_57461();
						if (tag.method_10545("StoredItemId") && tag.method_10545("StoredItemCount")) {
								String id = ItemStackNbtUtil.safeGetString(tag, "StoredItemId");
								int count = ItemStackNbtUtil.safeGetInt(tag, "StoredItemCount");
								// A count of 0 becomes 1, so the rebuilt stack is never empty for
								// that reason; negative counts pass through unchanged.
								if (count == 0) count = 1;
								if (!id.isEmpty()) {
										// The limit of 2 keeps any later colons in the path; an id
										// without a colon gives one part and is rejected.
										String[] idParts = id.split(":", 2);
										if (idParts.length == 2) {
												class_1792 item = class_7923.field_41178.method_17966(class_2960.method_60655(idParts[0], idParts[1])).orElse(null);
												if (item != null) return new class_1799(item, count);
										}
								}
						}
			} catch (Throwable t) {
					ReatomizerMod.LOGGER.error("BlueprintItem: error reading stored target", t);
			}

			return class_1799.field_8037;
	}

		/**
		 * Returns RequiredBundles raised to at least 0, e.g. a stored -3 gives 0; a missing key,
		 * empty blueprint or any exception also gives 0.
		 */
		public static int getRequiredBundles(class_1799 blueprint) {
			if (blueprint == null || blueprint.method_7960()) return 0;

			try {
						class_9279 customData = blueprint.method_57825(class_9334.field_49628, class_9279.field_49302);
						class_2487 tag = customData.method_57461();
						if (!tag.method_10545(REQUIRED_BUNDLES_TAG)) return 0;
						int bundles = ItemStackNbtUtil.safeGetInt(tag, REQUIRED_BUNDLES_TAG);
						if (bundles <= 0) return 0;
						return bundles;
			} catch (Throwable t) {
					ReatomizerMod.LOGGER.error("BlueprintItem: error reading required bundles", t);
					return 0;
			}
		}

		@Override
		public boolean method_7886(class_1799 stack) {
			return true;
		}

	/**
	 * Returns class_1799.field_8037 only for a null or method_7960 target; if a later step throws,
	 * the error is logged and the partly filled blueprint is still returned.
	 */
	public static class_1799 createBlueprintFrom(class_1799 target, int requiredBundles) {
		if (target == null || target.method_7960()) return class_1799.field_8037;
		class_1799 out = new class_1799(ReatomizerModItems.BLUEPRINT);
		try {
			// Store identity in CUSTOM_DATA as separate scalar keys
			class_2487 root = new class_2487();
			root.method_10582("StoredItemId", class_7923.field_41178.method_10221(target.method_7909()).toString());
			// The whole stack count is stored, so a blueprint made from 16 items rebuilds 16 in
			// getStoredTarget.
			root.method_10569("StoredItemCount", target.method_7947());
			// Values of zero or below are not written, which getRequiredBundles later reads as 0.
			if (requiredBundles > 0) root.method_10569(REQUIRED_BUNDLES_TAG, requiredBundles);
			// preserve enchantments if present
			if (target.method_57826(class_9334.field_49633)) {
				// store enchantment id->level (simple representation)
				class_9304 enchants = target.method_57824(class_9334.field_49633);
				if (enchants != null && !enchants.method_57543()) {
					class_2499 enchList = new class_2499();
					for (Object2IntMap.Entry<class_6880<class_1887>> entry : enchants.method_57539()) {
						class_6880<class_1887> holder = entry.getKey();
						int level = entry.getValue();
						class_2487 enchTag = new class_2487();
						// orElseThrow fails for an enchantment holder with no key, sending control
						// to the catch before any custom data or name is attached.
						enchTag.method_10582("id", holder.method_40230().orElseThrow().method_29177().toString());
						enchTag.method_10569("lvl", level);
						enchList.add(enchTag);
					}
					root.method_10566("StoredEnchantments", enchList);
				}
			}
			// Custom data is attached before the name, so a failure while naming still leaves the
			// stored target readable.
			out.method_57379(class_9334.field_49628, class_9279.method_57456(root));
			// set custom name
			String itemName = target.method_7964().getString();
			class_2561 customName = class_2561.method_43470("Blueprint: [" + itemName + "]");
			out.method_57379(class_9334.field_49631, customName);
			// apply enchantments visually by copying the target's enchantments
			if (target.method_57826(class_9334.field_49633)) {
				class_9304 enchants = target.method_57824(class_9334.field_49633);
				if (enchants != null) {
					for (Object2IntMap.Entry<class_6880<class_1887>> entry : enchants.method_57539()) {
						out.method_7978(entry.getKey(), entry.getValue());
					}
				}
			}
		} catch (Throwable t) {
			ReatomizerMod.LOGGER.error("BlueprintItem: failed to create blueprint", t);
		}
		return out;
	}

	@Environment(EnvType.CLIENT)
	@Override
	public void method_7851(class_1799 itemstack, class_1792.class_9635 context, List<class_2561> list, class_1836 flag) {
		list.add(class_2561.method_43471("item.reatomizer.blueprint.tooltip").method_27692(class_124.field_1080));
	}
}
