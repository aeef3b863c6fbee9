package net.mcreator.reatomizer.block.entity;

import io.netty.buffer.Unpooled;

import java.util.stream.IntStream;

import net.mcreator.reatomizer.config.AtomizerBlacklist;
import net.mcreator.reatomizer.config.ReatomizerConfig;
import net.mcreator.reatomizer.init.ReatomizerModBlockEntities;
import net.mcreator.reatomizer.init.ReatomizerModItems;
import net.mcreator.reatomizer.item.AtomBundleItem;
import net.mcreator.reatomizer.world.inventory.AtomizerGUIMenu;
import net.minecraft.class_1262;
import net.minecraft.class_1278;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2621;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

/**
 * Holds 15 slots. Index 12 is the output and every other index is input. Automation can only
 * extract from the output and only insert into the other slots.
 */
public class AtomizerBlockEntity extends class_2621 implements class_1278 {
	private static final int OUTPUT_SLOT = 12;
	/**
	 * The size 15 sets the slot count that method_5439 returns. That count drives the indices
	 * exposed to each side and the size of the list rebuilt on load.
	 */
	private class_2371<class_1799> stacks = class_2371.method_10213(15, class_1799.field_8037);

	public AtomizerBlockEntity(class_2338 position, class_2680 state) {
		super(ReatomizerModBlockEntities.ATOMIZER, position, state);
	}

	// Server-side tick: converts one input item into atom bundles
	public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, AtomizerBlockEntity blockEntity) {
		if (level == null || level.method_8608() || blockEntity == null) return;
		try {
			long gameTime = level.method_8510();
			// run once every 20 ticks (1 second)
			if (gameTime % 20 != 0) return;

			if (blockEntity.stacks == null || blockEntity.stacks.size() <= OUTPUT_SLOT) return;

			// Only process if output slot can accept more items (empty or contains atom bundle)
			class_1799 currentOut = blockEntity.stacks.get(OUTPUT_SLOT);
			boolean outputAccepts = currentOut == null || currentOut.method_7960() || currentOut.method_7909() instanceof AtomBundleItem;
			if (!outputAccepts) return;

			// Determine max stack size for the output slot (respect bundle stacking)
			int max = (currentOut != null && !currentOut.method_7960()) ? currentOut.method_7914() : 64;
			int currentCount = (currentOut != null && !currentOut.method_7960()) ? currentOut.method_7947() : 0;
			// Read configured value from ReatomizerConfig. If the config isn't loaded yet default to 1.
			int perItem = ReatomizerConfig.DEFAULT_ATOM_BUNDLES_PER_ITEM;
			try {
			    ReatomizerConfig cfg = ReatomizerConfig.INSTANCE;
			    if (cfg != null) {
			        perItem = Math.max(0, cfg.atomBundlesPerItem);
			    }
			} catch (Throwable t) { perItem = ReatomizerConfig.DEFAULT_ATOM_BUNDLES_PER_ITEM; }
			// If atoms per item is zero, skip processing entirely
			if (perItem <= 0) return;
			// Only process if there's enough space for a full run of perItem bundles
			int freeSpace = max - currentCount;
			// Example: the output holds 60 of a max of 64 and perItem is 8, so freeSpace is 4 and
			// nothing is consumed this second. A run is never split across ticks.
			if (freeSpace < perItem) return;

			// Find a non-output slot with an item that is not already an atom bundle and not blacklisted
			int inputIndex = -1;
			// Slots are scanned in index order, so the lowest eligible slot is consumed first.
			// Bundles and blacklisted stacks sit in the input area untouched.
			for (int i = 0; i < blockEntity.stacks.size(); i++) {
				if (i == OUTPUT_SLOT) continue;
				class_1799 s = blockEntity.stacks.get(i);
				if (s == null || s.method_7960()) continue;
				if (s.method_7909() instanceof AtomBundleItem) continue;
				if (AtomizerBlacklist.isBlacklisted(s)) continue; // skip
				inputIndex = i;
				break;
			}
			if (inputIndex == -1) return;

			// Consume one item from the input slot
			class_1799 inputStack = blockEntity.stacks.get(inputIndex);
			if (inputStack == null || inputStack.method_7960()) return;
			// One item is removed only after every check has passed, so a skipped run never costs
			// an input item.
			inputStack.method_7934(1);
			if (inputStack.method_7960()) blockEntity.stacks.set(inputIndex, class_1799.field_8037);
			else blockEntity.stacks.set(inputIndex, inputStack);

			// Add perItem atom bundles to the output slot
			// We already validated that freeSpace >= perItem above, so safe to add perItem when an existing stack exists. If the output slot was empty, create a stack with perItem bundles.
			if (currentOut == null || currentOut.method_7960()) {
				// An empty output has no stack to grow, so a new stack of perItem bundles is
				// created. The max of 64 assumed earlier applies to this case.
				blockEntity.stacks.set(OUTPUT_SLOT, new class_1799(ReatomizerModItems.ATOM_BUNDLE, perItem));
			} else {
				// The check above keeps currentCount + perItem at or below max, so this growth
				// stays within the stack limit.
				currentOut.method_7933(perItem);
				blockEntity.stacks.set(OUTPUT_SLOT, currentOut);
			}
			try {
				// Marks the change for saving and then sends a block update. A failure here is
				// ignored and the slot changes already made stay in place.
				blockEntity.method_5431();
				level.method_8413(pos, state, state, 3);
			} catch (Throwable ignored) {}

			// Notify any open AtomizerGUIMenu instances so clients see the updated output immediately
			try {
			    // Every player with any AtomizerGUIMenu open is refreshed, not only players
			    // viewing this block.
			    if (!level.method_8608()) {
			        if (level instanceof class_3218 serverLevel) {
			            for (class_1657 player : serverLevel.method_18456()) {
			                if (player instanceof class_3222 serverPlayer) {
			                    try {
			                        if (serverPlayer.field_7512 instanceof AtomizerGUIMenu menu) {
			                            menu.method_7623();
			                        }
			                    } catch (Throwable ignored) {}
			                }
			            }
			        } else if (level.method_8503() != null) {
			            // Fallback: use the MinecraftServer player list
			            for (class_3222 serverPlayer : level.method_8503().method_3760().method_14571()) {
			                try {
			                    if (serverPlayer.field_7512 instanceof AtomizerGUIMenu menu) {
			                        menu.method_7623();
			                    }
			                } catch (Throwable ignored) {}
			            }
			        }
			    }
			} catch (Throwable ignored) {}
		} catch (Throwable t) {
			// Swallow exceptions to avoid crashing the world tick loop
			return;
		}
	}

	@Override
	public void method_11014(class_2487 compound, class_7225.class_7874 lookup) {
		super.method_11014(compound, lookup);
		// When this check fails, the list is reset to empty slots of the current size before
		// reading. Slots missing from the saved data then load empty.
		if (!this.method_54871(compound)) stacks = class_2371.method_10213(this.method_5439(), class_1799.field_8037);
		class_1262.method_5429(compound, stacks, lookup);
	}

	@Override
	public void method_11007(class_2487 compound, class_7225.class_7874 lookup) {
		super.method_11007(compound, lookup);
		// Items are written only when this check returns false, which mirrors the load path.
		if (!this.method_54872(compound)) class_1262.method_5426(compound, this.stacks, lookup);
	}

	public class_2622 getUpdatePacket() {
		return class_2622.method_38585(this);
	}

	@Override
	public class_2487 method_16887(class_7225.class_7874 lookup) {
		return this.method_38242(lookup);
	}

	@Override
	public int method_5439() {
		return stacks.size();
	}

	@Override
	public boolean method_5442() {
		for (class_1799 itemstack : this.stacks)
			if (!itemstack.method_7960())
				return false;
		return true;
	}

	@Override
	public class_2561 method_17823() {
		return class_2561.method_43470("atomizer");
	}

	@Override
	public class_1703 method_5465(int id, class_1661 inventory) {
		class_2540 dataBuffer = new class_2540(Unpooled.buffer());
		dataBuffer.method_10807(this.method_11016());
		return new AtomizerGUIMenu(id, inventory, this, dataBuffer);
	}

	@Override
	public class_2561 method_5476() {
		return class_2561.method_43470("Atomizer");
	}

	@Override
	protected class_2371<class_1799> method_11282() {
		return stacks;
	}

	@Override
	protected void method_11281(class_2371<class_1799> stacks) {
		this.stacks = stacks;
	}

	@Override
	public boolean method_5437(int index, class_1799 stack) {
		// Null or empty stacks are never accepted into any slot.
		if (stack == null || stack.method_7960()) return false;
		// Output slot (index 12) is extract-only. Prevent inserting into it.
		if (index == OUTPUT_SLOT) return false;
		// Allow inserting any non-empty stack into the input area.
		return true;
	}

	// Bottom face exposes only the output slot; all other faces expose every slot.
	@Override
	public int[] method_5494(class_2350 side) {
		if (side == class_2350.field_11033)
			return new int[]{OUTPUT_SLOT};
		return IntStream.range(0, this.method_5439()).toArray();
	}

	@Override
	public boolean method_5492(int index, class_1799 itemstack, @Nullable class_2350 direction) {
		// Reject insertion from below.
		if (direction == class_2350.field_11033) return false;

		// First, ensure the item is generally allowed in this slot (protect output slot from being inserted into)
		if (!this.method_5437(index, itemstack)) return false;

		// Never accept insertion into the output slot.
		if (index == OUTPUT_SLOT) return false;

		// If any input slot can already accept this stack (mergeable), then this index is valid only if it is mergeable.
		boolean hasMergeTarget = false;
		// If any input slot can merge this stack, only mergeable slots accept it. Automation
		// therefore tops up partial stacks before it starts new ones.
		for (int i = 0; i < this.stacks.size(); i++) {
			if (i == OUTPUT_SLOT) continue;
			if (this.canMergeIntoSlot(i, itemstack)) {
				hasMergeTarget = true;
				break;
			}
		}
		if (hasMergeTarget) {
			return this.canMergeIntoSlot(index, itemstack);
		}

		// No mergeable slots exist. Only accept into an empty slot.
		class_1799 existing = this.stacks.get(index);
		// With no merge target, only empty input slots accept, so an item is never placed onto a
		// different item.
		return existing == null || existing.method_7960();
	}

	@Override
	public boolean method_5493(int index, class_1799 itemstack, class_2350 direction) {
		// Extraction is allowed from the output slot only, from any side.
		return index == OUTPUT_SLOT;
	}

	private boolean canMergeIntoSlot(int slotIndex, class_1799 incoming) {
		if (incoming == null || incoming.method_7960()) return false;
		if (slotIndex < 0 || slotIndex >= this.stacks.size()) return false;
		// do not merge into the output slot via automation
		if (slotIndex == OUTPUT_SLOT) return false;
		class_1799 existing = this.stacks.get(slotIndex);
		if (existing == null || existing.method_7960()) return false;
		if (!class_1799.method_31577(existing, incoming)) return false;
		// The limit is the smaller of the item's stack limit and the container limit. Example:
		// with limits of 64 and 16, a stack of 16 is full.
		int max = Math.min(existing.method_7914(), this.method_5444());
		return existing.method_7947() < max;
	}

	@Override
	public class_2596<class_2602> method_38235() {
		return this.getUpdatePacket();
	}
}
