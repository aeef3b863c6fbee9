// Stand-in for Minecraft's PlayerInventory (class_1661): not the game's code. Slots 0-35 main
// (0-8 hotbar), 36-39 armor, 40 off hand.
package net.minecraft;

public class class_1661 implements class_1263 {
	public final class_1657 field_7546;
	public final class_2371<class_1799> field_7547 = class_2371.method_10213(41, class_1799.field_8037);
	public int field_7545;

	public class_1661(class_1657 player) {
		this.field_7546 = player;
	}

	public class_1799 method_7391() {
		return field_7547.get(field_7545);
	}

	/** Tops up matching stacks first, then fills empty main slots; true when anything moved. */
	public boolean method_7394(class_1799 stack) {
		if (stack.method_7960())
			return false;
		int before = stack.method_7947();
		for (int i = 0; i < 36 && !stack.method_7960(); i++) {
			class_1799 slot = field_7547.get(i);
			if (!slot.method_7960() && class_1799.method_31577(slot, stack)) {
				int move = Math.min(stack.method_7947(), slot.method_7914() - slot.method_7947());
				if (move > 0) {
					slot.method_7933(move);
					stack.method_7934(move);
				}
			}
		}
		for (int i = 0; i < 36 && !stack.method_7960(); i++)
			if (field_7547.get(i).method_7960())
				field_7547.set(i, stack.method_7971(Math.min(stack.method_7947(), stack.method_7914())));
		return stack.method_7947() < before;
	}

	@Override
	public int method_5439() {
		return field_7547.size();
	}

	@Override
	public boolean method_5442() {
		return field_7547.stream().allMatch(class_1799::method_7960);
	}

	@Override
	public class_1799 method_5438(int slot) {
		return slot >= 0 && slot < field_7547.size() ? field_7547.get(slot) : class_1799.field_8037;
	}

	@Override
	public class_1799 method_5434(int slot, int amount) {
		return class_1262.method_5430(field_7547, slot, amount);
	}

	@Override
	public class_1799 method_5441(int slot) {
		return class_1262.method_5428(field_7547, slot);
	}

	@Override
	public void method_5447(int slot, class_1799 stack) {
		field_7547.set(slot, stack);
	}

	@Override
	public void method_5431() {
	}

	@Override
	public boolean method_5443(class_1657 player) {
		return true;
	}
}
