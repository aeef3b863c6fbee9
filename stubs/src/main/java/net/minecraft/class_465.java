// Stand-in for Minecraft's HandledScreen (class_465): not the game's code.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
	protected final T field_2797;
	protected int field_2792 = 176;
	protected int field_2779 = 166;
	protected int field_2776;
	protected int field_2800;
	protected class_1735 field_2787;

	public class_465(T handler, class_1661 inventory, class_2561 title) {
		super(title);
		this.field_2797 = handler;
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		field_2776 = (field_22789 - field_2792) / 2;
		field_2800 = (field_22790 - field_2779) / 2;
	}

	/** drawBackground */
	protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

	@Override
	public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
		super.method_25420(context, mouseX, mouseY, delta);
		method_2389(context, delta, mouseX, mouseY);
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		super.method_25394(context, mouseX, mouseY, delta); // background, then widgets
		context.translate(field_2776, field_2800);
		field_2787 = null;
		for (Object o : field_2797.field_7761) {
			class_1735 slot = (class_1735) o;
			if (!slot.isEnabled()) continue;
			method_2385(context, slot);
			if (isOverSlot(slot, mouseX, mouseY)) {
				field_2787 = slot;
				context.method_25294(slot.field_7873, slot.field_7872, slot.field_7873 + 16, slot.field_7872 + 16, 0x80FFFFFF);
			}
		}
		method_2388(context, mouseX, mouseY);
		class_1799 cursor = field_2797.method_34255();
		if (cursor != null && !cursor.method_7960()) context.method_51427(cursor, mouseX - field_2776 - 8, mouseY - field_2800 - 8);
		context.translate(-field_2776, -field_2800);
	}

	/** drawSlot */
	protected void method_2385(class_332 context, class_1735 slot) {
		context.method_51427(slot.method_7677(), slot.field_7873, slot.field_7872);
	}

	/** drawForeground: the title at (8, 6). */
	protected void method_2388(class_332 context, int mouseX, int mouseY) {
		// The game also draws the player inventory title here; this stub draws the screen title
		// only.
		context.method_51439(field_22793, title, 8, 6, 0xFF404040, false);
	}

	/** drawMouseoverTooltip */
	protected void method_2380(class_332 context, int x, int y) {
		class_1799 cursor = field_2797.method_34255();
		// Shows only the hovered item's name; the game shows the stack's full tooltip.
		if ((cursor == null || cursor.method_7960()) && field_2787 != null && field_2787.method_7681())
			context.method_51438(field_22793, field_2787.method_7677().method_7964(), x, y);
	}

	private boolean isOverSlot(class_1735 slot, double mouseX, double mouseY) {
		double px = mouseX - field_2776, py = mouseY - field_2800;
		return px >= slot.field_7873 - 1 && px < slot.field_7873 + 17 && py >= slot.field_7872 - 1 && py < slot.field_7872 + 17;
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		if (super.method_25402(mouseX, mouseY, button)) return true;
		for (Object o : field_2797.field_7761) {
			class_1735 slot = (class_1735) o;
			if (slot.isEnabled() && isOverSlot(slot, mouseX, mouseY)) {
				// Every slot click sends the same action type; the game picks one by button and
				// shift key, and clicks outside the slots do nothing here.
				if (field_22787 != null && field_22787.field_1761 != null)
					field_22787.field_1761.method_2906(field_2797.field_7763, slot.field_7874, button, class_1713.field_7790, field_22787.field_1724);
				return true;
			}
		}
		return false;
	}

	/** Closing goes through the player, which closes the handler and the screen. */
	@Override
	public void close() {
		if (field_22787 != null && field_22787.field_1724 != null) field_22787.field_1724.method_7346();
		if (field_22787 != null && field_22787.field_1755 == this) super.close();
	}

	@Override
	public boolean method_25421() {
		return false;
	}
}
