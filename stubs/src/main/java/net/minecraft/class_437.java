// Stand-in for Minecraft's Screen (class_437): not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364, class_4068 {
	protected final class_2561 title;
	public class_310 field_22787;
	public int field_22789;
	public int field_22790;
	public class_327 field_22793;
	private final List<class_364> children = new ArrayList<>();
	private final List<class_4068> drawables = new ArrayList<>();
	private class_364 focused;

	protected class_437(class_2561 title) {
		this.title = title;
	}

	/** init(client, width, height): sets the fields and rebuilds the widgets. */
	public void method_25423(class_310 client, int width, int height) {
		this.field_22787 = client;
		this.field_22789 = width;
		this.field_22790 = height;
		this.field_22793 = client != null && client.field_1772 != null ? client.field_1772 : new class_327();
		children.clear();
		drawables.clear();
		focused = null;
		method_25426();
	}

	/** init */
	protected void method_25426() {
	}

	/** addDrawableChild */
	protected <T extends class_364 & class_4068> T method_37063(T child) {
		children.add(child);
		drawables.add(child);
		return child;
	}

	public void setFocused(class_364 element) {
		focused = element;
		for (class_364 child : children) child.setFocused(child == element);
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		method_25420(context, mouseX, mouseY, delta);
		for (class_4068 drawable : new ArrayList<>(drawables)) drawable.method_25394(context, mouseX, mouseY, delta);
	}

	/** renderBackground */
	public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
		context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
	}

	/** shouldPause */
	public boolean method_25421() {
		return true;
	}

	/** removed */
	public void method_25432() {
	}

	public void close() {
		if (field_22787 != null) field_22787.method_1507(null);
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		// Escape always closes here, with no shouldCloseOnEsc check, and Tab focus moves are not
		// handled as they are in the game.
		if (keyCode == 256) {
			close();
			return true;
		}
		return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
	}

	@Override
	public boolean method_25400(char chr, int modifiers) {
		return focused != null && focused.method_25400(chr, modifiers);
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		for (class_364 child : new ArrayList<>(children)) {
			if (child.method_25402(mouseX, mouseY, button)) {
				setFocused(child);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		// Every child is offered the scroll in turn, while the game's screen sends it only to the
		// element under the mouse.
		for (class_364 child : new ArrayList<>(children)) {
			if (child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) return true;
		}
		return false;
	}
}
