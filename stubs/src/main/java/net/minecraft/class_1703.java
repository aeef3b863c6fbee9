// Stand-in for Minecraft's ScreenHandler (class_1703): not the game's code. Clicks follow the
// game's rules in plain form; sendContentUpdates sends changed slots, cursor and properties to
// the sync handler (the host's link to the client menu).
package net.minecraft;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public abstract class class_1703 {
	public final class_2371<class_1735> field_7761 = class_2371.method_10211();
	private final List<class_3915> properties = new ArrayList<>();
	private final class_2371<class_1799> trackedStacks = class_2371.method_10211();
	private final IntArrayList trackedProperties = new IntArrayList();
	private final class_3917<?> type;
	public final int field_7763;
	private class_1799 cursorStack = class_1799.field_8037;
	private class_1799 trackedCursor = class_1799.field_8037;
	private class_5916 syncHandler;
	private int quickCraftMode;
	private int quickCraftStage;
	private final Set<class_1735> quickCraftSlots = new LinkedHashSet<>();

	protected class_1703(class_3917<?> type, int syncId) {
		this.type = type;
		this.field_7763 = syncId;
	}

	public class_3917<?> method_17358() {
		return type;
	}

	protected class_1735 method_7621(class_1735 slot) {
		slot.field_7874 = field_7761.size();
		field_7761.add(slot);
		trackedStacks.add(class_1799.field_8037);
		return slot;
	}

	protected class_3915 method_17362(class_3915 property) {
		properties.add(property);
		trackedProperties.add(0);
		return property;
	}

	public abstract boolean method_7597(class_1657 player);

	public abstract class_1799 method_7601(class_1657 player, int slot);

	public class_1735 method_7611(int index) {
		return field_7761.get(index);
	}

	public class_1799 method_34255() {
		return cursorStack;
	}

	public void method_34254(class_1799 stack) {
		cursorStack = stack;
	}

	/**
	 * The revision argument is ignored here; the game's handler stores it as its current revision.
	 */
	public void method_7649(int slot, int revision, class_1799 stack) {
		method_7611(slot).method_7673(stack);
	}

	public void method_7606(int property, int value) {
		properties.get(property).method_17404(value);
	}

	public void method_34248(class_5916 handler) {
		this.syncHandler = handler;
		int[] values = new int[properties.size()];
		for (int i = 0; i < values.length; i++)
			trackedProperties.set(i, values[i] = properties.get(i).method_17407());
		class_2371<class_1799> stacks = class_2371.method_10211();
		for (int i = 0; i < field_7761.size(); i++) {
			trackedStacks.set(i, field_7761.get(i).method_7677().method_7972());
			stacks.add(trackedStacks.get(i).method_7972());
		}
		trackedCursor = cursorStack.method_7972();
		handler.method_34261(this, stacks, trackedCursor.method_7972(), values);
	}

	/**
	 * The game's version also tells added screen handler listeners about changed slots and
	 * properties; this stub has no listeners.
	 */
	public void method_7623() {
		for (int i = 0; i < field_7761.size(); i++) {
			class_1799 stack = field_7761.get(i).method_7677();
			if (!class_1799.method_7973(trackedStacks.get(i), stack)) {
				trackedStacks.set(i, stack.method_7972());
				if (syncHandler != null)
					syncHandler.method_7635(this, i, stack.method_7972());
			}
		}
		if (!class_1799.method_7973(trackedCursor, cursorStack)) {
			trackedCursor = cursorStack.method_7972();
			if (syncHandler != null)
				syncHandler.method_34260(this, trackedCursor.method_7972());
		}
		for (int i = 0; i < properties.size(); i++) {
			int value = properties.get(i).method_17407();
			if (trackedProperties.getInt(i) != value) {
				trackedProperties.set(i, value);
				if (syncHandler != null)
					syncHandler.method_7633(this, i, value);
			}
		}
	}

	public void method_7595(class_1657 player) {
		// No alive or disconnect check is made here; the game drops the cursor outright for a dead
		// or disconnected player and offers it to the inventory otherwise.
		if (player instanceof class_3222 && !cursorStack.method_7960()) {
			if (!player.method_31548().method_7394(cursorStack))
				player.method_7328(cursorStack, false);
			cursorStack = class_1799.field_8037;
		}
	}

	/**
	 * Action types not tested below do nothing here, while the game's handler also covers creative
	 * cloning and double-click gathering onto the cursor.
	 */
	public void method_7593(int slotIndex, int button, class_1713 type, class_1657 player) {
		if (type == class_1713.field_7789) {
			quickCraft(slotIndex, button, player);
			return;
		}
		quickCraftStage = 0;
		quickCraftSlots.clear();
		class_1661 inventory = player.method_31548();
		if ((type == class_1713.field_7790 || type == class_1713.field_7794) && (button == 0 || button == 1)) {
			if (slotIndex == -999) {
				if (!cursorStack.method_7960())
					player.method_7328(button == 0 ? cursorStack : cursorStack.method_7971(1), true);
				if (button == 0)
					cursorStack = class_1799.field_8037;
			} else if (type == class_1713.field_7794) {
				if (slotIndex < 0 || !field_7761.get(slotIndex).method_7674(player))
					return;
				class_1735 slot = field_7761.get(slotIndex);
				class_1799 moved = method_7601(player, slotIndex);
				while (!moved.method_7960() && moved.method_7909() == slot.method_7677().method_7909())
					moved = method_7601(player, slotIndex);
			} else if (slotIndex >= 0) {
				pickup(field_7761.get(slotIndex), button, player);
			}
		} else if (type == class_1713.field_7791 && slotIndex >= 0 && (button >= 0 && button < 9 || button == 40)) {
			swap(field_7761.get(slotIndex), inventory, button, player);
		} else if (type == class_1713.field_7795 && cursorStack.method_7960() && slotIndex >= 0) {
			class_1735 slot = field_7761.get(slotIndex);
			int amount = button == 0 ? 1 : slot.method_7677().method_7947();
			player.method_7328(slot.method_32753(amount, Integer.MAX_VALUE, player), true);
		}
	}

	/**
	 * The game first lets the cursor item and slot item take the click themselves, as bundles do;
	 * this stub goes straight to these rules.
	 */
	private void pickup(class_1735 slot, int button, class_1657 player) {
		class_1799 inSlot = slot.method_7677();
		class_1799 cursor = cursorStack;
		if (inSlot.method_7960()) {
			if (!cursor.method_7960())
				cursorStack = slot.method_32756(cursor, button == 0 ? cursor.method_7947() : 1);
		} else if (slot.method_7674(player)) {
			if (cursor.method_7960()) {
				int amount = button == 0 ? inSlot.method_7947() : (inSlot.method_7947() + 1) / 2;
				Optional<class_1799> taken = slot.method_34264(amount, Integer.MAX_VALUE, player);
				taken.ifPresent(stack -> {
					cursorStack = stack;
					slot.method_7667(player, stack);
				});
			} else if (slot.method_7680(cursor)) {
				if (class_1799.method_31577(inSlot, cursor)) {
					cursorStack = slot.method_32756(cursor, button == 0 ? cursor.method_7947() : 1);
				} else if (cursor.method_7947() <= slot.method_7676(cursor)) {
					cursorStack = inSlot;
					slot.method_53512(cursor);
				}
			} else if (class_1799.method_31577(inSlot, cursor)) {
				slot.method_34264(inSlot.method_7947(), cursor.method_7914() - cursor.method_7947(), player).ifPresent(stack -> {
					cursor.method_7933(stack.method_7947());
					slot.method_7667(player, stack);
				});
			}
		}
		slot.method_7668();
	}

	private void swap(class_1735 slot, class_1661 inventory, int button, class_1657 player) {
		class_1799 held = inventory.method_5438(button);
		class_1799 inSlot = slot.method_7677();
		if (held.method_7960() && inSlot.method_7960())
			return;
		if (held.method_7960()) {
			if (slot.method_7674(player)) {
				inventory.method_5447(button, inSlot);
				slot.method_53512(class_1799.field_8037);
				slot.method_7667(player, inSlot);
			}
		} else if (inSlot.method_7960()) {
			if (slot.method_7680(held)) {
				int max = slot.method_7676(held);
				if (held.method_7947() > max) {
					slot.method_53512(held.method_7971(max));
				} else {
					inventory.method_5447(button, class_1799.field_8037);
					slot.method_53512(held);
				}
			}
		} else if (slot.method_7674(player) && slot.method_7680(held) && held.method_7947() <= slot.method_7676(held)) {
			inventory.method_5447(button, inSlot);
			slot.method_53512(held);
			slot.method_7667(player, inSlot);
		}
	}

	private void quickCraft(int slotIndex, int button, class_1657 player) {
		int previous = quickCraftStage;
		quickCraftStage = button & 3;
		if ((previous != 1 || quickCraftStage != 2) && previous != quickCraftStage || cursorStack.method_7960()) {
			quickCraftStage = 0;
			quickCraftSlots.clear();
		} else if (quickCraftStage == 0) {
			quickCraftMode = button >> 2 & 3;
			// Mode 2 always ends the drag here; the game lets creative players use it to fill each
			// slot to a full stack.
			quickCraftStage = quickCraftMode <= 1 ? 1 : 0;
			quickCraftSlots.clear();
		} else if (quickCraftStage == 1) {
			class_1735 slot = field_7761.get(slotIndex);
			class_1799 inSlot = slot.method_7677();
			if ((inSlot.method_7960() || class_1799.method_31577(inSlot, cursorStack)) && slot.method_7680(cursorStack)
					&& cursorStack.method_7947() > quickCraftSlots.size())
				quickCraftSlots.add(slot);
		} else {
			if (quickCraftSlots.size() == 1) {
				class_1735 only = quickCraftSlots.iterator().next();
				quickCraftStage = 0;
				quickCraftSlots.clear();
				pickup(only, quickCraftMode, player);
				return;
			}
			if (!quickCraftSlots.isEmpty()) {
				class_1799 cursor = cursorStack.method_7972();
				int remaining = cursor.method_7947();
				int each = quickCraftMode == 0 ? cursor.method_7947() / quickCraftSlots.size() : 1;
				for (class_1735 slot : quickCraftSlots) {
					int existing = slot.method_7677().method_7947();
					int count = Math.min(each + existing, Math.min(cursor.method_7914(), slot.method_7676(cursor)));
					remaining -= count - existing;
					slot.method_7673(cursor.method_46651(count));
				}
				cursor.method_7939(remaining);
				cursorStack = cursor;
			}
			quickCraftStage = 0;
			quickCraftSlots.clear();
		}
	}

	/** Merges into matching stacks first, then fills the first empty slot that accepts it. */
	protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
		boolean moved = false;
		if (stack.method_7946()) {
			for (int i = fromLast ? end - 1 : start; !stack.method_7960() && (fromLast ? i >= start : i < end); i += fromLast ? -1 : 1) {
				class_1735 slot = field_7761.get(i);
				class_1799 inSlot = slot.method_7677();
				if (!inSlot.method_7960() && class_1799.method_31577(stack, inSlot)) {
					int max = slot.method_7676(inSlot);
					int total = inSlot.method_7947() + stack.method_7947();
					if (total <= max) {
						stack.method_7939(0);
						inSlot.method_7939(total);
						slot.method_7668();
						moved = true;
					} else if (inSlot.method_7947() < max) {
						stack.method_7934(max - inSlot.method_7947());
						inSlot.method_7939(max);
						slot.method_7668();
						moved = true;
					}
				}
			}
		}
		for (int i = fromLast ? end - 1 : start; !stack.method_7960() && (fromLast ? i >= start : i < end); i += fromLast ? -1 : 1) {
			class_1735 slot = field_7761.get(i);
			if (slot.method_7677().method_7960() && slot.method_7680(stack)) {
				int max = slot.method_7676(stack);
				slot.method_7673(stack.method_7971(Math.min(stack.method_7947(), max)));
				slot.method_7668();
				moved = true;
				break;
			}
		}
		return moved;
	}
}
