// Stand-in for Minecraft's NbtList (class_2499): not the game's code.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
	private final List<class_2520> elements = new ArrayList<>();

	byte elementType() {
		return elements.isEmpty() ? 0 : elements.get(0).method_10711();
	}

	public class_2520 method_10534(int index) {
		return get(index);
	}

	public class_2487 method_10602(int index) {
		return index >= 0 && index < size() && get(index) instanceof class_2487 c ? c : new class_2487();
	}

	@Override
	public class_2520 get(int index) {
		return elements.get(index);
	}

	@Override
	public int size() {
		return elements.size();
	}

	@Override
	public class_2520 set(int index, class_2520 element) {
		// No type check here; Minecraft throws UnsupportedOperationException when the element's
		// type differs from the list's.
		return elements.set(index, element);
	}

	@Override
	public void add(int index, class_2520 element) {
		if (!elements.isEmpty() && element.method_10711() != elementType())
			throw new UnsupportedOperationException("Trying to add tag of type " + element.method_10711() + " to list of " + elementType());
		elements.add(index, element);
	}

	@Override
	public class_2520 remove(int index) {
		return elements.remove(index);
	}

	@Override
	public byte method_10711() {
		return field_33259;
	}

	@Override
	public class_2520 method_10707() {
		class_2499 copy = new class_2499();
		for (class_2520 e : elements)
			copy.elements.add(e.method_10707());
		return copy;
	}

	@Override
	public String toString() {
		return elements.toString().replace(", ", ",");
	}
}
