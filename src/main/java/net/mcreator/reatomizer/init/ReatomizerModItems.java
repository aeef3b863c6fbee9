/*
 * Creates the mod's four items and passes each to class_2378.method_10230 under the reatomizer
 * namespace, keeping the results in static fields. The atomizer and fabricator items are
 * class_1747 instances built on the blocks from ReatomizerModBlocks, so load() must follow that
 * class's setup. The fabricator's tooltip reads the block data saved on the stack to show totals
 * of stored atom bundles and blueprints, comparing entries against the ATOM_BUNDLE and BLUEPRINT
 * fields set later in load().
 */
package net.mcreator.reatomizer.init;

import java.util.List;
import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.mcreator.reatomizer.item.AtomBundleItem;
import net.mcreator.reatomizer.item.BlueprintItem;
import net.mcreator.reatomizer.util.ItemStackNbtUtil;
import net.minecraft.class_124;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1836;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ReatomizerModItems {
	public static class_1792 ATOMIZER;
	public static class_1792 FABRICATOR;
	public static class_1792 BLUEPRINT;
	public static class_1792 ATOM_BUNDLE;

	public static void load() {
		ATOMIZER = register("atomizer", properties -> new class_1747(ReatomizerModBlocks.ATOMIZER, properties.method_7894(class_1814.field_8904)) {
			@Environment(EnvType.CLIENT)
			@Override
			public void method_7851(class_1799 itemstack, class_1792.class_9635 context, List<class_2561> list, class_1836 flag) {
				list.add(class_2561.method_43471("tooltip.reatomizer.atomizer").method_27692(class_124.field_1080));
			}
		});
		FABRICATOR = register("fabricator", properties -> new class_1747(ReatomizerModBlocks.FABRICATOR, properties.method_7894(class_1814.field_8904)) {
			@Environment(EnvType.CLIENT)
			@Override
			public void method_7851(class_1799 itemstack, class_1792.class_9635 context, List<class_2561> list, class_1836 flag) {
				list.add(class_2561.method_43471("tooltip.reatomizer.fabricator").method_27692(class_124.field_1080));
				// Everything after the fixed tooltip line is guarded, so any failure silently
				// leaves out the two count lines.
				try {
					class_2487 itemTag = ItemStackNbtUtil.readTag(itemstack);
					class_2487 beTag = itemTag == null ? null
							: ItemStackNbtUtil.safeGetCompound(itemTag, "BlockEntityTag");
					// A top-level BlockEntityTag is preferred; only when it is missing or empty
					// does the lookup fall back to components, then minecraft:custom_data, then a
					// nested BlockEntityTag.
					if ((beTag == null || beTag.method_33133()) && itemTag != null) {
						try {
							class_2487 comps = ItemStackNbtUtil.safeGetCompound(itemTag, "components");
							if (comps != null) {
								class_2487 customData = ItemStackNbtUtil.safeGetCompound(comps, "minecraft:custom_data");
								if (customData != null) {
									class_2487 nestedBe = ItemStackNbtUtil.safeGetCompound(customData, "BlockEntityTag");
									if (nestedBe != null && !nestedBe.method_33133())
										beTag = nestedBe;
								}
							}
						} catch (Throwable ex) { /* ignore; best-effort */ }
					}

					// hiddenAtomCount is added to the bundle counts found in Items; hidden stays 0
					// if reading it throws.
					long hidden = 0;
					int listedAtoms = 0;
					int blueprintCount = 0;
					if (beTag != null) {
						try {
							hidden = ItemStackNbtUtil.safeGetLong(beTag, "hiddenAtomCount");
						} catch (Throwable ex) {
						}

						try {
							class_2499 items = ItemStackNbtUtil.safeGetCompoundList(beTag, "Items");
							if (items != null) {
								// Each entry has its own try, so one unreadable entry is skipped
								// without losing the counts from the rest.
								for (int i = 0; i < items.size(); i++) {
									try {
										Object raw = items.method_10534(i);
										class_2487 it = null;
										try {
											// Entries are unwrapped first and only compound values
											// are used; anything else is skipped.
											Object un = ItemStackNbtUtil.unwrapOptionalObject(raw);
											if (un instanceof class_2487 ct)
												it = ct;
										} catch (Throwable ex) {
										}

										if (it == null)
											continue;
										// When the compound restores to a non-empty stack, its
										// item decides: an atom bundle adds its whole count, while
										// a blueprint adds one only from slot 1 or slots 14 to 17.
										class_1799 restored = ItemStackNbtUtil.deserializeItemStack(it);
										if (restored != null && !restored.method_7960()) {
											if (restored.method_7909() == ReatomizerModItems.ATOM_BUNDLE)
												listedAtoms += restored.method_7947();
											else if (restored.method_7909() == ReatomizerModItems.BLUEPRINT) {
												int slot = ItemStackNbtUtil.safeGetInt(it, "Slot");
												// Example: a blueprint in slot 15 counts, one in
												// slot 3 does not.
												if (slot == 1 || (slot >= 14 && slot <= 17))
													blueprintCount++;
											}
										} else {
											// Fallback when restoring fails: the raw id is matched
											// by substring, and a blueprint adds its Count rather
											// than 1, e.g. id reatomizer:blueprint with Count 3 in
											// slot 5 adds 3; an unrecognised entry in a blueprint
											// slot counts as one.
											int cnt = ItemStackNbtUtil.safeGetInt(it, "Count");
											String id = ItemStackNbtUtil.safeGetString(it, "id");
											int slot = ItemStackNbtUtil.safeGetInt(it, "Slot");
											if (id != null && id.toLowerCase().contains("atom_bundle"))
												listedAtoms += cnt;
											else if (id != null && id.toLowerCase().contains("blueprint"))
												blueprintCount += cnt;
											else if (slot == 1 || (slot >= 14 && slot <= 17))
												blueprintCount += 1;
										}
									} catch (Throwable ex) {
									}
								}
							}
						} catch (Throwable ex) {
						}
					}

					// Example: hiddenAtomCount 40 plus listed bundle stacks of 16 and 8 shows 64
					// Atom Bundles.
					long totalAtoms = hidden + listedAtoms;
					list.add(class_2561
							.method_43470(String.format("%d Atom Bundles", totalAtoms))
							.method_27692(class_124.field_1075));
					list.add(class_2561
							.method_43470(String.format("%d Blueprints", blueprintCount))
							.method_27692(class_124.field_1065));
				} catch (Throwable ignored) {
				}
			}
		});
		BLUEPRINT = register("blueprint", BlueprintItem::new);
		ATOM_BUNDLE = register("atom_bundle", AtomBundleItem::new);
	}

	/**
	 * Each call hands the supplier a new class_1792.class_1793, so the method_7894 changes made by
	 * the atomizer and fabricator lambdas affect only their own item.
	 */
	private static <I extends class_1792> I register(String name, Function<class_1792.class_1793, ? extends I> supplier) {
		return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("reatomizer", name), supplier.apply(new class_1792.class_1793()));
	}

	/**
	 * Wraps a block in a plain class_1747 with default properties, registered as
	 * reatomizer:<name>.
	 */
	private static class_1792 block(class_2248 block, String name) {
		return block(block, name, new class_1792.class_1793());
	}

	private static class_1792 block(class_2248 block, String name, class_1792.class_1793 properties) {
		return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("reatomizer", name), new class_1747(block, properties));
	}
}
