// Stand-in for Minecraft's scalar NBT tags (byte, int, long, double, string) in one class:
// not the game's code.
package net.minecraft;

public final class class_2519 implements class_2520 {
	private final byte type;
	final Object value;

	public class_2519(byte type, Object value) {
		this.type = type;
		this.value = value;
	}

	@Override
	public byte method_10711() {
		return type;
	}

	@Override
	public class_2520 method_10707() {
		return this;
	}

	@Override
	public String toString() {
		return switch (type) {
			case 1 -> value + "b";
			case 4 -> value + "L";
			case 6 -> value + "d";
			case 8 -> "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
			default -> value.toString();
		};
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_2519 t && t.type == type && t.value.equals(value);
	}

	@Override
	public int hashCode() {
		return value.hashCode() * 31 + type;
	}
}
