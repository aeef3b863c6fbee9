// Stand-in for Minecraft's DrawContext (class_332): not the game's code.
// It records what is drawn as text lines in `drawn`.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
	public final List<String> drawn = new ArrayList<>();
	private int offsetX, offsetY;

	public class_332() {
	}

	public List<String> lines() {
		return drawn;
	}

	/** Shifts later positions, as the game's matrices do around slots and the foreground. */
	public void translate(int dx, int dy) {
		offsetX += dx;
		offsetY += dy;
	}

	/** Records `what` at the translated position (used by widgets). */
	public void record(String what, int x, int y) {
		drawn.add(what + " at " + (x + offsetX) + "," + (y + offsetY));
	}

	/** drawTexture */
	public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
		ClassLoader loader = class_332.class.getClassLoader();
		boolean present = loader != null && loader.getResource(path) != null;
		if (!present && Thread.currentThread().getContextClassLoader() != null)
			present = Thread.currentThread().getContextClassLoader().getResource(path) != null;
		drawn.add("texture " + texture + " present=" + present);
	}

	/** fill */
	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		drawn.add(String.format("fill %d,%d,%d,%d color 0x%08X", x1 + offsetX, y1 + offsetY, x2 + offsetX, y2 + offsetY, color));
	}

	/** drawCenteredTextWithShadow */
	public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
		method_51433(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color, true);
	}

	/** drawItem: empty stacks draw nothing. */
	public void method_51427(class_1799 stack, int x, int y) {
		if (stack == null || stack.method_7960()) return;
		record("item '" + stack.method_7964().getString() + "' x" + stack.method_7947(), x, y);
	}

	/** drawText; returns the x after the text. */
	public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
		if (text == null) return x;
		drawn.add(String.format("text '%s' at %d,%d color 0x%08X", text, x + offsetX, y + offsetY, color));
		return x + textRenderer.method_1727(text);
	}

	/** drawText */
	public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
		return method_51433(textRenderer, text == null ? null : text.getString(), x, y, color, shadow);
	}

	/** drawTooltip */
	public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) {
		record("tooltip '" + text.getString() + "'", x, y);
	}
}
