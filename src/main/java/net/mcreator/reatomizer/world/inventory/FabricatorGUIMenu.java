package net.mcreator.reatomizer.world.inventory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.mcreator.reatomizer.ReatomizerMod;
import net.mcreator.reatomizer.block.entity.FabricatorBlockEntity;
import net.mcreator.reatomizer.init.ReatomizerModItems;
import net.mcreator.reatomizer.init.ReatomizerModMenus;
import net.mcreator.reatomizer.item.AtomBundleItem;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_3914;
import net.minecraft.class_3915;

public class FabricatorGUIMenu extends class_1703 implements ReatomizerModMenus.MenuAccessor {

	/**
	 * Capped at 30 distinct keys. Putting a new key once 30 are stored is dropped and returns
	 * null, while keys already present can still be overwritten.
	 */
	public final Map<String, Object> menuState = new HashMap<>() {
		@Override
		public Object put(String key, Object value) {
			if (!containsKey(key) && size() >= 30)
				return null;
			return super.put(key, value);
		}
	};
	public final class_1937 world;
	public final class_1657 entity;
	public int x;
	public int y;
	public int z;
	private class_3914 access = class_3914.field_17304;
	private final class_1263 inventory;

	private static final int MACHINE_SLOT_COUNT = 19;
	private final Map<Integer, class_1735> customSlots = new HashMap<>();
	private boolean bound = false;
	private Supplier<Boolean> boundItemMatcher = null;
	private class_1799 boundItem = null;

	// synced atom bundle total, split into its low and high 16 bits (menu properties travel as shorts)
	public int totalLow = 0;
	public int totalHigh = 0;

	public long getSyncedTotal() {
		// Masking stops sign extension. A total of 40,000 arrives as totalHigh 0 and totalLow
		// -25,536. The mask turns the low part back into 40,000.
		return ((long) (totalHigh & 0xFFFF) << 16) | (totalLow & 0xFFFFL);
	}

	/**
	 * Only index 0 holds atom bundles; the other machine slots hold blueprints or output.
	 */
	private static boolean isAtomSlotIndex(int index) {
		return index == 0;
	}

	/**
	 * Compute the number of visible atom bundle items represented by ItemStacks currently present in slot 0 only.
	 */
	public int getVisibleAtomBundleCount() {
		int sum = 0;
		for (int i = 0; i < MACHINE_SLOT_COUNT; i++) {
			if (isAtomSlotIndex(i)) {
				class_1799 stack = inventory.method_5438(i);
				// Only stacks of exactly ATOM_BUNDLE count, while the slot checks also accept any
				// AtomBundleItem.
				if (stack != null && !stack.method_7960() && stack.method_7909() == ReatomizerModItems.ATOM_BUNDLE)
					sum += stack.method_7947();
			}
		}
		return sum;
	}

	/**
	 * Returns the number of atom bundles the block entity reports as required for the current blueprint (0 if it cannot be read).
	 */
	public int getComputedRequired() {
		// A missing world, a block entity that is not a fabricator or any exception all give 0,
		// the same as nothing required.
		try {
			class_2338 bp = new class_2338(x, y, z);
			if (world == null)
				return 0;
			if (!(world.method_8321(bp) instanceof FabricatorBlockEntity fbe))
				return 0;
			return fbe.getComputedRequired();
		} catch (Throwable t) {
			return 0;
		}
	}

	/**
	 * Without extra data, the position comes from the player's own coordinates cast to int.
	 */
	public FabricatorGUIMenu(int id, class_1661 inv) {
		this(id, inv, new class_1277(MACHINE_SLOT_COUNT));
		this.x = (int) inv.field_7546.method_23317();
		this.y = (int) inv.field_7546.method_23318();
		this.z = (int) inv.field_7546.method_23321();
		access = class_3914.method_17392(inv.field_7546.method_37908(), new class_2338(this.x, this.y, this.z));
	}

	public FabricatorGUIMenu(int id, class_1661 inv, class_2540 extraData) {
		this(id, inv, new class_1277(MACHINE_SLOT_COUNT), extraData);
	}

	public FabricatorGUIMenu(int id, class_1661 inv, class_1263 container, class_2540 extraData) {
		this(id, inv, container);
		class_2338 pos = null;
		if (extraData != null) {
			// The position must be the first value in extraData, ahead of the optional hand byte.
			pos = extraData.method_10811();
			this.x = pos.method_10263();
			this.y = pos.method_10264();
			this.z = pos.method_10260();
			access = class_3914.method_17392(world, pos);
		}
		if (pos != null) {
			// Exactly one byte left after the position switches to bound item mode. Any other
			// remainder leaves validity to the container's own check.
			if (extraData.readableBytes() == 1) { // bound item mode
				byte hand = extraData.readByte();
				class_1799 itemstack = hand == 0 ? this.entity.method_6047() : this.entity.method_6079();
				this.boundItem = itemstack;
				// The matcher compares by reference, so the menu stays valid only while that very
				// stack object stays in the chosen hand. A byte of 0 selects method_6047's stack;
				// any other byte selects method_6079's.
				this.boundItemMatcher = () -> itemstack == (hand == 0 ? this.entity.method_6047() : this.entity.method_6079());
				this.bound = true;
			}
			try {
				if (world != null) {
					class_2586 be = world.method_8321(pos);
					if (be instanceof FabricatorBlockEntity fbe) {
						// Seeds menu state under "1:funnelEnabled", and the server also pushes it
						// to the player. Any failure leaves the menu open without it.
						this.menuState.put("1:funnelEnabled", fbe.isFunnelEnabled());
						try {
							if (this.world != null && !this.world.field_9236) {
								sendMenuStateUpdate(this.entity, 1, "funnelEnabled", fbe.isFunnelEnabled(), true);
							}
						} catch (Throwable ignored) {
						}
					}
				}
			} catch (Throwable ignored) {
			}
		}
	}

	public FabricatorGUIMenu(int id, class_1661 inv, class_1263 container) {
		super(ReatomizerModMenus.FABRICATOR_GUI, id);
		this.entity = inv.field_7546;
		this.world = inv.field_7546.method_37908();
		this.inventory = container;
		// Slot 0: Atom bundle refill slot
		this.customSlots.put(0, this.method_7621(new class_1735(inventory, 0, 50, 23) {
			private final int slot = 0;

			@Override
			public boolean method_7680(class_1799 stack) {
				if (stack == null || stack.method_7960())
					return false;
				return (stack.method_7909() instanceof AtomBundleItem || stack.method_7909() == ReatomizerModItems.ATOM_BUNDLE);
			}

			@Override
			public int method_7676(class_1799 stack) {
				// This controls stack capacity per-slot. Large value enables >64 visual stacks.
				return Integer.MAX_VALUE;
			}

			@Override
			public boolean method_7681() {
				try {
					class_2338 bp = new class_2338(FabricatorGUIMenu.this.x, FabricatorGUIMenu.this.y, FabricatorGUIMenu.this.z);
					if (world == null)
						return false;
					class_2586 be = world.method_8321(bp);
					if (!(be instanceof FabricatorBlockEntity fbe))
						return false;
					return fbe.getTotalAtomBundleCount() > 0;
				} catch (Throwable t) {
					return false;
				}
			}

			@Override
			public void method_7673(class_1799 stack) {
				if (stack == null || stack.method_7960()) {
					// Null or empty input clears the slot with the shared empty stack.
					super.method_7673(class_1799.field_8037);
					return;
				}
				if (!(stack.method_7909() instanceof AtomBundleItem) && stack.method_7909() != ReatomizerModItems.ATOM_BUNDLE) {
					super.method_7673(stack);
					return;
				}
				// Only operate on server side to avoid duplication on client
				if (!world.field_9236) {
					try {
						class_2338 bp = new class_2338(FabricatorGUIMenu.this.x, FabricatorGUIMenu.this.y, FabricatorGUIMenu.this.z);
						class_2586 be = world.method_8321(bp);
						if (be instanceof FabricatorBlockEntity fabricator) {
							// hand the stack to the block entity and show what it holds
							fabricator.method_5447(0, stack);
							// The stack shown is whatever the block entity reports for its slot 0
							// after taking the stack, not the stack passed in.
							class_1799 visible = fabricator.getStack(0);
							super.method_7673(visible == null ? class_1799.field_8037 : visible);
							fabricator.method_5431();
							// ensure client sees update
							world.method_8413(bp, world.method_8320(bp), world.method_8320(bp), 3);
							method_7623();
							return;
						}
					} catch (Throwable ignored) {
					}
				}
				// On the client, or on the server without a fabricator or after an exception, the
				// stack is stored in the menu's container as given.
				super.method_7673(stack);
			}

			@Override
			public void method_53512(class_1799 newStack) {
				// Server-side writes go through method_7673 so the block entity receives the
				// stack. The client, or any exception, writes straight to the slot.
				try {
					if (!world.field_9236) {
						// route through set to perform block-entity bookkeeping
						method_7673(newStack);
					} else {
						super.method_53512(newStack);
					}
				} catch (Throwable t) {
					super.method_53512(newStack);
				}
			}

			@Override
			public void method_7667(class_1657 playerIn, class_1799 stack) {
				if (world == null) {
					// avoid touching the BlockEntity and let vanilla take behaviour run
					ReatomizerMod.LOGGER.warn("onTake called with null world; falling back to super.onTake");
					super.method_7667(playerIn, stack);
					return;
				}

				// If executed on client threads, do NOT perform authoritative block-entity mutations.
				if (world.field_9236) {
					ReatomizerMod.LOGGER.debug("onTake called on client side for player {}; skipping to avoid duplication", playerIn == null ? "<null>" : playerIn.method_5477().getString());
					// Returns without calling super, so the client changes nothing here.
					return;
				}

				try {
					// if the cursor is already holding something, don't pick
					class_1799 carried = playerIn.field_7512.method_34255();
					if (carried != null && !carried.method_7960())
						return;

					class_2338 bp = new class_2338(FabricatorGUIMenu.this.x, FabricatorGUIMenu.this.y, FabricatorGUIMenu.this.z);
					class_2586 be = world.method_8321(bp);
					if (be instanceof FabricatorBlockEntity fabricator) {
						long total = fabricator.getTotalAtomBundleCount();
						if (total <= 0)
							return; // nothing to pick

						// At most one 64-item stack per take: a total of 150 gives 64, a total of
						// 10 gives 10. The cursor gets the count extraction actually returned,
						// which may be below the request.
						int toGive = (int) Math.min(64L, total);
						int consumed = fabricator.extractAtomBundles(toGive);
						if (consumed > 0) {
							class_1799 give = new class_1799(ReatomizerModItems.ATOM_BUNDLE, consumed);
							// clear BE visible slot and set cursor with actual consumed quantity
							fabricator.setStack(0, class_1799.field_8037);
							playerIn.field_7512.method_34254(give);
							// mark changed and notify clients
							fabricator.method_5431();
							world.method_8413(bp, world.method_8320(bp), world.method_8320(bp), 3);
							method_7623();
						}
						// Once a fabricator is found, super is not called. Vanilla take handling
						// runs only when no fabricator exists or an exception was logged.
						return;
					}
				} catch (Throwable t) {
					ReatomizerMod.LOGGER.error("Exception in slot 0 onTake", t);
				}
				// fallback
				super.method_7667(playerIn, stack);
			}
		}));
		// Slot 1: Blueprint slot (active blueprint)
		this.customSlots.put(1, this.method_7621(new class_1735(inventory, 1, 80, 23) {
			@Override
			public boolean method_7680(class_1799 stack) {
				if (stack == null || stack.method_7960())
					return false;
				return (stack.method_7909() == ReatomizerModItems.BLUEPRINT);
			}

			@Override
			public int method_7676(class_1799 stack) {
				// The active blueprint slot holds a single item.
				return 1;
			}

			@Override
			public void method_7673(class_1799 stack) {
				// On the server, every change of the active blueprint rebuilds the preview and
				// sends a block update.
				super.method_7673(stack);
				if (!world.field_9236) {
					class_2338 bp = new class_2338(FabricatorGUIMenu.this.x, FabricatorGUIMenu.this.y, FabricatorGUIMenu.this.z);
					if (world.method_8321(bp) instanceof FabricatorBlockEntity be) {
						be.preparePreview();
						be.method_5431();
						world.method_8413(bp, world.method_8320(bp), world.method_8320(bp), 3);
					}
				}
			}
		}));
		// Slot 2: Output slot (inventory index 2)
		this.customSlots.put(2, this.method_7621(new OutputSlot(inventory, 2, 111, 23, this)));
		// Blueprint storage slots
		// positions: 8 per row, start x 17, spacing 18, first row y=44, second row y=62
		int[][] blueprintStoragePositions = {{3, 17, 44}, {4, 35, 44}, {5, 53, 44}, {6, 71, 44}, {7, 89, 44}, {8, 107, 44}, {9, 125, 44}, {10, 143, 44}, {11, 17, 62}, {12, 35, 62},
				{13, 53, 62}, {14, 71, 62}, {15, 89, 62}, {16, 107, 62}, {17, 125, 62}, {18, 143, 62}};
		for (int[] p : blueprintStoragePositions) {
			int idx = p[0];
			int posX = p[1];
			int posY = p[2];
			this.customSlots.put(idx, this.method_7621(new class_1735(inventory, idx, posX, posY) {
				@Override
				public boolean method_7680(class_1799 stack) {
					if (stack == null || stack.method_7960())
						return false;
					return (stack.method_7909() == ReatomizerModItems.BLUEPRINT);
				}

				@Override
				public int method_7676(class_1799 stack) {
					return 1;
				}
			}));
		}
		int si;
		int sj;
		// Added after the 19 machine slots, so the main inventory rows take menu indices 19 to 45
		// (inventory 9 to 35) and the hotbar 46 to 54 (inventory 0 to 8). method_7601 depends on
		// these bounds.
		for (si = 0; si < 3; ++si)
			for (sj = 0; sj < 9; ++sj) {
				this.method_7621(new class_1735(inv, sj + (si + 1) * 9, 9 + sj * 18, 93 + si * 18));
			}
		for (si = 0; si < 9; ++si) {
			this.method_7621(new class_1735(inv, si, 9 + si * 18, 151));
		}
		// two data slots carry the atom bundle total (up to 32 bits) as low and high 16 bits
		// low 16 bits
		this.method_17362(new class_3915() {
			@Override
			public int method_17407() {
				try {
					class_2338 bp = new class_2338(x, y, z);
					if (world == null)
						return 0;
					class_2586 be = world.method_8321(bp);
					if (!(be instanceof FabricatorBlockEntity fbe))
						return 0;
					long v = fbe.getTotalAtomBundleCount();
					return (int) (v & 0xFFFFL);
				} catch (Throwable t) {
					return 0;
				}
			}

			@Override
			public void method_17404(int value) {
				FabricatorGUIMenu.this.totalLow = value;
			}
		});
		// high 16 bits
		this.method_17362(new class_3915() {
			@Override
			public int method_17407() {
				try {
					class_2338 bp = new class_2338(x, y, z);
					if (world == null)
						return 0;
					class_2586 be = world.method_8321(bp);
					if (!(be instanceof FabricatorBlockEntity fbe))
						return 0;
					long v = fbe.getTotalAtomBundleCount();
					// The unsigned shift brings the upper 16 bits down, ready to recombine in
					// getSyncedTotal.
					return (int) ((v >>> 16) & 0xFFFFL);
				} catch (Throwable t) {
					return 0;
				}
			}

			@Override
			public void method_17404(int value) {
				FabricatorGUIMenu.this.totalHigh = value;
			}
		});
	}

	@Override
	public boolean method_7597(class_1657 player) {
		if (this.bound) {
			if (this.boundItemMatcher != null)
				return this.boundItemMatcher.get();
		}
		return this.inventory.method_5443(player);
	}

	@Override
	public class_1799 method_7601(class_1657 playerIn, int index) {
		class_1799 itemstack = class_1799.field_8037;
		class_1735 slot = this.field_7761.get(index);
		if (slot != null && slot.method_7681()) {
			class_1799 itemstack1 = slot.method_7677();
			itemstack = itemstack1.method_7972();
			if (index < MACHINE_SLOT_COUNT) {
				// Machine slots empty into the player slots from index 19 to the end.
				if (!this.method_7616(itemstack1, MACHINE_SLOT_COUNT, this.field_7761.size(), true)) {
					return class_1799.field_8037;
				}
				slot.method_7670(itemstack1, itemstack);
			} else {
				// Bundles from player slots never land in a slot. On the server the whole count
				// joins the counter and the source slot is emptied. On the client, or without a
				// fabricator, nothing moves and empty is returned.
				if (itemstack1.method_7909() instanceof AtomBundleItem || itemstack1.method_7909() == ReatomizerModItems.ATOM_BUNDLE) {
					// absorb shift-clicked atom bundles into machine counter
					if (!world.field_9236) {
						class_2338 bp = new class_2338(x, y, z);
						class_2586 be = world.method_8321(bp);
						if (be instanceof FabricatorBlockEntity fabricator) {
							fabricator.addAtomBundles(itemstack1.method_7947());
							fabricator.method_5431();
							slot.method_7673(class_1799.field_8037);
							slot.method_7668();
							method_7623();
							world.method_8413(bp, world.method_8320(bp), world.method_8320(bp), 3);
							return itemstack;
						}
					}
					return class_1799.field_8037;
				} else if (itemstack1.method_7909() == ReatomizerModItems.BLUEPRINT) {
					// Blueprints try active slot 1 first, then storage slots 3 to 18; the end
					// index 19 is exclusive.
					if (!this.method_7616(itemstack1, 1, 2, false) && !this.method_7616(itemstack1, 3, MACHINE_SLOT_COUNT, false))
						return class_1799.field_8037;
				} else if (index >= MACHINE_SLOT_COUNT && index < 46) {
					if (!this.method_7616(itemstack1, 46, this.field_7761.size(), false))
						return class_1799.field_8037;
				} else if (index >= 46 && !this.method_7616(itemstack1, MACHINE_SLOT_COUNT, 46, false))
					return class_1799.field_8037;
			}
			if (itemstack1.method_7960()) {
				slot.method_53512(class_1799.field_8037);
			} else {
				slot.method_7668();
			}
			if (itemstack1.method_7947() == itemstack.method_7947())
				return class_1799.field_8037;
			slot.method_7667(playerIn, itemstack1);
		}
		return itemstack;
	}

	@Override
	public void method_7593(int slotId, int button, class_1713 clickType, class_1657 player) {
		// If shift-clicking into the machine slots, intercept and consume atom bundles server-side.
		if (clickType == class_1713.field_7794 && slotId >= MACHINE_SLOT_COUNT) {
			if (world != null && !world.field_9236) {
				try {
					class_1735 src = this.field_7761.get(slotId);
					if (src != null && src.method_7681()) {
						class_1799 srcStack = src.method_7677();
						if (srcStack != null && !srcStack.method_7960() && (srcStack.method_7909() instanceof AtomBundleItem || srcStack.method_7909() == ReatomizerModItems.ATOM_BUNDLE)) {
							class_2338 bp = new class_2338(x, y, z);
							class_2586 be = world.method_8321(bp);
							if (be instanceof FabricatorBlockEntity fabricator) {
								// The block entity takes off the stack what fits under the 9999 cap; the rest stays.
								fabricator.method_5447(0, srcStack);
								fabricator.method_5431();
								src.method_7673(srcStack.method_7960() ? class_1799.field_8037 : srcStack);
								src.method_7668();
								try {
									method_7623();
								} catch (Throwable ignored) {
								}
								try {
									world.method_8413(bp, world.method_8320(bp), world.method_8320(bp), 3);
								} catch (Throwable ignored) {
								}
								return;
							}
						}
					}
				} catch (Throwable ignored) {
				}
			}
			// If on the client, ignore this shift-click to prevent client-side mutations
			if (world != null && world.field_9236) {
				try {
					class_1735 src = this.field_7761.get(slotId);
					if (src != null && src.method_7681()) {
						class_1799 srcStack = src.method_7677();
						if (srcStack != null && !srcStack.method_7960() && (srcStack.method_7909() instanceof AtomBundleItem || srcStack.method_7909() == ReatomizerModItems.ATOM_BUNDLE)) {
							return; // do nothing client-side
						}
					}
				} catch (Throwable ignored) {
				}
			}
		}
		// Swap clicks that would move the bound stack are refused, whether it sits in the clicked
		// slot or in hotbar slot `button`. Moving it would make the identity check in method_7597
		// fail.
		if (clickType == class_1713.field_7791 && boundItem != null && slotId >= 0 && slotId < this.field_7761.size()) {
			class_1799 slotItem = this.field_7761.get(slotId).method_7677();
			class_1799 hotbarItem = player.method_31548().method_5438(button);
			if (slotItem == boundItem || hotbarItem == boundItem)
				return;
		}
		// Handle cursor clicks on slot 0 server-side: deposit carried bundles or pick up to 64
		if (clickType == class_1713.field_7790 && slotId == 0) {
			if (world != null && !world.field_9236) {
				try {
					class_1799 carried = player.field_7512.method_34255();
					// Carried bundles go into the counter up to its 9999 cap and the cursor keeps the
					// rest. If no fabricator is found, the click is still consumed and the cursor
					// keeps its stack.
					if (carried != null && !carried.method_7960() && (carried.method_7909() instanceof AtomBundleItem || carried.method_7909() == ReatomizerModItems.ATOM_BUNDLE)) {
						class_2338 bp = new class_2338(x, y, z);
						class_2586 be = world.method_8321(bp);
						if (be instanceof FabricatorBlockEntity fabricator) {
							fabricator.method_5447(0, carried);
							fabricator.method_5431();
							player.field_7512.method_34254(carried.method_7960() ? class_1799.field_8037 : carried);
							world.method_8413(bp, world.method_8320(bp), world.method_8320(bp), 3);
							method_7623();
							return;
						}
						return;
					}
					// A cursor holding anything else can neither place into nor pick from slot 0.
					if (carried != null && !carried.method_7960()) {
						return;
					}
					class_2338 bp = new class_2338(x, y, z);
					class_2586 be = world.method_8321(bp);
					if (!(be instanceof FabricatorBlockEntity fabricator)) {
						return;
					}
					long total = fabricator.getTotalAtomBundleCount();
					if (total <= 0) {
						return;
					}
					// Same 64-per-click limit as slot 0's onTake; the cursor receives the count
					// actually extracted.
					int toGive = (int) Math.min(64L, total);
					int consumed = fabricator.extractAtomBundles(toGive);
					if (consumed > 0) {
						class_1799 give = new class_1799(ReatomizerModItems.ATOM_BUNDLE, consumed);
						player.field_7512.method_34254(give);
						fabricator.method_5431();
						world.method_8413(bp, world.method_8320(bp), world.method_8320(bp), 3);
						method_7623();
					}
					return;
				} catch (Throwable t) {
				}
			}
			// On the client, slot 0 cursor clicks never reach super, so the client never changes
			// slot 0 itself. A server-side exception also ends here.
			return; // handled client-side: do nothing beyond registering click
		}
		// Let vanilla handle throw clicks, then push the changes to clients
		if (clickType == class_1713.field_7789) {
			super.method_7593(slotId, button, clickType, player);
			try {
				if (world != null && !world.field_9236) {
					try {
						method_7623();
					} catch (Throwable t) {
					}
					// also ensure clients see block update (in case BE state changed indirectly)
					try {
						class_2338 bp = new class_2338(x, y, z);
						world.method_8413(bp, world.method_8320(bp), world.method_8320(bp), 3);
					} catch (Throwable t) {
					}
				}
			} catch (Throwable t) {
			}
			return;
		}
		super.method_7593(slotId, button, clickType, player);
	}

	@Override
	public void method_7595(class_1657 playerIn) {
		// mark the block entity changed when the menu closes
		try {
			class_2338 bp = new class_2338(x, y, z);
			class_2586 be = world.method_8321(bp);
			if (be instanceof FabricatorBlockEntity fabricator) {
				try {
					fabricator.method_5431();
				} catch (Throwable ignored) {
				}
			}
		} catch (Throwable ignored) {
		}
		super.method_7595(playerIn);
	}

	@Override
	public Map<Integer, class_1735> getSlots() {
		// Callers get a read-only view; slots are added only in the constructor.
		return Collections.unmodifiableMap(customSlots);
	}

	@Override
	public Map<String, Object> getMenuState() {
		return menuState;
	}

	public static void screenInit() {
	}

	// Output slot: taking from it completes the fabrication on the server
	private static class OutputSlot extends class_1735 {
		private final FabricatorGUIMenu menu;

		public OutputSlot(class_1263 inventory, int index, int x, int y, FabricatorGUIMenu menu) {
			super(inventory, index, x, y);
			this.menu = menu;
		}

		@Override
		public boolean method_7680(class_1799 stack) {
			// Nothing can be placed into the output slot.
			return false;
		}

		@Override
		public class_1799 method_7671(int amount) {
			// A take by hand splits the preview here, not through the funnel's removal; onTake spends the cost.
			return this.method_7677().method_7971(amount);
		}

		@Override
		public void method_7667(class_1657 playerIn, class_1799 stack) {
			// Without a menu or world, let vanilla take effect but avoid touching the BlockEntity
			if (menu == null || menu.world == null) {
				super.method_7667(playerIn, stack);
				return;
			}
			if (menu.world.field_9236) {
				// server is authoritative for BE changes — do not perform conversion client-side
				super.method_7667(playerIn, stack);
				return;
			}
			class_2338 bp = new class_2338(menu.x, menu.y, menu.z);
			class_2586 be = menu.world.method_8321(bp);
			if (be instanceof FabricatorBlockEntity fabricator) {
				try {
					// Only the server completes fabrication, and super still runs afterwards on
					// either outcome. Each follow-up step has its own try so one failing does not
					// skip the rest.
					if (fabricator.completeFabricationOnTake()) {
						try {
							fabricator.preparePreview();
						} catch (Throwable ignored) {
						}
						try {
							fabricator.method_5431();
						} catch (Throwable ignored) {
						}
						try {
							menu.world.method_8413(bp, menu.world.method_8320(bp), menu.world.method_8320(bp), 3);
						} catch (Throwable ignored) {
						}
						try {
							menu.method_7623();
						} catch (Throwable ignored) {
						}
						try {
							playerIn.method_7353(class_2561.method_43470("Fabricated successfully! Consumed " + fabricator.getLastConsumedBundles() + " atom bundles"),
									false);
						} catch (Throwable ignored) {
						}
					} else {
						try {
							playerIn.method_7353(class_2561.method_43470("Fabrication failed - insufficient resources or invalid output"), false);
						} catch (Throwable ignored) {
						}
					}
				} catch (Throwable t) {
					ReatomizerMod.LOGGER.error("Exception in OutputSlot.onTake", t);
				}
			}
			// finally let default behaviour run
			super.method_7667(playerIn, stack);
		}
	}

}
