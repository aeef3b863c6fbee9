// Stand-in for Minecraft's ItemStack (class_1799): not the game's code. Components kept here:
// custom data, custom name and enchantments.
package net.minecraft;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public final class class_1799 implements class_9322 {
	public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);
	private final class_1792 item;
	private int count;
	private final Map<class_9331<?>, Object> components = new HashMap<>();

	public class_1799(class_1935 item) {
		this(item, 1);
	}

	public class_1799(class_1935 item, int count) {
		this.item = item == null ? null : item.method_8389();
		this.count = count;
	}

	public boolean method_7960() {
		return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
	}

	public class_1792 method_7909() {
		return method_7960() ? class_1802.field_8162 : item;
	}

	public int method_7947() {
		return method_7960() ? 0 : count;
	}

	public void method_7939(int count) {
		if (this != field_8037)
			this.count = count;
	}

	public void method_7933(int amount) {
		method_7939(count + amount);
	}

	public void method_7934(int amount) {
		method_7933(-amount);
	}

	public int method_7914() {
		return method_7960() ? 1 : item.method_7882();
	}

	public boolean method_7946() {
		return method_7914() > 1;
	}

	public boolean method_31574(class_1792 item) {
		return method_7909() == item;
	}

	public class_1814 method_7932() {
		class_1814 rarity = method_7909().rarity();
		if (!method_7942())
			return rarity;
		return switch (rarity) {
			case field_8906, field_8907 -> class_1814.field_8903;
			case field_8903 -> class_1814.field_8904;
			default -> rarity;
		};
	}

	public boolean method_7942() {
		class_9304 enchants = method_57824(class_9334.field_49633);
		return enchants != null && !enchants.method_57543();
	}

	public class_2561 method_7964() {
		class_2561 custom = method_57824(class_9334.field_49631);
		return custom != null ? custom : method_7909().method_7864(this);
	}

	public class_1799 method_7972() {
		if (method_7960())
			return field_8037;
		class_1799 copy = new class_1799(item, count);
		copy.components.putAll(components);
		return copy;
	}

	public class_1799 method_46651(int count) {
		class_1799 copy = method_7972();
		copy.method_7939(count);
		return method_7960() ? field_8037 : copy;
	}

	public class_1799 method_7971(int amount) {
		int taken = Math.min(amount, method_7947());
		class_1799 part = method_46651(taken);
		method_7934(taken);
		return part;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T method_57824(class_9331<? extends T> type) {
		return (T) components.get(type);
	}

	@SuppressWarnings("unchecked")
	public <T> T method_57379(class_9331<? super T> type, T value) {
		if (this == field_8037)
			return null;
		return (T) (value == null ? components.remove(type) : components.put(type, value));
	}

	public void method_7978(class_6880<class_1887> enchantment, int level) {
		class_9304 current = method_57825(class_9334.field_49633, class_9304.field_49385);
		method_57379(class_9334.field_49633, current.with(enchantment, level));
	}

	public static boolean method_31577(class_1799 a, class_1799 b) {
		return a.method_7909() == b.method_7909() && (a.method_7960() && b.method_7960() || a.components.equals(b.components));
	}

	public static boolean method_7973(class_1799 a, class_1799 b) {
		return method_31577(a, b) && a.method_7947() == b.method_7947();
	}

	/** Encodes as the game does: id, count and the components this stand-in keeps. */
	public class_2520 method_57358(class_7225.class_7874 lookup) {
		// An empty stack is still written here, with count 0, whereas the game's encode throws an
		// IllegalStateException for one.
		class_2487 nbt = new class_2487();
		nbt.method_10582("id", class_7923.field_41178.method_10221(method_7909()).toString());
		nbt.method_10569("count", method_7947());
		class_2487 comps = new class_2487();
		class_9279 custom = method_57824(class_9334.field_49628);
		if (custom != null)
			comps.method_10566("minecraft:custom_data", custom.method_57461());
		class_2561 name = method_57824(class_9334.field_49631);
		// Only the plain string is kept, dropping styling; the game encodes the whole text
		// component.
		if (name != null)
			comps.method_10582("minecraft:custom_name", name.getString());
		class_9304 enchants = method_57824(class_9334.field_49633);
		if (enchants != null) {
			class_2487 levels = new class_2487();
			for (Object2IntMap.Entry<class_6880<class_1887>> e : enchants.method_57539())
				levels.method_10569(e.getKey().method_40230().orElseThrow().method_29177().toString(), e.getIntValue());
			class_2487 wrapper = new class_2487();
			wrapper.method_10566("levels", levels);
			comps.method_10566("minecraft:enchantments", wrapper);
		}
		if (!comps.method_33133())
			nbt.method_10566("components", comps);
		return nbt;
	}

	public static Optional<class_1799> method_57360(class_7225.class_7874 lookup, class_2520 element) {
		if (!(element instanceof class_2487 nbt))
			return Optional.empty();
		Optional<class_1792> item = class_7923.field_41178.method_17966(class_2960.method_60654(nbt.method_10558("id")));
		if (item.isEmpty() || item.get() == class_1802.field_8162)
			return Optional.empty();
		class_1799 stack = new class_1799(item.get(), Math.max(1, nbt.method_10550("count")));
		class_2487 comps = nbt.method_10562("components");
		if (comps.method_10545("minecraft:custom_data"))
			stack.method_57379(class_9334.field_49628, class_9279.method_57456(comps.method_10562("minecraft:custom_data")));
		if (comps.method_10545("minecraft:custom_name"))
			stack.method_57379(class_9334.field_49631, class_2561.method_43470(comps.method_10558("minecraft:custom_name")));
		class_2487 levels = comps.method_10562("minecraft:enchantments").method_10562("levels");
		for (String id : levels.method_10541())
			stack.method_7978(class_1887.entry(id), levels.method_10550(id));
		return Optional.of(stack);
	}

	@Override
	public String toString() {
		return method_7947() + " " + method_7909();
	}

	@Override
	public int hashCode() {
		return Objects.hash(item, count);
	}
}
