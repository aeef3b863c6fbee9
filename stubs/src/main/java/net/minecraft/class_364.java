// Stand-in for Minecraft's Element (class_364): not the game's code.
package net.minecraft;

public interface class_364 {
	/** mouseClicked */
	default boolean method_25402(double mouseX, double mouseY, int button) {
		return false;
	}

	/** keyPressed */
	default boolean method_25404(int keyCode, int scanCode, int modifiers) {
		return false;
	}

	/** charTyped */
	default boolean method_25400(char chr, int modifiers) {
		return false;
	}

	/** mouseScrolled */
	default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		return false;
	}

	default boolean isMouseOver(double mouseX, double mouseY) {
		return false;
	}

	/**
	 * This is a no-op default here, while the game's Element declares both focus methods abstract.
	 */
	default void setFocused(boolean focused) {
	}

	default boolean isFocused() {
		return false;
	}
}
