// Stand-in for Minecraft's NbtCompound (class_2487): not the game's code. Typed getters give
// 0, "", an empty compound or an empty list when the key is missing or of another type.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
	/**
	 * Keys keep insertion order here; Minecraft's compound is backed by a hash map, so its key
	 * order is not insertion order.
	 */
	private final Map<String, class_2520> entries = new LinkedHashMap<>();

	public class_2520 method_10566(String key, class_2520 element) {
		// A null element is stored here; Minecraft throws IllegalArgumentException for it.
		return entries.put(key, element);
	}

	public void method_10569(String key, int value) {
		entries.put(key, new class_2519(field_33253, value));
	}

	public void method_10544(String key, long value) {
		entries.put(key, new class_2519(field_33254, value));
	}

	public void method_10582(String key, String value) {
		entries.put(key, new class_2519(field_33258, value));
	}

	public void method_10567(String key, byte value) {
		entries.put(key, new class_2519(field_33251, value));
	}

	public boolean method_10545(String key) {
		return entries.containsKey(key);
	}

	private Number number(String key) {
		return entries.get(key) instanceof class_2519 t && t.value instanceof Number n ? n : 0;
	}

	public int method_10550(String key) {
		return number(key).intValue();
	}

	public long method_10537(String key) {
		return number(key).longValue();
	}

	public byte method_10571(String key) {
		return number(key).byteValue();
	}

	public String method_10558(String key) {
		return entries.get(key) instanceof class_2519 t && t.value instanceof String s ? s : "";
	}

	public class_2487 method_10562(String key) {
		return entries.get(key) instanceof class_2487 c ? c : new class_2487();
	}

	public class_2499 method_10554(String key, int type) {
		return entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.elementType() == type) ? l : new class_2499();
	}

	public Set<String> method_10541() {
		return entries.keySet();
	}

	public boolean method_33133() {
		return entries.isEmpty();
	}

	@Override
	public byte method_10711() {
		return field_33260;
	}

	public class_2487 method_10553() {
		class_2487 copy = new class_2487();
		entries.forEach((k, v) -> copy.entries.put(k, v.method_10707()));
		return copy;
	}

	@Override
	public class_2520 method_10707() {
		return method_10553();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		entries.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
		return sb.append('}').toString();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_2487 c && c.entries.equals(entries);
	}

	@Override
	public int hashCode() {
		return entries.hashCode();
	}
}
