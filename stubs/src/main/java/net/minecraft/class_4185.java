// Stand-in for Minecraft's ButtonWidget (class_4185): not the game's code.
package net.minecraft;

/**
 * Keys do nothing here, while the game's button also presses on Enter or Space.
 */
public class class_4185 extends class_339 {
	private static final class_327 FONT = new class_327();
	private final class_4241 onPress;

	protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
		super(x, y, width, height, message);
		this.onPress = onPress;
	}

	/** builder */
	public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
		return new class_7840(message, onPress);
	}

	@Override
	protected void onClick(double mouseX, double mouseY) {
		if (field_22763) onPress.onPress(this);
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		if (!field_22764) return;
		String text = method_25369() == null ? "" : method_25369().getString();
		context.record("button '" + text + "' active=" + field_22763, getX(), getY());
		context.method_25300(FONT, text, getX() + getWidth() / 2, getY() + (getHeight() - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
	}

	/** PressAction */
	@FunctionalInterface
	public interface class_4241 {
		void onPress(class_4185 button);
	}

	/** Builder */
	public static class class_7840 {
		private final class_2561 message;
		private final class_4241 onPress;
		private int x, y, width = 150, height = 20;

		public class_7840(class_2561 message, class_4241 onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		/** dimensions */
		public class_7840 method_46434(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		/** build */
		public class_4185 method_46431() {
			return new class_4185(x, y, width, height, message, onPress);
		}
	}
}
