// Stand-in for Minecraft's TextFieldWidget (class_342): not the game's code.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
	private final class_327 textRenderer;
	private String text = "";
	private int cursor;
	private Consumer<String> changedListener;
	private class_2561 placeholder;

	public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
		super(x, y, width, height, text);
		this.textRenderer = textRenderer;
	}

	/** setText: replaces the text, cursor to the end. */
	public void method_1852(String text) {
		// No length limit applies here, while the game's field cuts text to its maximum length, 32
		// by default.
		this.text = text == null ? "" : text;
		this.cursor = this.text.length();
		onChanged();
	}

	/** getText */
	public String method_1882() {
		return text;
	}

	/** setChangedListener */
	public void method_1863(Consumer<String> listener) {
		this.changedListener = listener;
	}

	/** write: inserts at the cursor. */
	public void method_1867(String insert) {
		text = text.substring(0, cursor) + insert + text.substring(cursor);
		cursor += insert.length();
		onChanged();
	}

	/** setPlaceholder */
	public void method_47404(class_2561 placeholder) {
		this.placeholder = placeholder;
	}

	private void onChanged() {
		if (changedListener != null) changedListener.accept(text);
	}

	@Override
	public boolean method_25400(char chr, int modifiers) {
		// Any non-control character is taken here, with no selection and none of the character
		// filtering the game does.
		if (!isFocused() || !field_22764 || Character.isISOControl(chr)) return false;
		method_1867(String.valueOf(chr));
		return true;
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		if (!isFocused() || !field_22764) return false;
		// Modifiers are ignored here, so there are no word-wise moves or deletes and no Shift
		// selection as in the game.
		switch (keyCode) {
			case 259 -> { // backspace
				if (cursor > 0) {
					text = text.substring(0, cursor - 1) + text.substring(cursor);
					cursor--;
					onChanged();
				}
			}
			case 261 -> { // delete
				if (cursor < text.length()) {
					text = text.substring(0, cursor) + text.substring(cursor + 1);
					onChanged();
				}
			}
			case 262 -> cursor = Math.min(text.length(), cursor + 1); // right
			case 263 -> cursor = Math.max(0, cursor - 1); // left
			case 268 -> cursor = 0; // home
			case 269 -> cursor = text.length(); // end
			default -> {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onClick(double mouseX, double mouseY) {
		setFocused(true);
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		if (!field_22764) return;
		context.record("textfield '" + text + "' focused=" + isFocused(), getX(), getY());
		int ty = getY() + (getHeight() - 8) / 2;
		if (!text.isEmpty()) context.method_51433(textRenderer, text, getX() + 4, ty, 0xFFE0E0E0, true);
		else if (placeholder != null) context.method_51439(textRenderer, placeholder, getX() + 4, ty, 0xFF808080, true);
	}
}
