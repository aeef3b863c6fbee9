// Stand-in for Minecraft's RecipeManager (class_1863): not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class class_1863 {
	private final List<class_8786<?>> recipes = new ArrayList<>();

	/**
	 * Only this stub has add; Minecraft fills its recipes from the loaded data packs.
	 */
	public void add(class_8786<?> entry) {
		recipes.add(entry);
	}

	public Collection<class_8786<?>> method_8126() {
		return Collections.unmodifiableList(recipes);
	}

	@SuppressWarnings("unchecked")
	public <I extends class_9695, T extends class_1860<I>> Optional<class_8786<T>> method_8132(class_3956<T> type, I input, class_1937 world) {
		for (class_8786<?> entry : recipes)
			if (entry.comp_1933().method_17716() == type && ((T) entry.comp_1933()).method_8115(input, world))
				return Optional.of((class_8786<T>) entry);
		return Optional.empty();
	}
}
