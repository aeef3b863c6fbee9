// Stand-in for Minecraft's ItemGroups (class_7706): not the game's code.
package net.minecraft;

public final class class_7706 {
	private static final class_5321<class_2378<class_1761>> ITEM_GROUP = class_5321.method_29180(class_2960.method_60654("item_group"));
	public static final class_5321<class_1761> field_40197 = class_5321.method_29179(ITEM_GROUP, class_2960.method_60654("functional_blocks"));

	private class_7706() {
	}
}
