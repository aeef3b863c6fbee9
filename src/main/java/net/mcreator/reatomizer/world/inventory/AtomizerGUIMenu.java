/*
 * Builds a menu over a 15-slot container plus the player's 27 main and 9 hotbar slots, giving 51
 * menu slots in the index order 0–14, 15–41, 42–50. The constructors set the block position either
 * from the opener's coordinates or from a position read from extra data, and they can bind the
 * menu to the stack held in one hand. That binding alone decides method_7597, and it blocks the
 * bound stack from moving through method_7601 or field_7791 clicks. method_7616 is reimplemented
 * so that each slot's limit and insert check control merging, and method_7601 routes stacks
 * between the three ranges through it.
 */
package net.mcreator.reatomizer.world.inventory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.mcreator.reatomizer.init.ReatomizerModMenus;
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
import net.minecraft.class_3914;

public class AtomizerGUIMenu extends class_1703
		implements
			ReatomizerModMenus.MenuAccessor {
	/**
	 * Holds at most 18 distinct keys. A put with a new key once 18 are stored is dropped and
	 * returns null, while puts to existing keys still overwrite.
	 */
	public final Map<String, Object> menuState = new HashMap<String, Object>() {
		public Object put(String key, Object value) {
			if (!this.containsKey(key) && this.size() >= 18)
				return null;
			return super.put(key, value);
		}
	};
	public final class_1937 world;
	public final class_1657 entity;
	public int x, y, z;
	/**
	 * Stays at the default constant until a constructor replaces it with the world and a position.
	 */
	private class_3914 access = class_3914.field_17304;
	private final class_1263 inventory;
	private final Map<Integer, class_1735> customSlots = new HashMap<>();
	private boolean bound = false;
	private Supplier<Boolean> boundItemMatcher = null;
	private class_1799 boundItem = null;

	public AtomizerGUIMenu(int id, class_1661 inv) {
		// The int casts truncate toward zero, so a player at x = -0.5 gives x = 0, not -1.
		this(id, inv, new class_1277(15));
		this.x = (int) inv.field_7546.method_23317();
		this.y = (int) inv.field_7546.method_23318();
		this.z = (int) inv.field_7546.method_23321();
		this.access = class_3914.method_17392(inv.field_7546.method_37908(),
				new class_2338(this.x, this.y, this.z));
	}

	public AtomizerGUIMenu(int id, class_1661 inv, class_2540 extraData) {
		this(id, inv, new class_1277(15), extraData);
	}

	public AtomizerGUIMenu(int id, class_1661 inv, class_1263 container,
			class_2540 extraData) {
		this(id, inv, container);
		class_2338 pos = null;
		if (extraData != null) {
			pos = extraData.method_10811();
			this.x = pos.method_10263();
			this.y = pos.method_10264();
			this.z = pos.method_10260();
			this.access = class_3914.method_17392(this.world, pos);
		}
		// After the position has been read, exactly one leftover byte means the menu was opened
		// from a held item. A value of 0 selects method_6047, and any other value selects
		// method_6079.
		if (pos != null && extraData.readableBytes() == 1) {
			byte hand = extraData.readByte();
			class_1799 itemstack = hand == 0
					? this.entity.method_6047()
					: this.entity.method_6079();
			this.boundItem = itemstack;
			// The matcher compares object identity, so the menu stays usable only while that same
			// stack instance is still in that hand.
			this.boundItemMatcher = () -> itemstack == (hand == 0
					? this.entity.method_6047()
					: this.entity.method_6079());
			this.bound = true;
		}
	}

	public AtomizerGUIMenu(int id, class_1661 inv, class_1263 container) {
		super(ReatomizerModMenus.ATOMIZER_GUI, id);
		this.entity = inv.field_7546;
		this.world = inv.field_7546.method_37908();
		this.inventory = container;

		// Container slots 0–6 sit in a row at y 29 in 18-pixel steps from x 7 to 115. Slots 14,
		// 7–11 and 13 form a second row at y 50 along the same columns.
		this.customSlots.put(0, this
				.method_7621(new class_1735(this.inventory, 0, 7, 29) {
					private final int slot = 0;
					private int x = AtomizerGUIMenu.this.x,
							y = AtomizerGUIMenu.this.y;
				}));
		this.customSlots.put(1, this
				.method_7621(new class_1735(this.inventory, 1, 25, 29) {
					private final int slot = 1;
					private int x = AtomizerGUIMenu.this.x,
							y = AtomizerGUIMenu.this.y;
				}));
		this.customSlots.put(2, this
				.method_7621(new class_1735(this.inventory, 2, 43, 29) {
					private final int slot = 2;
					private int x = AtomizerGUIMenu.this.x,
							y = AtomizerGUIMenu.this.y;
				}));
		this.customSlots.put(3, this
				.method_7621(new class_1735(this.inventory, 3, 61, 29) {
					private final int slot = 3;
					private int x = AtomizerGUIMenu.this.x,
							y = AtomizerGUIMenu.this.y;
				}));
		this.customSlots.put(4, this
				.method_7621(new class_1735(this.inventory, 4, 79, 29) {
					private final int slot = 4;
					private int x = AtomizerGUIMenu.this.x,
							y = AtomizerGUIMenu.this.y;
				}));
		this.customSlots.put(5, this
				.method_7621(new class_1735(this.inventory, 5, 97, 29) {
					private final int slot = 5;
					private int x = AtomizerGUIMenu.this.x,
							y = AtomizerGUIMenu.this.y;
				}));
		this.customSlots.put(6, this
				.method_7621(new class_1735(this.inventory, 6, 115, 29) {
					private final int slot = 6;
					private int x = AtomizerGUIMenu.this.x,
							y = AtomizerGUIMenu.this.y;
				}));
		this.customSlots.put(7, this
				.method_7621(new class_1735(this.inventory, 7, 25, 50) {
					private final int slot = 7;
					private int x = AtomizerGUIMenu.this.x,
							y = AtomizerGUIMenu.this.y;
				}));
		this.customSlots.put(8, this
				.method_7621(new class_1735(this.inventory, 8, 43, 50) {
					private final int slot = 8;
					private int x = AtomizerGUIMenu.this.x,
							y = AtomizerGUIMenu.this.y;
				}));
		this.customSlots.put(9, this
				.method_7621(new class_1735(this.inventory, 9, 61, 50) {
					private final int slot = 9;
					private int x = AtomizerGUIMenu.this.x,
							y = AtomizerGUIMenu.this.y;
				}));
		this.customSlots.put(10, this
				.method_7621(new class_1735(this.inventory, 10, 79, 50) {
					private final int slot = 10;
					private int x = AtomizerGUIMenu.this.x,
							y = AtomizerGUIMenu.this.y;
				}));
		this.customSlots.put(11, this
				.method_7621(new class_1735(this.inventory, 11, 97, 50) {
					private final int slot = 11;
					private int x = AtomizerGUIMenu.this.x,
							y = AtomizerGUIMenu.this.y;
				}));
		// Because method_7680 returns false, the empty-slot pass of method_7616 never places a
		// stack here. The limit reported for this slot is a fixed 64.
		this.customSlots.put(12, this
				.method_7621(new class_1735(this.inventory, 12, 144, 38) {
					private final int slot = 12;
					private int x = AtomizerGUIMenu.this.x,
							y = AtomizerGUIMenu.this.y;

					public boolean method_7680(class_1799 stack) {
						return false;
					}

					public int method_7676(class_1799 stack) {
						return 64;
					}
				}));
		this.customSlots.put(13, this
				.method_7621(new class_1735(this.inventory, 13, 115, 50) {
					private final int slot = 13;
					private int x = AtomizerGUIMenu.this.x,
							y = AtomizerGUIMenu.this.y;
				}));
		this.customSlots.put(14, this
				.method_7621(new class_1735(this.inventory, 14, 7, 50) {
					private final int slot = 14;
					private int x = AtomizerGUIMenu.this.x,
							y = AtomizerGUIMenu.this.y;
				}));
		// This maps player inventory indices 9–35 to menu slots 15–41. For example, si = 1 and sj
		// = 0 gives inventory index 18 at (8, 102).
		for (int si = 0; si < 3; ++si)
			for (int sj = 0; sj < 9; ++sj)
				this.method_7621(new class_1735(inv, sj + (si + 1) * 9,
						8 + sj * 18, 84 + si * 18));
		// Inventory indices 0–8 become menu slots 42–50 in a row at y 142.
		for (int si = 0; si < 9; ++si)
			this.method_7621(new class_1735(inv, si, 8 + si * 18, 142));
	}

	@Override
	public boolean method_7597(class_1657 player) {
		if (this.bound && this.boundItemMatcher != null)
			return this.boundItemMatcher.get();
		return this.inventory.method_5443(player);
	}

	@Override
	public class_1799 method_7601(class_1657 playerIn, int index) {
		class_1799 itemstack = class_1799.field_8037;
		class_1735 slot = this.field_7761.get(index);
		if (slot != null && slot.method_7681()) {
			class_1799 itemstack1 = slot.method_7677();
			itemstack = itemstack1.method_7972();
			if (index < 15) {
				if (!this.method_7616(itemstack1, 15, this.field_7761.size(),
						true))
					return class_1799.field_8037;
				slot.method_7670(itemstack1, itemstack);
			} else {
				// The bound stack is never moved out of the player slots.
				if (this.boundItem != null && itemstack1 == this.boundItem)
					return class_1799.field_8037;
				if (!this.method_7616(itemstack1, 0, 15, false)) {
					if (index < 42) {
						if (!this.method_7616(itemstack1, 42,
								this.field_7761.size(), true))
							return class_1799.field_8037;
					} else {
						if (!this.method_7616(itemstack1, 15, 42, false))
							return class_1799.field_8037;
					}
					// Even when the fallback between main inventory and hotbar succeeds, this
					// still returns the empty stack.
					return class_1799.field_8037;
				}
			}
			// The source stack was changed in place, so the slot is either cleared or told that
			// its contents changed.
			if (itemstack1.method_7960()) {
				slot.method_53512(class_1799.field_8037);
			} else {
				slot.method_7668();
			}
			// An unchanged count means no slot accepted anything.
			if (itemstack1.method_7947() == itemstack.method_7947())
				return class_1799.field_8037;
			slot.method_7667(playerIn, itemstack1);
		}
		return itemstack;
	}

	@Override
	public void method_7593(int slotId, int button, class_1713 clickType,
			class_1657 player) {
		// For this click type, button is used as a player inventory index. The click is ignored if
		// either the clicked slot or that inventory slot holds the bound stack.
		if (clickType == class_1713.field_7791 && this.boundItem != null
				&& slotId >= 0 && slotId < this.field_7761.size()) {
			class_1799 slotItem = this.field_7761.get(slotId)
					.method_7677();
			class_1799 hotbarItem = player.method_31548()
					.method_5438(button);
			if (slotItem == this.boundItem || hotbarItem == this.boundItem)
				return;
		}
		super.method_7593(slotId, button, clickType, player);
	}

	@Override
	protected boolean method_7616(
			class_1799 itemstack, int startIndex, int endIndex,
			boolean reverse) {
		boolean moved = false;
		int index = startIndex;
		if (reverse)
			index = endIndex - 1;
		if (itemstack.method_7946()) {
			while (!itemstack.method_7960()
					&& (reverse ? index >= startIndex : index < endIndex)) {
				class_1735 slot = this.field_7761.get(index);
				class_1799 itemstack2 = slot.method_7677();
				if (!itemstack2.method_7960()
						&& class_1799
								.method_31577(itemstack, itemstack2)) {
					int total = itemstack2.method_7947() + itemstack.method_7947();
					// Example with a limit of 64: a target holding 50 and an incoming 20 gives a
					// total of 70. The incoming stack shrinks by 14 to 6, and the target becomes
					// 64.
					int maxStack = slot.method_7676(itemstack2);
					if (total <= maxStack) {
						itemstack.method_7939(0);
						itemstack2.method_7939(total);
						slot.method_7673(itemstack2);
						moved = true;
					} else if (itemstack2.method_7947() < maxStack) {
						itemstack.method_7934(maxStack - itemstack2.method_7947());
						itemstack2.method_7939(maxStack);
						slot.method_7673(itemstack2);
						moved = true;
					}
				}
				if (reverse) {
					--index;
				} else {
					++index;
				}
			}
		}
		if (!itemstack.method_7960()) {
			index = reverse ? endIndex - 1 : startIndex;
			while (reverse ? index >= startIndex : index < endIndex) {
				class_1735 slot = this.field_7761.get(index);
				class_1799 itemstack2 = slot.method_7677();
				if (itemstack2.method_7960() && slot.method_7680(itemstack)) {
					int total = slot.method_7676(itemstack);
					// Only one empty slot is filled, taking at most the slot's limit. Anything
					// left over stays in itemstack for the caller to see.
					slot.method_53512(itemstack.method_7971(
							Math.min(itemstack.method_7947(), total)));
					moved = true;
					break;
				}
				if (reverse) {
					--index;
				} else {
					++index;
				}
			}
		}
		return moved;
	}

	@Override
	public void method_7595(class_1657 playerIn) {
		super.method_7595(playerIn);
	}

	public static void screenInit() {
	}

	@Override
	public Map<Integer, class_1735> getSlots() {
		return Collections.unmodifiableMap(this.customSlots);
	}

	@Override
	public Map<String, Object> getMenuState() {
		return menuState;
	}
}
