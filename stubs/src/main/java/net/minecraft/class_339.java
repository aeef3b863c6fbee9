// Stand-in for Minecraft's ClickableWidget (class_339): not the game's code.
package net.minecraft;

public abstract class class_339 implements class_364, class_4068 {
	private int x, y, width, height;
	private class_2561 message;
	private boolean focused;
	public boolean field_22763 = true;
	public boolean field_22764 = true;

	public class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	/** setMessage */
	public void method_25355(class_2561 message) {
		this.message = message;
	}

	/** getMessage */
	public class_2561 method_25369() {
		return message;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public boolean isMouseOver(double mouseX, double mouseY) {
		return field_22764 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	@Override
	public void setFocused(boolean focused) {
		this.focused = focused;
	}

	@Override
	public boolean isFocused() {
		return focused;
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		if (field_22763 && field_22764 && button == 0 && isMouseOver(mouseX, mouseY)) {
			// No click sound is played here, unlike the game's widget.
			onClick(mouseX, mouseY);
			return true;
		}
		return false;
	}

	protected void onClick(double mouseX, double mouseY) {
	}
}
