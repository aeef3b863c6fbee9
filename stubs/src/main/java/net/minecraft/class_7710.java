// Stand-in for Minecraft's CraftingRecipeCategory (class_7710): not the game's code.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

/**
 * Its codec decodes only the four ids listed here; any other string fails.
 */
public enum class_7710 {
	field_40248("building"), field_40249("redstone"), field_40250("equipment"), field_40251("misc");

	public static final Codec<class_7710> field_40252 = Codec.STRING.comapFlatMap(name -> {
		for (class_7710 category : values())
			if (category.id.equals(name))
				return DataResult.success(category);
		return DataResult.error(() -> "Unknown crafting category: " + name);
	}, category -> category.id);
	private final String id;

	class_7710(String id) {
		this.id = id;
	}
}
