// Stand-in for Minecraft's PlayerEntity (class_1657): not the game's code.
package net.minecraft;

import java.util.OptionalInt;

public abstract class class_1657 extends class_1309 {
	private final class_1661 inventory = new class_1661(this);
	private final String name;
	public final class_1723 field_7498;
	public class_1703 field_7512;

	protected class_1657(class_1937 world, String name) {
		super(world);
		this.name = name;
		this.field_7498 = new class_1723(inventory);
		this.field_7512 = field_7498;
	}

	public class_1661 method_31548() {
		return inventory;
	}

	@Override
	public class_2561 method_5477() {
		return class_2561.method_43470(name);
	}

	@Override
	public class_1799 method_6047() {
		return inventory.method_7391();
	}

	@Override
	public class_1799 method_6079() {
		return inventory.method_5438(40);
	}

	public OptionalInt method_17355(class_3908 factory) {
		return OptionalInt.empty();
	}

	public void method_7346() {
		this.field_7512 = field_7498;
	}

	public void method_7353(class_2561 message, boolean overlay) {
	}

	/**
	 * Ignores retainOwnership; the game uses it to set the player as thrower, and also adds a
	 * pickup delay and throw velocity.
	 */
	public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
		if (stack.method_7960())
			return null;
		class_1542 entity = new class_1542(method_37908(), method_23317(), method_23318(), method_23321(), stack);
		method_37908().method_8649(entity);
		return entity;
	}
}
