// Stand-in for Minecraft's BlockEntity (class_2586): not the game's code.
package net.minecraft;

public abstract class class_2586 {
	protected class_1937 field_11863;
	protected final class_2338 field_11867;
	private final class_2591<?> type;
	protected boolean field_11865;

	/**
	 * The state argument is ignored in this stub, while the game's block entity keeps it as its
	 * cached state.
	 */
	public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
		this.type = type;
		this.field_11867 = pos;
	}

	public class_1937 method_10997() {
		return field_11863;
	}

	public void method_31662(class_1937 world) {
		this.field_11863 = world;
	}

	public class_2338 method_11016() {
		return field_11867;
	}

	public class_2591<?> method_11017() {
		return type;
	}

	/**
	 * Does nothing in this stub, while the game's markDirty marks the chunk for saving when a
	 * world is set.
	 */
	public void method_5431() {
	}

	public void method_11012() {
		field_11865 = true;
	}

	public boolean method_11015() {
		return field_11865;
	}

	protected void method_11014(class_2487 nbt, class_7225.class_7874 lookup) {
	}

	protected void method_11007(class_2487 nbt, class_7225.class_7874 lookup) {
	}

	public final void method_58690(class_2487 nbt, class_7225.class_7874 lookup) {
		method_11014(nbt, lookup);
	}

	public final class_2487 method_38244(class_7225.class_7874 lookup) {
		class_2487 nbt = new class_2487();
		method_11007(nbt, lookup);
		return nbt;
	}

	public final class_2487 method_38242(class_7225.class_7874 lookup) {
		class_2487 nbt = method_38244(lookup);
		nbt.method_10582("id", class_7923.field_41181.method_10221(type).toString());
		nbt.method_10569("x", field_11867.method_10263());
		nbt.method_10569("y", field_11867.method_10264());
		nbt.method_10569("z", field_11867.method_10260());
		return nbt;
	}

	public class_2487 method_16887(class_7225.class_7874 lookup) {
		return new class_2487();
	}

	public class_2596<class_2602> method_38235() {
		return null;
	}

	/** The game's block entity data component is not kept by this stand-in. */
	public void method_38240(class_1799 stack, class_7225.class_7874 lookup) {
	}

	public boolean method_11004(int type, int data) {
		return false;
	}

	public static class_2586 method_11005(class_2338 pos, class_2680 state, class_2487 nbt, class_7225.class_7874 lookup) {
		return class_7923.field_41181.method_17966(class_2960.method_60654(nbt.method_10558("id"))).map(type -> {
			class_2586 be = type.method_11032(pos, state);
			be.method_58690(nbt, lookup);
			return be;
		}).orElse(null);
	}
}
