// Stand-in for Minecraft's Items (class_1802): not the game's code. Only the vanilla items the
// mod names, plus air.
package net.minecraft;

public final class class_1802 {
	public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
	public static final class_1792 field_8407 = register("paper", new class_1792(new class_1792.class_1793()));
	public static final class_1792 field_22028 = register("netherite_chestplate", new class_1792(new class_1792.class_1793().method_7889(1)));

	private static class_1792 register(String id, class_1792 item) {
		return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", id), item);
	}

	private class_1802() {
	}
}
