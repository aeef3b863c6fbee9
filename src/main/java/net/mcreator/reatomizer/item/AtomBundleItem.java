package net.mcreator.reatomizer.item;

import net.minecraft.class_1792;

/**
 * What the atomizer makes of an item and the fabricator spends.
 */
public class AtomBundleItem extends class_1792 {
	public AtomBundleItem(class_1792.class_1793 properties) {
		super(properties);
	}
}
