package net.mcreator.reatomizer.block.entity;

import io.netty.buffer.Unpooled;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.mcreator.reatomizer.ReatomizerMod;
import net.mcreator.reatomizer.config.ReatomizerConfig;
import net.mcreator.reatomizer.init.ReatomizerModBlockEntities;
import net.mcreator.reatomizer.init.ReatomizerModItems;
import net.mcreator.reatomizer.item.AtomBundleItem;
import net.mcreator.reatomizer.item.BlueprintItem;
import net.mcreator.reatomizer.util.ItemStackNbtUtil;
import net.mcreator.reatomizer.world.inventory.FabricatorGUIMenu;
import net.minecraft.class_1262;
import net.minecraft.class_1278;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1887;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2596;
import net.minecraft.class_2621;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

public class FabricatorBlockEntity extends class_2621 implements class_1278 {
	private final Map<Integer, Long> lastInsertionTick = new HashMap<>();
	/**
	 * 30 slots are allocated. The code here addresses only slot 0 (bundle input, always kept
	 * empty), slot 1 (blueprint) and slot 2 (output preview).
	 */
	private class_2371<class_1799> stacks = class_2371.method_10213(30, class_1799.field_8037);
	/**
	 * -1 means no blueprint is present. preparePreview resets it when slot 1 empties.
	 */
	private int computedRequired = -1;
	private long hiddenAtomCount = 0L;
	private int lastConsumedBundles = 0;

	// Toggle to enable automated throughput mode (accept atom bundles and allow output extraction)
	private boolean funnelEnabled = false;

	// Throttle state for automated extraction (game time of last extraction)
	private long lastFunnelExtractionGameTime = -1000L;

	public boolean isFunnelEnabled() {
		return this.funnelEnabled;
	}

	public void setFunnelEnabled(boolean enabled) {
		this.funnelEnabled = enabled;
		// The block update with flag 3 pushes the new flag to clients. Any failure is swallowed,
		// leaving the field set anyway.
		try {
			this.method_5431();
			if (this.field_11863 != null)
				this.field_11863.method_8413(this.method_11016(), this.field_11863.method_8320(this.method_11016()),
						this.field_11863.method_8320(this.method_11016()), 3);
		} catch (Throwable ignored) {
		}
	}

	public FabricatorBlockEntity(class_2338 position, class_2680 state) {
		super(ReatomizerModBlockEntities.FABRICATOR, position, state);
	}

	/** Returns last computed required bundles (for menu sync), or -1 when unknown */
	public int getComputedRequired() {
		return this.computedRequired;
	}

	/** Returns hidden atom count (for menu sync / tests) */
	public long getHiddenAtomCount() {
		return this.hiddenAtomCount;
	}

	/** Returns total bundles = hiddenAtomCount + visible slot contents */
	public long getTotalAtomBundleCount() {
		// Slot 0 is normally empty, so this usually equals the hidden count.
		return this.hiddenAtomCount + this.totalVisibleAtomBundles();
	}

	/** Returns how many atom bundles were consumed by the last fabrication (server-side check) */
	public int getLastConsumedBundles() {
		return this.lastConsumedBundles;
	}

	@Override
	public void method_5447(int slot, class_1799 stack) {
		try {
			final long MAX_TOTAL = 9999L;

			// Special-case: intercept incoming atom bundle stacks
			if (slot == 0 && stack != null && !stack.method_7960() && stack.method_7909() == ReatomizerModItems.ATOM_BUNDLE) {
				class_1799 currentInSlot = this.stacks.get(0);
				int currentSlotCount = (currentInSlot != null && !currentInSlot.method_7960()) ? currentInSlot.method_7947() : 0;
				long currentTotal = this.hiddenAtomCount;

				// Ignore single-count placeholder events when a hidden total already exists.
				if (stack.method_7947() == 1 && currentSlotCount == 1 && currentTotal > 0L) {
					ReatomizerMod.LOGGER.debug("Ignoring placeholder shuffle (count=1, total={})", currentTotal);
					return;
				}

				// Compute free capacity
				// Capacity is measured against the hidden count only. Example: hidden 9990 with 64
				// incoming gives space 9, so 9 are absorbed, the passed stack keeps 55 and hidden
				// becomes 9999. At 9999 or more the method returns before touching the stack or
				// marking dirty.
				long spaceAvailable = MAX_TOTAL - currentTotal;
				if (spaceAvailable <= 0L) {
					return;
				}

				int incomingCount = stack.method_7947();
				// The cast cannot overflow because the result never exceeds incomingCount, which
				// is an int.
				int toConsume = (int) Math.min(incomingCount, spaceAvailable);
				// Only consume/accept up to available capacity.
				if (toConsume > 0) {
					// Absorbed bundles are taken off the passed stack itself, so the caller keeps
					// only the part that did not fit.
					stack.method_7934(toConsume);
					this.hiddenAtomCount += toConsume;
					ReatomizerMod.LOGGER.debug("setItem: incoming={}, consumed={}, new hidden={}, newTotal={}",
							incomingCount, toConsume, this.hiddenAtomCount, this.hiddenAtomCount);

					// Always set the slot to an EMPTY stack. We never keep bundles in the visible slot.
					this.stacks.set(0, class_1799.field_8037);
				}

				// Persist and update clients
				this.method_5431();
				// Old and new state are the same. The update only asks for a client resync of this
				// block entity's data.
				if (this.field_11863 != null)
					this.field_11863.method_8413(this.method_11016(), this.field_11863.method_8320(this.method_11016()),
							this.field_11863.method_8320(this.method_11016()), 3);
				return;
			}

			// For any other slot or non-bundle items, fall back to the normal set behavior.
			this.stacks.set(slot, stack != null && !stack.method_7960() ? stack.method_7972() : class_1799.field_8037);
		} catch (Throwable ignored) {
		}
	}

	@Override
	public class_1799 method_5438(int slot) {
		// Never expose the atom bundle slot (slot 0).
		if (slot == 0) {
			return class_1799.field_8037;
		}
		if (slot >= 0 && slot < this.stacks.size()) {
			class_1799 stack = this.stacks.get(slot);
			return stack == null ? class_1799.field_8037 : stack;
		}
		return class_1799.field_8037;
	}

	// Explicit setter that stores a copy of the stack and then normalizes the atom bundle slot
	public void setStack(int slot, class_1799 stack) {
		if (slot >= 0 && slot < this.stacks.size()) {
			final class_1799 toStore = stack != null && !stack.method_7960() ? stack.method_7972() : class_1799.field_8037;
			this.stacks.set(slot, toStore);
			this.normalizeAtomBundles();
		}
	}

	// Helper: logs the atom-bundle slot contents and the hidden count.
	private void logAtomBundleSlots(String context) {
		StringBuilder sb = new StringBuilder("[" + context + "] Atom bundle slots: ");
		int[] atomSlots = new int[]{0}; // Only slot 0
		for (int si : atomSlots) {
			if (si < 0 || si >= this.stacks.size()) continue;
			class_1799 s = this.stacks.get(si);
			sb.append(String.format("[slot %d: %s x%d] ", si, s == null ? "null" : s.method_7909(), s == null ? 0 : s.method_7947()));
		}
		sb.append(String.format(" hidden=%d", this.hiddenAtomCount));
		ReatomizerMod.LOGGER.debug(sb.toString());
	}

	// Helper: clamps hiddenAtomCount to 0..9999 and empties the visible atom-bundle slot.
	private void normalizeAtomBundles() {
		try {
			if (this.stacks == null || this.stacks.size() < 1)
				return;
			final long MAX_TOTAL = 9999L;
			// Sanitise hidden count
			if (this.hiddenAtomCount < 0L) this.hiddenAtomCount = 0L;
			if (this.hiddenAtomCount > MAX_TOTAL) this.hiddenAtomCount = MAX_TOTAL;
			// The visible slot must always be EMPTY — enforce that here as a final guard.
			this.stacks.set(0, class_1799.field_8037);
		} catch (Throwable ignored) {
		}
	}

	// Add `amount` (plus anything in the visible slot) to the hidden atom bundle count, clamping to the 9999 maximum.
	public void addAtomBundles(long amount) {
		if (amount <= 0L) return;
		final long MAX_TOTAL = 9999L;
		try {
			// Determine current total including the visible slot.
			class_1799 current = this.stacks.get(0);
			int currentVisible = current != null && !current.method_7960() ? current.method_7947() : 0;
			// Slot 0's count is added whatever item it holds, because normalizeAtomBundles empties
			// the slot right after. Example: hidden 9000, 5 in slot 0 and amount 2000 would give
			// 11005, which is clamped to 9999.
			long currentTotal = this.hiddenAtomCount + currentVisible;

			long combined = currentTotal + amount;
			if (combined > MAX_TOTAL) combined = MAX_TOTAL;

			this.hiddenAtomCount = combined;

			this.normalizeAtomBundles();
			this.logAtomBundleSlots("After addAtomBundles");

			try {
				this.method_5431();
				if (this.field_11863 != null)
					this.field_11863.method_8413(this.method_11016(), this.field_11863.method_8320(this.method_11016()),
							this.field_11863.method_8320(this.method_11016()), 3);
			} catch (Throwable ignored) {
			}
		} catch (Throwable ignored) {
		}
	}

	@Override
	public void method_11014(class_2487 tag, class_7225.class_7874 registries) {
		super.method_11014(tag, registries);
		// The list is rebuilt at the current size, 30, before saved items are read, so no earlier
		// contents survive the load.
		if (!this.method_54871(tag)) {
			this.stacks = class_2371.method_10213(this.method_5439(), class_1799.field_8037);
		}
		class_1262.method_5429(tag, this.stacks, registries);

		// Restore hidden atom count as a long
		try {
			this.hiddenAtomCount = ItemStackNbtUtil.safeGetLong(tag, "hiddenAtomCount");
			ReatomizerMod.LOGGER.debug("Loaded hiddenAtomCount: {}", this.hiddenAtomCount);
		} catch (Throwable t) {
			this.hiddenAtomCount = 0L;
			ReatomizerMod.LOGGER.warn("Failed to load hiddenAtomCount, defaulting to 0", t);
		}

		// Load funnel enabled flag as long (0 = false, non-zero = true)
		try {
			long val = ItemStackNbtUtil.safeGetLong(tag, "funnelEnabled");
			this.funnelEnabled = (val != 0L);
			ReatomizerMod.LOGGER.debug("Loaded funnelEnabled: {}", this.funnelEnabled);
		} catch (Throwable t) {
			this.funnelEnabled = false;
			ReatomizerMod.LOGGER.warn("Failed to load funnelEnabled, defaulting to false", t);
		}

		// Reconcile state after loading
		this.normalizeAtomBundles();
	}

	@Override
	public void method_11007(class_2487 tag, class_7225.class_7874 registries) {
		super.method_11007(tag, registries);
		// The item list may be skipped, but the hidden count and the funnel flag are written in
		// every case.
		if (!this.method_54872(tag)) {
			class_1262.method_5426(tag, this.stacks, registries);
		}

		// Save hidden atom count as a long
		try {
			tag.method_10544("hiddenAtomCount", this.hiddenAtomCount);
			ReatomizerMod.LOGGER.debug("Saved hiddenAtomCount: {}", this.hiddenAtomCount);
		} catch (Throwable t) {
			ReatomizerMod.LOGGER.error("Failed to save hiddenAtomCount", t);
		}

		// Save funnel enabled flag as long (0 = false, 1 = true)
		try {
			tag.method_10544("funnelEnabled", this.funnelEnabled ? 1L : 0L);
			ReatomizerMod.LOGGER.debug("Saved funnelEnabled: {}", this.funnelEnabled);
		} catch (Throwable t) {
			ReatomizerMod.LOGGER.error("Failed to save funnelEnabled", t);
		}
	}

	public class_2622 getUpdatePacket() {
		return class_2622.method_38585(this);
	}

	public class_2487 method_16887(class_7225.class_7874 lookupProvider) {
		return this.method_38242(lookupProvider);
	}

	public void method_38240(class_1799 stack, class_7225.class_7874 registries) {
		try {
			class_2487 tag = this.method_38242(registries);
			// debug: log original tag if enabled in config
			try {
				if (ReatomizerConfig.INSTANCE != null && ReatomizerConfig.INSTANCE.DEBUG_NBT) {
					ReatomizerMod.LOGGER.debug("saveToItem: original BE tag is {}", tag == null ? "null" : tag.toString());
					debugLogItemsTag(tag, "saveToItem:beforeNormalize");
				}
			} catch (Throwable tLog) {
				if (ReatomizerConfig.INSTANCE != null && ReatomizerConfig.INSTANCE.DEBUG_NBT)
					ReatomizerMod.LOGGER.warn("saveToItem: failed to log original tag", tLog);
			}
			// If the BE tag carries `components['minecraft:custom_data']` without a BlockEntityTag,
			// mirror the BE tag into it.
			try {
				try {
					if (tag != null && !tag.method_33133()) {
						class_2487 comps = ItemStackNbtUtil.safeGetCompound(tag, "components");
						if (comps != null) {
							class_2487 customData = ItemStackNbtUtil.safeGetCompound(comps, "minecraft:custom_data");
							try {
								if (customData != null) {
									class_2487 nestedBe = ItemStackNbtUtil.safeGetCompound(customData, "BlockEntityTag");
									if (nestedBe == null || nestedBe.method_33133()) {
										// copy the BE tag into BlockEntityTag
										try {
											// A copy is needed because customData sits inside tag.
											// Storing tag itself there would nest the tag inside
											// its own child.
											customData.method_10566("BlockEntityTag", tag.method_10553());
										} catch (Throwable ignoredCopy) {
											// Fall back to storing the tag itself
											try {
												customData.method_10566("BlockEntityTag", tag);
											} catch (Throwable ignoredFallback) {
											}
										}
									}
								}
							} catch (Throwable ignoredCustom) {
							}
						}
					}
				} catch (Throwable ignoredComponents) {
				}
			} catch (Throwable ignoredCustomData) {
			}
			try {
				if (ReatomizerConfig.INSTANCE != null && ReatomizerConfig.INSTANCE.DEBUG_NBT) {
					ReatomizerMod.LOGGER.debug("saveToItem: normalized BE tag is {}", tag == null ? "null" : tag.toString());
					debugLogItemsTag(tag, "saveToItem:afterNormalize");
				}
			} catch (Throwable tLog2) {
				if (ReatomizerConfig.INSTANCE != null && ReatomizerConfig.INSTANCE.DEBUG_NBT)
					ReatomizerMod.LOGGER.warn("saveToItem: failed to log normalized tag", tLog2);
			}
			// Attach the tag as the item's BlockEntityTag
			if (tag != null && !tag.method_33133()) {
				final class_2487 itemTag = ItemStackNbtUtil.getOrCreateTag(stack);
				if (itemTag != null) {
					// itemTag holds this same tag object. The reflective paths below store copies,
					// so they do not share it.
					itemTag.method_10566("BlockEntityTag", tag);
					// debug final itemTag contents if enabled
					try {
						if (ReatomizerConfig.INSTANCE != null && ReatomizerConfig.INSTANCE.DEBUG_NBT) {
							ReatomizerMod.LOGGER.debug("saveToItem: final itemTag being written: {}", itemTag.toString());
							debugLogItemsTag(itemTag, "saveToItem:itemTag");
						}
					} catch (Throwable tLog3) {
						if (ReatomizerConfig.INSTANCE != null && ReatomizerConfig.INSTANCE.DEBUG_NBT)
							ReatomizerMod.LOGGER.warn("saveToItem: failed to log final itemTag", tLog3);
					}
					// Replace the vanilla-style tag on the ItemStack if present using reflection to be API-agnostic.
					try {
						try {
							// Prefer getOrCreateTag(0 args) if available
							Method getOrCreate = null;
							// Methods are looked up by name at runtime. When neither
							// getOrCreateTag nor getTag/setTag exists, this step does nothing and
							// only the writeTag call below persists the data.
							for (Method m : class_1799.class.getMethods()) {
								if (m.getName().equals("getOrCreateTag") && m.getParameterCount() == 0) {
									getOrCreate = m; break;
								}
							}
							if (getOrCreate != null) {
								Object vanillaTagObj = getOrCreate.invoke(stack);
								if (vanillaTagObj instanceof class_2487 vanillaTag) {
									vanillaTag.method_10566("BlockEntityTag", tag.method_10553());
								}
							} else {
								// Fallback: try getTag / setTag via reflection
								try {
									Method getTag = class_1799.class.getMethod("getTag");
									Method setTag = class_1799.class.getMethod("setTag", class_2487.class);
									Object maybe = getTag.invoke(stack);
									class_2487 vanilla = maybe instanceof class_2487 existing ? existing : new class_2487();
									vanilla.method_10566("BlockEntityTag", tag.method_10553());
									// try to persist via setTag if present
									if (setTag != null) setTag.invoke(stack, vanilla);
								} catch (Throwable ignoredInner) {
								}
							}
						} catch (Throwable ignoredReflection) {
						}
					} catch (Throwable ignoredAll) {
					}
					// Write back the entire itemTag including components
					ItemStackNbtUtil.writeTag(stack, itemTag);
				}
			}
		} catch (Throwable t) {
			ReatomizerMod.LOGGER.warn("Failed to attach BlockEntity data to item", t);
		}
	}

	@Override
	public int method_5439() {
		return this.stacks.size();
	}

	@Override
	public boolean method_5442() {
		// This reads the raw list, so a fabricator holding only hidden bundles still reports
		// empty.
		for (class_1799 itemstack : this.stacks) {
			if (!itemstack.method_7960())
				return false;
		}
		return true;
	}

	@Override
	public class_2561 method_17823() {
		return class_2561.method_43470("fabricator");
	}

	@Override
	public int method_5444() {
		return 64;
	}

	@Override
	public class_1703 method_5465(int id, class_1661 inventory) {
		class_2540 buf = new class_2540(Unpooled.buffer());
		// The menu receives only the block position through this buffer.
		buf.method_10807(this.method_11016());

		return new FabricatorGUIMenu(id, inventory, this, buf);
	}

	@Override
	public class_2561 method_5476() {
		return class_2561.method_43470("Fabricator");
	}

	@Override
	protected class_2371<class_1799> method_11282() {
		return this.stacks;
	}

	@Override
	protected void method_11281(class_2371<class_1799> stacks) {
		this.stacks = stacks;
		this.normalizeAtomBundles();
	}

	// Public accessor for the raw stack in a slot
	public class_1799 getStack(int index) {
		if (this.stacks == null) return class_1799.field_8037;
		if (index >= 0 && index < this.stacks.size()) {
			class_1799 s = this.stacks.get(index);
			return s == null ? class_1799.field_8037 : s;
		}
		return class_1799.field_8037;
	}

	/**
	 * Returns the total number of atom bundles stored in visible slot 0 only.
	 * Slot 0 should typically be EMPTY since incoming bundles are absorbed
	 * into hiddenAtomCount.
	 */
	private int totalVisibleAtomBundles() {
		int[] atomSlots = new int[]{0}; // Only slot 0
		int sum = 0;
		for (int si : atomSlots) {
			if (si < 0 || si >= this.stacks.size()) continue;
			class_1799 s = this.stacks.get(si);
			if (s != null && !s.method_7960() && s.method_7909() == ReatomizerModItems.ATOM_BUNDLE)
				sum += s.method_7947();
		}
		return sum;
	}

	/**
	 * Debug helper: inspect the 'Items' list in a block entity tag and log its entries.
	 * This is guarded by the DEBUG_NBT config flag.
	 */
	public static void debugLogItemsTag(class_2487 beTag, String context)
	{
		// Returns at once unless DEBUG_NBT is set. Every failure is logged and swallowed.
		try {
			if (ReatomizerConfig.INSTANCE == null || !ReatomizerConfig.INSTANCE.DEBUG_NBT)
				return;
			if (beTag == null) { ReatomizerMod.LOGGER.debug("debugLogItemsTag {}: beTag is null", context); return; }
			class_2499 items = ItemStackNbtUtil.safeGetCompoundList(beTag, "Items");
			if (items == null) { ReatomizerMod.LOGGER.debug("debugLogItemsTag {}: Items list is null", context); return; }
			ReatomizerMod.LOGGER.debug("debugLogItemsTag {}: Items size={}", context, items.size());
			for (int i = 0; i < items.size(); i++) {
				try {
					class_2520 t = items.method_10534(i);
					if (t == null) { ReatomizerMod.LOGGER.debug("debugLogItemsTag {}: item[{}]=null", context, i); continue; }
					ReatomizerMod.LOGGER.debug("debugLogItemsTag {}: item[{}]={}", context, i, t.toString());
				} catch (Throwable tInner) {
					ReatomizerMod.LOGGER.warn("debugLogItemsTag {}: failed to read item[{}]", context, i, tInner);
				}
			}
		} catch (Throwable e) {
			ReatomizerMod.LOGGER.warn("debugLogItemsTag {}: exception while logging items", context, e);
		}
	}

	/**
	 * Add `amount` atoms into the internal hiddenAtomCount and persist the change.
	 * The hidden atoms are never shown in the visible slots and are accumulated internally
	 * until later explicit consumption.
	 */
	public void addHiddenAtoms(long amount) {
		if (amount <= 0L) return;
		this.hiddenAtomCount += amount;
		try {
			this.method_5431();
			if (this.field_11863 != null)
				this.field_11863.method_8413(this.method_11016(), this.field_11863.method_8320(this.method_11016()), this.field_11863.method_8320(this.method_11016()), 3);
		} catch (Throwable ignored) {
		}
	}

	private int consumeAtomBundles(int amount) {
		ReatomizerMod.LOGGER.debug("consumeAtomBundles called with amount={}", amount);
		if (amount <= 0)
			return 0;

		// Total available is the hidden count only.
		long totalAvailable = this.hiddenAtomCount;

		ReatomizerMod.LOGGER.debug("consumeAtomBundles totals: visible={}, hidden={}, totalAvailable={}", 0, hiddenAtomCount, totalAvailable);

		// Compute how many we can actually consume
		int willConsume = (int) Math.min(totalAvailable, amount);
		if (willConsume <= 0) {
			ReatomizerMod.LOGGER.debug("No atom bundles available to consume (need {}, have {}), aborting.", amount, totalAvailable);
			return 0;
		}

		// Decrease hiddenAtomCount without touching any visible slot state.
		this.hiddenAtomCount -= willConsume;

		// Reconcile invariants and log final state
		this.normalizeAtomBundles();
		this.logAtomBundleSlots("After consumption");

		ReatomizerMod.LOGGER.debug("consumeAtomBundles result: consumed={}, requested={}, remaining_hidden={}", willConsume, amount, hiddenAtomCount);

		if (willConsume > 0) {
			try {
				this.method_5431();
			} catch (Throwable ignored) {
			}
			try {
				if (this.field_11863 != null)
					this.field_11863.method_8413(this.method_11016(), this.field_11863.method_8320(this.method_11016()),
							this.field_11863.method_8320(this.method_11016()), 3);
			} catch (Throwable ignored) {
			}
		}

		return willConsume;
	}

	/**
	 * Public entry to the same capped, non-reverting consumption.
	 */
	public int extractAtomBundles(int amount) {
		return this.consumeAtomBundles(amount);
	}

	/**
	 * A positive required count stored on the blueprint wins outright. Otherwise the count is
	 * (base + perEnchant × enchantCount) × rarity multiplier, never below 1. Example with the
	 * fallback values 100 and 20, two enchantments and a field_8903 target: (100 + 40) × 3 = 420.
	 */
	private int computeRequiredBundles(class_1799 stored, class_1799 blueprint) {
		try {
			// If blueprint stored a required count on itself, prefer that
			int tagOverride = BlueprintItem.getRequiredBundles(blueprint);
			if (tagOverride > 0)
				return tagOverride;

			int enchantCount = 0;
			try {
				if (blueprint != null && !blueprint.method_7960() && blueprint.method_57826(class_9334.field_49633)) {
					class_9304 ench = blueprint.method_57824(class_9334.field_49633);
					if (ench != null)
						enchantCount = ench.method_57541();
				}
			} catch (Throwable ignored) {
			}

			int base = ReatomizerConfig.INSTANCE != null ? ReatomizerConfig.INSTANCE.atomBundlesToFabricate : ReatomizerConfig.DEFAULT_ATOM_BUNDLES_TO_FABRICATE;
			int perEnchant = ReatomizerConfig.INSTANCE != null ? ReatomizerConfig.INSTANCE.atomBundlesPerEnchant : ReatomizerConfig.DEFAULT_ATOM_BUNDLES_PER_ENCHANT;
			// Clamping here and again after the multiplier means negative config values still
			// yield a requirement of at least 1.
			int required = Math.max(0, base + perEnchant * enchantCount);

			// Rarity multiplier: use the stored stack's rarity
			class_1814 rarity = class_1814.field_8906;
			try {
				if (stored != null && !stored.method_7960())
					rarity = stored.method_7932();
			} catch (Throwable ignored) {
			}

			// Multipliers come from the config (defaults 1, 2, 3, 5 when it is absent).
			ReatomizerConfig cfg = ReatomizerConfig.INSTANCE;
			int multiplier = 1;
			switch (rarity) {
				case field_8907 -> multiplier = cfg != null ? cfg.rarityMultiplierUncommon : ReatomizerConfig.DEFAULT_RARITY_MULTIPLIER_UNCOMMON;
				// Rare
				case field_8903 -> multiplier = cfg != null ? cfg.rarityMultiplierRare : ReatomizerConfig.DEFAULT_RARITY_MULTIPLIER_RARE;
				// Epic
				case field_8904 -> multiplier = cfg != null ? cfg.rarityMultiplierEpic : ReatomizerConfig.DEFAULT_RARITY_MULTIPLIER_EPIC;
				default -> multiplier = cfg != null ? cfg.rarityMultiplierCommon : ReatomizerConfig.DEFAULT_RARITY_MULTIPLIER_COMMON;
			}

			return Math.max(1, required * multiplier);
		} catch (Throwable t) {
			// be defensive: fallback to configured base or 1
			int fallback = ReatomizerConfig.INSTANCE != null ? ReatomizerConfig.INSTANCE.atomBundlesToFabricate : ReatomizerConfig.DEFAULT_ATOM_BUNDLES_TO_FABRICATE;
			// On any failure the configured base is used, raised to 1 if lower.
			return Math.max(1, fallback);
		}
	}

	/**
	 * Update the output preview (slot 2). Only produces a non-empty preview when
	 * the Fabricator has at least the required number of hidden atom bundles.
	 * Called periodically from the block entity ticker.
	 */
	public void preparePreview() {
		// Called every server tick. On the success path slot 2 is replaced with a fresh copy and
		// method_5431 runs each tick.
		try {
			if (this.field_11863 == null)
				return;
			// Only compute preview on server-side
			if (this.field_11863.method_8608())
				return;
			if (this.stacks == null || this.stacks.size() < 3)
				return;
			class_1799 blueprint = this.stacks.get(1);
			if (blueprint == null || blueprint.method_7960()) {
				this.stacks.set(2, class_1799.field_8037);
				// clear computedRequired
				if (this.computedRequired != -1) {
					this.computedRequired = -1;
					try {
						this.method_5431();
						if (this.field_11863 != null)
							this.field_11863.method_8413(this.method_11016(), this.field_11863.method_8320(this.method_11016()), this.field_11863.method_8320(this.method_11016()), 3);
					} catch (Throwable ignored) {
					}
				}
				return;
			}
			class_1799 stored = BlueprintItem.getStoredTarget(blueprint);
			int required = this.computeRequiredBundles(stored, blueprint);
			// store last computed required for menu sync
			if (this.computedRequired != required) {
				this.computedRequired = required;
				try {
					this.method_5431();
					if (this.field_11863 != null)
						this.field_11863.method_8413(this.method_11016(), this.field_11863.method_8320(this.method_11016()), this.field_11863.method_8320(this.method_11016()), 3);
				} catch (Throwable ignored) {
				}
			}
			if (stored == null || stored.method_7960() || required <= 0) {
				this.stacks.set(2, class_1799.field_8037);
				this.method_5431();
				return;
			}

			// Use hiddenAtomCount for capacity checks
			long totalAvailable = this.hiddenAtomCount;
			// Example: with 420 required and 419 hidden, slot 2 is cleared and no preview appears.
			if (totalAvailable < required) {
				// not enough bundles — no preview
				this.stacks.set(2, class_1799.field_8037);
				this.method_5431();
				return;
			}

			// Build preview result preserving enchants from blueprint
			class_1799 result = stored.method_7972();
			try {
				if (blueprint.method_57826(class_9334.field_49633)) {
					class_9304 enchants = blueprint.method_57824(class_9334.field_49633);
					if (enchants != null) {
						for (Object2IntMap.Entry<class_6880<class_1887>> entry : enchants.method_57539()) {
							result.method_7978(entry.getKey(), entry.getValue());
						}
					}
				}
			} catch (Throwable ignored) {
			}

			this.stacks.set(2, result);
			this.method_5431();
		} catch (Throwable ignored) {
		}
	}

	/**
	 * Handle completion when the player takes the output. This is the authoritative
	 * server-side place that verifies the preview and then consumes the hidden
	 * atom bundles. Returns true when the fabrication was accepted and
	 * consumption performed.
	 */
	public boolean completeFabricationOnTake() {
		try {
			// Always ensure the preview is fresh (server-side)
			try {
				// Refreshing first means slot 2 has already been emptied if hidden bundles dropped
				// below the requirement. The output check further down then rejects the take.
				this.preparePreview();
			} catch (Throwable ignored) {
			}

			// Defensive logging of entry state.
			try {
				ReatomizerMod.LOGGER.debug("completeFabricationOnTake: enter level={} clientSide={} stacksSize={}",
					this.field_11863,
					this.field_11863 != null ? this.field_11863.method_8608() : "null",
					this.stacks != null ? this.stacks.size() : "null");
			} catch (Throwable ignored) {
			}

			if (this.field_11863 == null) {
				ReatomizerMod.LOGGER.debug("completeFabricationOnTake: aborting - level is null");
				return false;
			}
			if (this.field_11863.method_8608()) {
				ReatomizerMod.LOGGER.debug("completeFabricationOnTake: aborting - client side");
				return false;
			}
			if (this.stacks == null || this.stacks.size() < 3) {
				ReatomizerMod.LOGGER.debug("completeFabricationOnTake: aborting - invalid stacks (null or size<3)");
				return false;
			}

			// Reset last consumed tracking
			this.lastConsumedBundles = 0;

			class_1799 blueprint = this.stacks.get(1);
			if (blueprint == null || blueprint.method_7960()) {
				ReatomizerMod.LOGGER.debug("completeFabricationOnTake: aborting - no blueprint in slot 1");
				return false;
			}
			class_1799 stored = BlueprintItem.getStoredTarget(blueprint);
			try {
				ReatomizerMod.LOGGER.debug("completeFabricationOnTake: blueprint present, storedTarget={}", stored);
			} catch (Throwable ignored) {
			}
			int required = this.computeRequiredBundles(stored, blueprint);
			ReatomizerMod.LOGGER.debug("completeFabricationOnTake: requiredBundles={}", required);
			if (required <= 0) {
				ReatomizerMod.LOGGER.debug("completeFabricationOnTake: aborting - required bundles <= 0 ({})", required);
				return false;
			}

			// Compute total available bundles using hiddenAtomCount
			long totalAvailable = this.hiddenAtomCount;			
			ReatomizerMod.LOGGER.debug("completeFabricationOnTake: totalAvailable(hiddenAtomCount)={}", totalAvailable);
			if (totalAvailable < required) {
				ReatomizerMod.LOGGER.debug("completeFabricationOnTake: aborting - not enough bundles (need {}, have {})", required, totalAvailable);
				return false;
			}

			// Defensive: ensure the preview output matches what we expect to produce
			class_1799 output = this.stacks.get(2);
			class_1799 expectedPreview = class_1799.field_8037;
			if (stored != null && !stored.method_7960()) {
				expectedPreview = stored.method_7972();
				try {
					if (blueprint != null && !blueprint.method_7960() && blueprint.method_57826(class_9334.field_49633)) {
						class_9304 enchants = blueprint.method_57824(class_9334.field_49633);
						if (enchants != null) {
							for (Object2IntMap.Entry<class_6880<class_1887>> entry : enchants.method_57539()) {
								expectedPreview.method_7978(entry.getKey(), entry.getValue());
							}
						}
					}
				} catch (Throwable ignored) {
				}
			}
			if (output == null || output.method_7960() || !class_1799.method_31577(output, expectedPreview)) {
				ReatomizerMod.LOGGER.debug("completeFabricationOnTake: aborting - output mismatch or empty. output={}, expected={}", output, expectedPreview);
				return false;
			}

			// Attempt to consume exactly 'required' bundles from the accumulated total
			ReatomizerMod.LOGGER.debug("completeFabricationOnTake: attempting to consume {} bundles", required);
			int consumed = this.consumeAtomBundles(required);
			ReatomizerMod.LOGGER.debug("completeFabricationOnTake: consumeAtomBundles returned consumed={} hiddenRemaining={}", consumed, this.hiddenAtomCount);
			if (consumed < required) {
				// Could not consume the full required amount; treat as failure (no items handed out).
				this.lastConsumedBundles = 0;
				ReatomizerMod.LOGGER.warn("completeFabricationOnTake: consumption shortfall (required={}, consumed={})", required, consumed);
				return false;
			}

			// Success: track consumed bundles and clear the preview slot
			this.lastConsumedBundles = consumed;
			ReatomizerMod.LOGGER.debug("completeFabricationOnTake: fabrication succeeded, consumed {} bundles, hidden remaining {}", consumed, this.hiddenAtomCount);
			// Only reached after the required bundles have been removed, so output and cost leave
			// together.
			if (!this.stacks.get(2).method_7960()) {
				this.stacks.set(2, class_1799.field_8037);
			}
			this.method_5431();
			return true;
		} catch (Throwable t) {
			ReatomizerMod.LOGGER.error("Exception in completeFabricationOnTake", t);
			return false;
		}
	}

	// Server tick delegate called by the block so we always have an instance to call methods on.
	public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, FabricatorBlockEntity entity) {
		// Only the preview is refreshed per tick. Consumption happens only on a take or an
		// automated extraction.
		if (entity == null) return;
		// Ensure preview is updated periodically on the server
		entity.preparePreview();
	}

	/**
	 * Fabricate and return a copy of the output stack if the fabrication
	 * consumed the required number of bundles. Exceptions are caught
	 * and logged; an empty stack is returned on failure.
	 */
	public class_1799 fabricateAndReturnResult() {
		try {
			class_1799 output = this.getStack(2);
			if (output == null || output.method_7960())
				return class_1799.field_8037;
			// The copy is taken before completion, because a successful completion empties slot 2.
			class_1799 copy = output.method_7972();
			if (this.completeFabricationOnTake())
				return copy;
			return class_1799.field_8037;
		} catch (Throwable t) {
			ReatomizerMod.LOGGER.error("fabricateAndReturnResult exception", t);
			return class_1799.field_8037;
		}
	}

	/**
	 * Delegates to the authoritative fabrication routine and returns the
	 * produced stack when consumption succeeded, or an empty stack otherwise.
	 */
	public class_1799 onTakeCraftResult() {
		try {
			return this.fabricateAndReturnResult();
		} catch (Throwable t) {
			ReatomizerMod.LOGGER.error("onTakeCraftResult: exception delegating to fabricateAndReturnResult", t);
			return class_1799.field_8037;
		}
	}

	public void dropContents(class_1937 level, class_2338 pos) {
	}

	@Override
	public boolean method_5437(int index, class_1799 stack) {
		// Only allow non-empty stacks.
		if (stack == null || stack.method_7960())
			return false;
		// Slot 1: Blueprint only
		if (index == 1) {
			return stack.method_7909() == ReatomizerModItems.BLUEPRINT;
		}
		// Output slot does not accept input when used as the result
		if (index == 2) {
			return false;
		}
		// Only allow Atom Bundles inside the visible atom bundle slot
		if (index == 0) {
			// A full store takes no more, so a hopper keeps what it would otherwise lose.
			if (this.hiddenAtomCount >= 9999L)
				return false;
			// Accept AtomBundleItem instances and specifically registered Atom Bundles
			return stack.method_7909() instanceof AtomBundleItem || stack.method_7909() == ReatomizerModItems.ATOM_BUNDLE;
		}
		return false;
	}

	// Sided inventory implementation so hopper/pipe mods can interact automatically when the
	// funnel toggle is enabled on the block.
	@Override
	public int[] method_5494(class_2350 side) {
		try {
			if (this.funnelEnabled) {
				// Exposes both input slot (0) and output slot (2) to allow automation to insert and extract
				return new int[] { 0, 2 };
			}
		} catch (Throwable ignored) {
		}
		// default: bottom exposes no slots; other sides expose slot 0
		if (side == class_2350.field_11033)
			return new int[] {};
		return new int[] { 0 };
	}

	@Override
	public boolean method_5492(int index, class_1799 itemstack, @Nullable class_2350 direction) {
		// Bottom insertion is refused even when the funnel exposes slots there. Slot 2 never
		// accepts automated input.
		if (direction == class_2350.field_11033)
			return false;
		// Do not accept automated items into preview slot
		if (index == 2)
			return false;
		return this.method_5437(index, itemstack);
	}

	@Override
	public boolean method_5493(int index, class_1799 itemstack, class_2350 direction) {
		// When funnels are enabled, allow extracting output slot (2) at a slow rate. We implement a
		// simple cooldown based on the world game time to avoid allowing very fast takes.
		try {
			if (!this.funnelEnabled)
				return false;
			if (index != 2)
				return false;
			try {
				if (this.field_11863 == null)
					return false;
				long now = this.field_11863.method_8510();
				// allow at most one automated take every 20 ticks (1 second)
				if (now - this.lastFunnelExtractionGameTime < 20L)
					return false;
				return true;
			} catch (Throwable ignoredInner) {
			}
			return false;
		} catch (Throwable t) {
			return false;
		}
	}

	// Automated extraction of the output slot (index==2) while the funnel toggle is active:
	// refresh the preview, consume the required bundles and return a copy of the result.
	@Override
	public class_1799 method_5434(int index, int count) {
		try {
			// On the server the whole output stack is returned whatever count is asked for. The
			// client side and every non-funnel or non-output request use the base behaviour.
			if (index == 2 && this.funnelEnabled) {
				// Return the output stack and clear the slot (so automation removes it).
				if (this.field_11863 == null || this.field_11863.field_9236)
					return super.method_5434(index, count);

				// Run the preview/craft logic first to ensure the result is consistent
				try {
					this.preparePreview();
				} catch (Throwable ignoredPrep) {
				}

				// Once preparePreview has run, a non-empty slot 2 means at least the required
				// bundles were held at that moment.
				class_1799 output = this.stacks.get(2);
				if (output == null || output.method_7960())
					return super.method_5434(index, count);

				class_1799 blueprint = this.stacks.get(1);
				class_1799 stored = BlueprintItem.getStoredTarget(blueprint);
				int required = this.computeRequiredBundles(stored, blueprint);
				if (required <= 0)
					return super.method_5434(index, count);

				// Try to consume the required bundles from the hidden count
				int consumed = this.consumeAtomBundles(required);
				if (consumed < required)
					return class_1799.field_8037;

				this.lastConsumedBundles = consumed;
				class_1799 copy = output.method_7972();
				// Clear the output slot so automation/hopper removes the exact result.
				this.stacks.set(2, class_1799.field_8037);
				try {
					if (this.field_11863 != null)
						this.lastFunnelExtractionGameTime = this.field_11863.method_8510();
				} catch (Throwable ignoredTime) {
				}
				try {
					this.method_5431();
					if (this.field_11863 != null)
						this.field_11863.method_8413(this.method_11016(), this.field_11863.method_8320(this.method_11016()), this.field_11863.method_8320(this.method_11016()), 3);
				} catch (Throwable ignoredSync) {
				}
				return copy;
			}
		} catch (Throwable ignored) {
		}
		return super.method_5434(index, count);
	}

	// Builds the update packet sent to clients.
	public class_2596 method_38235() {
		return this.getUpdatePacket();
	}
}
