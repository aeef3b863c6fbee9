// Stand-in for Minecraft's ScreenHandlerSyncHandler (class_5916): not the game's code.
package net.minecraft;

public interface class_5916 {
	void method_34261(class_1703 handler, class_2371<class_1799> stacks, class_1799 cursor, int[] properties);

	void method_7635(class_1703 handler, int slot, class_1799 stack);

	void method_34260(class_1703 handler, class_1799 stack);

	void method_7633(class_1703 handler, int property, int value);
}
