/*
 * Draws the client-side atomizer screen over its menu: a fixed 176 by 166 background texture, two
 * translated labels, and a count for slot 0 when it holds more than 64 items. On each render the
 * mouse is hit-tested against a table of slot cells. A hovered non-empty slot shows its item name;
 * otherwise a wider drop-area rectangle shows a hint. Only if neither matched does the standard
 * slot tooltip run. Escape closes the container directly.
 */
package net.mcreator.reatomizer.client.gui;

import net.mcreator.reatomizer.init.ReatomizerModScreens;
import net.mcreator.reatomizer.world.inventory.AtomizerGUIMenu;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

public class AtomizerGUIScreen extends class_465<AtomizerGUIMenu> implements ReatomizerModScreens.FabricScreenAccessor {
	private final class_1937 world;
	private final int x, y, z;
	private final class_1657 entity;
	private boolean menuStateUpdateActive = false;

	public AtomizerGUIScreen(AtomizerGUIMenu container, class_1661 inventory, class_2561 text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// The background blit draws exactly this area and passes the same size as the texture
		// size, so the image is neither tiled nor cropped.
		this.field_2792 = 176;
		this.field_2779 = 166;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		menuStateUpdateActive = true;
		menuStateUpdateActive = false;
	}

	@Override
	public boolean method_25421() {
		return false;
	}

	private static final class_2960 texture = class_2960.method_60654("reatomizer:textures/screens/atomizer_gui.png");

	@Override
	public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTicks) {
		super.method_25394(guiGraphics, mouseX, mouseY, partialTicks);

		// Custom tooltip handling
		boolean customTooltipShown = false;

		// Slot positions relative to the GUI: {slot index, x, y}
		int[][] atomSlots = {
			{0, 7, 29},
			{1, 25, 29},
			{2, 43, 29},
			{3, 61, 29},
			{4, 79, 29},
			{5, 97, 29},
			{6, 115, 29},
			{7, 25, 50},
			{8, 43, 50},
			{9, 61, 50},
			{10, 79, 50},
			{11, 97, 50},
			{12, 144, 38}, // output
			{13, 115, 50},
			{14, 7, 50}
		};

		try {
			for (int[] entry : atomSlots) {
				int slotIndex = entry[0];
				int sx = entry[1];
				int sy = entry[2];
				// Both bounds are strict, so the outer pixel edges of each 18-pixel cell do not
				// count; for slot 12 at (144, 38), x must lie from leftPos+145 to leftPos+161.
				if (mouseX > this.field_2776 + sx && mouseX < this.field_2776 + sx + 18 && mouseY > this.field_2800 + sy && mouseY < this.field_2800 + sy + 18) {
					// only render if there's an item in that slot
					try {
						// The table index is looked up directly in the menu's slot list, so the
						// tooltip names whatever menu slot sits at that position.
						if (this.field_2797 != null && this.field_2797.field_7761 != null && slotIndex >= 0 && slotIndex < this.field_2797.field_7761.size()) {
							class_1735 slot = this.field_2797.field_7761.get(slotIndex);
							if (slot != null) {
								class_1799 stack = slot.method_7677();
								if (stack != null && !stack.method_7960()) {
									guiGraphics.method_51438(this.field_22793, stack.method_7964(), mouseX, mouseY);
									customTooltipShown = true;
								}
							}
						}
					} catch (Throwable ignored) {}
					// Stops at the first hovered cell even when its slot is empty, letting an
					// empty slot fall through to the drop-area hint.
					break;
				}
			}
		} catch (Throwable ignored) {}

		// Also check drop area
		if (!customTooltipShown && mouseX > this.field_2776 + 6 && mouseX < this.field_2776 + 131 && mouseY > this.field_2800 + 28 && mouseY < this.field_2800 + 67) {
			// This rectangle covers both input rows, so hovering an empty input slot shows the
			// hint instead of nothing.
			guiGraphics.method_51438(this.field_22793, class_2561.method_43471("gui.reatomizer.atomizer_gui.tooltip_drop_items_in"), mouseX, mouseY);
			customTooltipShown = true;
		}

		// Fallback: use vanilla tooltip if neither custom check matched
		if (!customTooltipShown) {
			// Only reached when no custom tooltip was drawn, which keeps two tooltips from being
			// drawn at once.
			this.method_2380(guiGraphics, mouseX, mouseY);
		}
	}

	@Override
	protected void method_2389(class_332 guiGraphics, float partialTicks, int mouseX, int mouseY) {
		guiGraphics.method_25290(texture, this.field_2776, this.field_2800, 0, 0, this.field_2792, this.field_2779, this.field_2792, this.field_2779);
	}

	@Override
	public boolean method_25404(int key, int scanCode, int modifiers) {
		// Key code 256 is Escape; closing through the player skips the superclass key handling.
		if (key == 256) {
			this.field_22787.field_1724.method_7346();
			return true;
		}
		return super.method_25404(key, scanCode, modifiers);
	}

	@Override
	protected void method_2388(class_332 guiGraphics, int mouseX, int mouseY) {
		guiGraphics.method_51439(this.field_22793, class_2561.method_43471("gui.reatomizer.atomizer_gui.label_atomizer_menu"), 6, 8, -12829636, false);
		guiGraphics.method_51439(this.field_22793, class_2561.method_43471("gui.reatomizer.atomizer_gui.label_empty"), 29, 71, -12829636, false);

		// Show the item count for the input slot (slot 0) when it's a stack larger than 64
		try {
			class_1799 stack = class_1799.field_8037;
			if (this.field_2797 != null && this.field_2797.field_7761 != null && !this.field_2797.field_7761.isEmpty()) {
				stack = this.field_2797.field_7761.get(0).method_7677();
			}
			if (stack != null && !stack.method_7960()) {
				int cnt = stack.method_7947();
				// Counts of 64 or less are left to normal slot rendering; larger counts are drawn
				// in white at (17, 47), relative to the screen's top-left corner.
				if (cnt > 64) {
					int drawX = 7 + 10; // move right by 10 pixels
					int drawY = 19 + 28; // move down by 28 pixels
					guiGraphics.method_51439(this.field_22793, class_2561.method_43470(Integer.toString(cnt)), drawX, drawY, 0xFFFFFF, false);
				}
			}
		} catch (Exception ignored) {}

	}

	@Override
	public void method_25426() {
		super.method_25426();
	}
}
