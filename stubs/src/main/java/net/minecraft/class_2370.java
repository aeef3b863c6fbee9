// Stand-in for Minecraft's SimpleRegistry (class_2370): not the game's code. One map-backed
// registry serves every registry; an entry without a default reads as null.
package net.minecraft;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2370<T> implements class_7922<T> {
	private final String name;
	private final Map<class_2960, T> byId = new LinkedHashMap<>();
	private final Map<T, class_2960> ids = new java.util.IdentityHashMap<>();
	private final class_2960 defaultId;

	public class_2370(String name, String defaultId) {
		this.name = name;
		this.defaultId = defaultId == null ? null : class_2960.method_60654(defaultId);
	}

	void add(class_2960 id, T entry) {
		if (byId.containsKey(id))
			throw new IllegalStateException("Duplicate registration in " + name + ": " + id);
		byId.put(id, entry);
		ids.put(entry, id);
		// Fabric API's BlockItemTracker: a registered block item becomes its block's item.
		if (entry instanceof class_1747 blockItem)
			blockItem.method_7711().item = blockItem;
	}

	@Override
	public class_2960 method_10221(T value) {
		class_2960 id = ids.get(value);
		return id == null ? defaultId : id;
	}

	@Override
	public Optional<T> method_17966(class_2960 id) {
		return Optional.ofNullable(byId.get(id));
	}

	@Override
	public T method_10223(class_2960 id) {
		T value = byId.get(id);
		return value == null && defaultId != null ? byId.get(defaultId) : value;
	}

	@Override
	public Set<class_2960> method_10235() {
		return Collections.unmodifiableSet(byId.keySet());
	}

	@Override
	public Iterator<T> iterator() {
		return Collections.unmodifiableCollection(byId.values()).iterator();
	}

	@Override
	public String toString() {
		return "Registry[" + name + "]";
	}
}
