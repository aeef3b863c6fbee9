// Stand-in for Minecraft's Item (class_1792): not the game's code.
package net.minecraft;

import java.util.List;

public class class_1792 implements class_1935 {
	private final class_1814 rarity;
	private final int maxCount;
	private String translationKey;

	/**
	 * Only rarity and max stack count are read from the settings, while the game's Item also takes
	 * components and other values from them.
	 */
	public class_1792(class_1793 settings) {
		this.rarity = settings.rarity;
		this.maxCount = settings.maxCount;
	}

	@Override
	public class_1792 method_8389() {
		return this;
	}

	public int method_7882() {
		return maxCount;
	}

	public class_1814 rarity() {
		return rarity;
	}

	public String method_7876() {
		if (translationKey == null) {
			class_2960 id = class_7923.field_41178.method_10221(this);
			translationKey = "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
		}
		return translationKey;
	}

	public class_2561 method_7864(class_1799 stack) {
		return class_2561.method_43471(method_7876());
	}

	public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
	}

	public boolean method_7886(class_1799 stack) {
		return stack.method_57826(class_9334.field_49633) && !stack.method_57824(class_9334.field_49633).method_57543();
	}

	@Override
	public String toString() {
		return class_7923.field_41178.method_10221(this).toString();
	}

	public static class class_1793 {
		class_1814 rarity = class_1814.field_8906;
		int maxCount = 64;

		public class_1793 method_7894(class_1814 rarity) {
			this.rarity = rarity;
			return this;
		}

		public class_1793 method_7889(int maxCount) {
			this.maxCount = maxCount;
			return this;
		}
	}

	public interface class_9635 {
		class_9635 field_51353 = new class_9635() {
		};
	}
}
