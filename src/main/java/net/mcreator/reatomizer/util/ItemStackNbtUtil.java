/*
 * Reads and writes the custom-data compound of an item stack, snapshots whole stacks to compounds
 * and back, and collects their enchantments, turning every failure into a fixed fallback value
 * instead of an exception. readTag, getOrCreateTag and writeTag are the base that the snapshot and
 * enchantment helpers build on. serializeItemStack writes id, Count and either a FullStack or a
 * components compound, and deserializeItemStack reads them back in that order. Reflective lookups
 * of save, getTag, setTag and of let the same code run whether or not the stack class has those
 * methods. Every method is static and no state is shared between calls.
 */
package net.mcreator.reatomizer.util;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_9279;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

/**
 * Small reflection & helper utilities wrapping itemstack NBT access methods.
 *
 * Additional helpers:
 *  - getEnchantmentsMap(ItemStack) -> Map<String,Integer> (enchantment id -> level)
 *  - getEnchantmentsTooltip(ItemStack) -> human friendly comma-separated string e.g. "minecraft:efficiency=5, minecraft:mending=1"
 *  - countEnchantments(ItemStack) -> int
 */
public final class ItemStackNbtUtil {
	/**
	 * Private so the class is only used through its static helpers.
	 */
	private ItemStackNbtUtil() {
	}

	/**
	 * An Optional gives its value or null when empty; any other object is returned unchanged, so
	 * Optional.empty() yields null while a plain compound passes through as is.
	 */
	public static Object unwrapOptionalObject(Object possibleOptional) {
		if (possibleOptional == null)
			return null;
		if (possibleOptional instanceof Optional opt) {
			return opt.orElse(null);
		}
		return possibleOptional;
	}

	/**
	 * Each safeGet helper returns a fixed fallback (null, 0, 0L or "") when the argument is not a
	 * compound, the key is null or the read throws, so callers only ever check the value.
	 */
	public static class_2487 safeGetCompound(Object tagLike, String key) {
		if (!(tagLike instanceof class_2487 t) || key == null)
			return null;
		try {
			return t.method_10562(key);
		} catch (Throwable ignored) {
		}
		return null;
	}

	public static int safeGetInt(Object tagLike, String key) {
		if (!(tagLike instanceof class_2487 t) || key == null)
			return 0;
		try {
			return t.method_10550(key);
		} catch (Throwable ignored) {
		}
		return 0;
	}

	public static long safeGetLong(Object tagLike, String key) {
		if (!(tagLike instanceof class_2487 t) || key == null)
			return 0L;
		try {
			return t.method_10537(key);
		} catch (Throwable ignored) {
		}
		return 0L;
	}

	public static String safeGetString(Object tagLike, String key) {
		if (!(tagLike instanceof class_2487 t) || key == null)
			return "";
		try {
			return t.method_10558(key);
		} catch (Throwable ignored) {
		}
		return "";
	}

	public static class_2499 safeGetCompoundList(Object tagLike, String key) {
		if (!(tagLike instanceof class_2487 t) || key == null)
			return null;
		try {
			// Type 10 is the compound tag type, so only a list of compounds is returned under this
			// key.
			return t.method_10554(key, 10);
		} catch (Throwable ignored) {
		}
		return null;
	}

	/**
	 * Null stands for both no custom data and an empty compound, so callers can treat null as
	 * nothing stored; the second argument is the default used when the component is absent.
	 */
	public static class_2487 readTag(class_1799 stack) {
		if (stack == null)
			return null;
		try {
			class_9279 cd = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
			class_2487 tag = cd.method_57461();
			if (tag == null)
				return null;
			if (tag.method_33133())
				return null;
			return tag;
		} catch (Throwable ignored) {
		}
		return null;
	}

	/**
	 * With a null stack, or if any step throws, a new detached compound is returned, and changes
	 * to it reach no stack.
	 */
	public static class_2487 getOrCreateTag(class_1799 stack) {
		if (stack == null)
			return new class_2487();
		try {
			class_9279 cd = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
			class_2487 tag = cd.method_57461();
			if (tag == null) {
				tag = new class_2487();
			}
			// The tag is written back even when it already existed, so after a successful call the
			// stack carries a custom-data entry, and the compound returned is the one it holds.
			stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
			try {
				// When the stack class has no setTag method, getMethod throws and the catch skips
				// this step, leaving the component write above as the one that counts.
				Method setTag = class_1799.class.getMethod("setTag", class_2487.class);
				if (setTag != null)
					setTag.invoke(stack, tag);
			} catch (Throwable ignored) {
			}
			// The compound the stack now holds, so a caller's changes reach the stack.
			return stack.method_57824(class_9334.field_49628).method_57463();
		} catch (Throwable ignored) {
		}
		return new class_2487();
	}

	/**
	 * Returns true once the component is set, whether or not the reflective setTag call exists or
	 * succeeds; false only for null input or a failing component write.
	 */
	public static boolean writeTag(class_1799 stack, class_2487 tag) {
		if (stack == null || tag == null)
			return false;
		try {
			stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
			try {
				Method setTag = class_1799.class.getMethod("setTag", class_2487.class);
				if (setTag != null)
					setTag.invoke(stack, tag);
			} catch (Throwable ignored) {
			}
			return true;
		} catch (Throwable ignored) {
		}
		return false;
	}

	// -------------------------
// Full snapshot serialization helpers
// -------------------------
	public static class_2487 serializeItemStack(class_1799 stack) {
		// A null or empty stack yields an empty compound, which deserializeItemStack turns back
		// into the empty stack because it has no id.
		class_2487 out = new class_2487();
		if (stack == null || stack.method_7960())
			return out;
		try {
			var item = stack.method_7909();
			try {
				class_2960 key = class_7923.field_41178.method_10221(item);
				// When the registry has no key for the item or the lookup throws, the item's
				// toString is stored as the id instead.
				out.method_10582("id", key == null ? item.toString() : key.toString());
			} catch (Throwable t) {
				out.method_10582("id", item.toString());
			}
			// Stored under "Count"; deserializeItemStack also accepts a lower-case "count" when
			// this one is missing or not above 1.
			out.method_10569("Count", stack.method_7947());
			try {
				Method saveMethod = null;
				// FullStack is only written when a public save(compound) method, or failing that
				// getTag, exists and returns a non-empty compound. Without either (a component-based
				// game), the custom data and custom name go under components, where
				// deserializeItemStack reads them.
				for (Method m : class_1799.class.getMethods()) {
					// Only the first public save method that takes exactly one compound is used.
					if (m.getName().equals("save") && m.getParameterCount() == 1
							&& m.getParameterTypes()[0] == class_2487.class) {
						saveMethod = m;
						break;
					}
				}
				if (saveMethod != null) {
					// The stack writes itself into the fresh compound passed here; an empty result
					// adds no FullStack entry.
					class_2487 full = (class_2487) saveMethod.invoke(stack, new class_2487());
					if (full != null && !full.method_33133()) {
						out.method_10566("FullStack", full);
					}
				} else {
					try {
						Method getTag = class_1799.class.getMethod("getTag");
						Object maybe = getTag.invoke(stack);
						if (maybe instanceof class_2487 full && !full.method_33133())
							out.method_10566("FullStack", full);
					} catch (Throwable ignored) {
					}
					class_2487 comps = new class_2487();
					class_2487 customData = readTag(stack);
					if (customData != null)
						comps.method_10566("minecraft:custom_data", customData);
					if (stack.method_57826(class_9334.field_49631))
						comps.method_10582("minecraft:custom_name", stack.method_57824(class_9334.field_49631).getString());
					if (!comps.method_33133())
						out.method_10566("components", comps);
				}
			} catch (Throwable ignored) {
			}
		} catch (Throwable ignored) {
		}
		return out;
	}

	/**
	 * A FullStack compound is tried first, through a static of(compound) method or else a public
	 * one-compound constructor; if neither yields a stack, the stack is rebuilt from id and count
	 * with custom data and name reapplied.
	 */
	public static class_1799 deserializeItemStack(class_2487 tag) {
		if (tag == null)
			return class_1799.field_8037;
		try {
			try {
				if (tag != null && tag.method_10545("FullStack")) {
					class_2487 full = safeGetCompound(tag, "FullStack");
					if (full != null && !full.method_33133()) {
						try {
							Method ofMethod = null;
							for (Method m : class_1799.class.getMethods()) {
								if (m.getName().equals("of") && m.getParameterCount() == 1
										&& m.getParameterTypes()[0] == class_2487.class) {
									ofMethod = m;
									break;
								}
							}
							if (ofMethod != null) {
								Object recreated = ofMethod.invoke(null, full);
								if (recreated instanceof class_1799 stack)
									return stack;
							} else {
								Constructor<?>[] ctors = class_1799.class.getConstructors();
								for (Constructor<?> c : ctors) {
									Class<?>[] params = c.getParameterTypes();
									if (params.length == 1 && params[0] == class_2487.class) {
										Object obj = c.newInstance(full);
										if (obj instanceof class_1799 stack)
											return stack;
									}
								}
							}
						} catch (Throwable ignored) {
						}
					}
				}
			} catch (Throwable ignored) {
			}

			// With no FullStack result, the stack is rebuilt from the id string, and a missing or
			// blank id gives the empty stack.
			String id = tag.method_10558("id");
			int count = 1;
			try {
				// A missing or non-positive Count becomes 1; for example, no Count with count 5
				// gives 1, then the check below raises it to 5.
				count = tag.method_10550("Count");
				if (count <= 0)
					count = 1;
			} catch (Throwable ignored) {
			}
			try {
				// Only consulted while the count is still 1 or less, so a Count above 1 always
				// wins over count.
				if (count <= 1) {
					int altCount = tag.method_10550("count");
					if (altCount > 0)
						count = altCount;
				}
			} catch (Throwable ignored) {
			}

			if (id == null || id.isEmpty())
				return class_1799.field_8037;

			String ns = "minecraft";
			String path = id;
			// The split is at the first colon: "minecraft:paper" gives namespace minecraft and
			// path paper, while a bare "paper" keeps the default minecraft namespace.
			if (id.contains(":")) {
				int idx = id.indexOf(':');
				ns = id.substring(0, idx);
				path = id.substring(idx + 1);
			}
			try {
				class_2960 rl = class_2960.method_60655(ns, path);
				var maybeItem = class_7923.field_41178.method_17966(rl);
				// An id the item registry does not know gives the empty stack rather than an
				// error.
				if (maybeItem == null || maybeItem.isEmpty())
					return class_1799.field_8037;
				// The count is passed as read, with no cap applied here.
				class_1799 result = new class_1799(maybeItem.get(), count);
				try {
					// FullStack is applied here only when the stack class has a setTag method;
					// otherwise this step does nothing.
					class_2487 full = safeGetCompound(tag, "FullStack");
					if (full != null && !full.method_33133()) {
						try {
							Method setTag = null;
							for (Method m : class_1799.class.getMethods()) {
								if (m.getName().equals("setTag") && m.getParameterCount() == 1
										&& m.getParameterTypes()[0] == class_2487.class) {
									setTag = m;
									break;
								}
							}
							if (setTag != null)
								setTag.invoke(result, full);
						} catch (Throwable ignored) {
						}
					}
				} catch (Throwable ignored) {
				}
				try {
					// Under components, minecraft:custom_data is written as the tag when it is
					// non-empty. Without components, the same keys are looked for at the root.
					class_2487 comps = safeGetCompound(tag, "components");
					if (comps != null && !comps.method_33133()) {
						try {
							class_2487 inner = safeGetCompound(comps, "minecraft:custom_data");
							if (inner != null && !inner.method_33133())
								writeTag(result, inner);
							try {
								String customName = safeGetString(comps, "minecraft:custom_name");
								if (customName != null && !customName.isEmpty()) {
									try {
										result.method_57379(class_9334.field_49631, class_2561.method_43470(customName));
									} catch (Throwable ignored) {
									}
								}
							} catch (Throwable ignored) {
							}
						} catch (Throwable ignored) {
						}
					} else {
						// Root-level keys use the same names as under components and are read the
						// same way.
						class_2487 direct = safeGetCompound(tag, "minecraft:custom_data");
						if (direct != null && !direct.method_33133()) {
							try {
								writeTag(result, direct);
							} catch (Throwable ignored) {
							}
						}
						try {
							String customNameRoot = safeGetString(tag, "minecraft:custom_name");
							if (customNameRoot != null && !customNameRoot.isEmpty()) {
								try {
									result.method_57379(class_9334.field_49631, class_2561.method_43470(customNameRoot));
								} catch (Throwable ignored) {
								}
							}
						} catch (Throwable ignored) {
						}
					}
				} catch (Throwable ignored) {
				}
				// Any exception while building the stack from the id gives the empty stack
				// instead.
				return result;
			} catch (Throwable t) {
				return class_1799.field_8037;
			}
		} catch (Throwable ignored) {
		}
		return class_1799.field_8037;
	}

	// -------------------------
// Compatibility helpers
// -------------------------
	public static String getRawNbtString(class_1799 stack) {
		// Returns the text form of the custom-data compound, or "" when there is none or reading
		// fails.
		try {
			class_2487 t = readTag(stack);
			if (t == null)
				return "";
			return t.toString();
		} catch (Throwable ignored) {
		}
		return "";
	}

	// -------------------------
// Enchantment helpers
// -------------------------

	/**
	 * Count enchantments on an ItemStack: its enchantments component, else common storage formats in custom data
	 * (e.g. "Enchantments" or "ench").
	 */
	public static int countEnchantments(class_1799 stack) {
		// A non-empty enchantments component decides the count alone; custom data is read only
		// otherwise, first a nested "tag" compound's "Enchantments" then "ench" list, then a root
		// "Enchantments" list.
		if (stack == null || stack.method_7960())
			return 0;
		try {
			class_9304 enchants = stack.method_57824(class_9334.field_49633);
			if (enchants != null && !enchants.method_57543())
				return enchants.method_57541();
			class_2487 tag = readTag(stack);
			if (tag == null)
				return 0;

			class_2487 inner = null;
			try {
				inner = tag.method_10562("tag");
			} catch (Throwable ignored) {
			}

			class_2499 list = null;
			if (inner != null) {
				try {
					list = inner.method_10554("Enchantments", 10);
				} catch (Throwable ignored) {
				}
				if (list == null || list.isEmpty()) {
					try {
						list = inner.method_10554("ench", 10);
					} catch (Throwable ignored) {
					}
				}
			}
			if (list == null || list.isEmpty()) {
				try {
					list = tag.method_10554("Enchantments", 10);
				} catch (Throwable ignored) {
				}
			}
			if (list == null)
				return 0;
			// Every list entry counts, whatever its shape, whereas getEnchantmentsMap skips
			// entries without an id.
			return list.size();
		} catch (Throwable ignored) {
		}
		return 0;
	}

	/**
	 * Extract enchantments into a Map where keys are the enchantment id strings (e.g. "minecraft:efficiency") and the
	 * values are the integer levels: those of the enchantments component, then any found in custom data.
	 *
	 * Returns a HashMap (never null). Insertion order is not guaranteed.
	 */
	public static Map<String, Integer> getEnchantmentsMap(class_1799 stack) {
		// Component entries whose holder has no registry key are skipped; custom-data entries
		// added later replace any component entry with the same id.
		Map<String, Integer> out = new HashMap<>();
		if (stack == null || stack.method_7960())
			return out;

		try {
			class_9304 enchants = stack.method_57824(class_9334.field_49633);
			if (enchants != null)
				for (Object2IntMap.Entry<class_6880<class_1887>> entry : enchants.method_57539())
					entry.getKey().method_40230().ifPresent(key -> out.put(key.method_29177().toString(), entry.getIntValue()));
			class_2487 tag = readTag(stack);
			if (tag == null)
				return out;

			// Try typical places for enchant lists
			class_2487 inner = null;
			try {
				inner = tag.method_10562("tag");
			} catch (Throwable ignored) {
			}

			class_2499 list = null;
			if (inner != null) {
				try {
					// Same search order as countEnchantments, so both helpers read the same list.
					list = inner.method_10554("Enchantments", 10);
				} catch (Throwable ignored) {
				}
				if (list == null || list.isEmpty()) {
					try {
						list = inner.method_10554("ench", 10);
					} catch (Throwable ignored) {
					}
				}
			}
			if (list == null || list.isEmpty()) {
				try {
					list = tag.method_10554("Enchantments", 10);
				} catch (Throwable ignored) {
				}
			}

			if (list == null)
				return out;

			for (int i = 0; i < list.size(); i++) {
				try {
					// An empty compound entry is skipped, and one that fails to read is ignored
					// without stopping the loop.
					class_2487 entry = list.method_10602(i);
					if (entry == null || entry.method_33133())
						continue;

					// Expected shape: { id: "minecraft:efficiency", lvl: 2 }
					String id = entry.method_10558("id");
					// A missing lvl reads as 0, so such an enchantment still appears with level 0.
					int lvl = entry.method_10550("lvl");

					if (id != null && !id.isEmpty()) {
						out.put(id, lvl);
					}
				} catch (Throwable ignored) {
				}
			}
		} catch (Throwable ignored) {
		}
		return out;
	}

	/**
	 * Create a compact tooltip string of the enchantments, e.g.: "minecraft:efficiency=5, minecraft:mending=1"
	 *
	 * Returns empty string if none found.
	 */
	public static String getEnchantmentsTooltip(class_1799 stack) {
		// Entries come out in HashMap iteration order, so the order of ids in the tooltip can vary
		// between stacks.
		Map<String, Integer> m = getEnchantmentsMap(stack);
		if (m == null || m.isEmpty())
			return "";
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (Map.Entry<String, Integer> e : m.entrySet()) {
			if (!first)
				sb.append(", ");
			// Each entry becomes id=level; for example, efficiency 5 and mending 1 give
			// "minecraft:efficiency=5, minecraft:mending=1".
			sb.append(e.getKey()).append("=").append(e.getValue());
			first = false;
		}
		return sb.toString();
	}
}
