// Stand-in for Minecraft's AbstractBlock (class_4970): not the game's code.
package net.minecraft;

import java.util.List;

public abstract class class_4970 {
	protected class_4970(class_2251 settings) {
	}

	public abstract class_1792 method_8389();

	protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		return class_259.cuboid(0, 0, 0, 1, 1, 1);
	}

	protected class_265 method_26159(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		// Collision always equals the outline here; the game gives an empty shape when the
		// settings turn collision off.
		return method_9530(state, world, pos, context);
	}

	protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
		if (state.method_31709() && !state.method_27852(newState.method_26204()))
			world.method_8544(pos);
	}

	/** The game drops by loot table; the mod ships none, so nothing drops here. */
	protected List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
		return List.of();
	}

	protected boolean method_9592(class_2680 state, class_1937 world, class_2338 pos, int type, int data) {
		return false;
	}

	protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
		return class_1269.field_5811;
	}

	protected class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) {
		return null;
	}

	@FunctionalInterface
	public interface class_4973 {
		boolean test(class_2680 state, class_1922 world, class_2338 pos);
	}

	public static class class_2251 {
		public static class_2251 method_9637() {
			return new class_2251();
		}

		/**
		 * Settings ignore every argument, so sound, strength, opacity and the predicates have no
		 * effect, unlike the game.
		 */
		public class_2251 method_9626(class_2498 sounds) {
			return this;
		}

		public class_2251 method_9629(float hardness, float resistance) {
			return this;
		}

		public class_2251 method_22488() {
			return this;
		}

		public class_2251 method_26236(class_4973 predicate) {
			return this;
		}

		public class_2251 method_26247(class_4973 predicate) {
			return this;
		}

		public class_2251 method_26249(class_4973 predicate) {
			return this;
		}
	}

	public abstract static class class_4971 {
		private final class_2248 block;

		protected class_4971(class_2248 block) {
			this.block = block;
		}

		public class_2248 method_26204() {
			return block;
		}

		public boolean method_27852(class_2248 block) {
			return this.block == block;
		}

		public boolean method_31709() {
			return block instanceof class_2343;
		}
	}
}
