// Stand-in for Minecraft's BlockItem (class_1747): not the game's code.
package net.minecraft;

public class class_1747 extends class_1792 {
	private final class_2248 block;

	public class_1747(class_2248 block, class_1792.class_1793 settings) {
		super(settings);
		this.block = block;
	}

	public class_2248 method_7711() {
		return block;
	}

	@Override
	public String method_7876() {
		return block.method_9539();
	}

	/** Places through the context: placement state, set block, onPlaced, then one item used. */
	public class_1269 method_7712(class_1750 context) {
		class_1937 world = context.method_8045();
		class_2338 pos = context.method_8037();
		if (!world.method_8320(pos).isAir())
			return class_1269.field_5814;
		class_2680 state = block.method_9605(context);
		if (state == null || !world.method_8501(pos, state))
			return class_1269.field_5814;
		block.method_9567(world, pos, state, context.method_8036(), context.method_8041());
		context.method_8041().method_7934(1);
		return class_1269.field_5812;
	}
}
