// Stand-in for Minecraft's PlayerInventory (class_1661): not the game's code. Slots 0-35 main
// (0-8 hotbar), 36-39 armor, 40 off hand.
package net.minecraft;

public class class_1661 extends class_1277 {
	public final class_1657 field_7546;
	public int field_7545;

	public class_1661(class_1657 player) {
		super(41);
		this.field_7546 = player;
	}

	public class_1799 method_7391() {
		return method_5438(field_7545);
	}

	/** Tops up matching stacks first, then fills empty main slots; true when anything moved. */
	public boolean method_7394(class_1799 stack) {
		if (stack.method_7960())
			return false;
		int before = stack.method_7947();
		for (int i = 0; i < 36 && !stack.method_7960(); i++) {
			class_1799 slot = method_5438(i);
			if (!slot.method_7960() && class_1799.method_31577(slot, stack)) {
				int move = Math.min(stack.method_7947(), slot.method_7914() - slot.method_7947());
				if (move > 0) {
					slot.method_7933(move);
					stack.method_7934(move);
				}
			}
		}
		for (int i = 0; i < 36 && !stack.method_7960(); i++)
			if (method_5438(i).method_7960())
				method_5447(i, stack.method_7971(Math.min(stack.method_7947(), stack.method_7914())));
		return stack.method_7947() < before;
	}
}
