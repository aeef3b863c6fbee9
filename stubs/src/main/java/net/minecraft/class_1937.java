// Stand-in for Minecraft's World (class_1937): not the game's code. Block states and block
// entities by position; tick() advances time and runs each block entity's ticker.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1937 implements class_1936 {
	public final boolean field_9236;
	private final Map<class_2338, class_2680> states = new LinkedHashMap<>();
	private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
	public final List<class_1542> items = new ArrayList<>();
	private long time;

	protected class_1937(boolean isClient) {
		this.field_9236 = isClient;
	}

	@Override
	public boolean method_8608() {
		return field_9236;
	}

	public long method_8510() {
		return time;
	}

	@Override
	public class_5455 method_30349() {
		return class_5455.field_40585;
	}

	@Override
	public class_2680 method_8320(class_2338 pos) {
		class_2680 state = states.get(pos);
		return state != null ? state : class_2246.field_10124.method_9564();
	}

	@Override
	public class_2586 method_8321(class_2338 pos) {
		class_2586 be = blockEntities.get(pos);
		return be == null || be.method_11015() ? null : be;
	}

	public java.util.Collection<class_2586> blockEntities() {
		return new ArrayList<>(blockEntities.values());
	}

	/** Sets the state; a replaced block runs onStateReplaced and a new provider block gets its entity. */
	public boolean method_8501(class_2338 pos, class_2680 state) {
		class_2680 old = method_8320(pos);
		if (old.equals(state))
			return false;
		if (state.isAir())
			states.remove(pos);
		else
			states.put(pos, state);
		if (!field_9236)
			old.method_26204().method_9536(old, this, pos, state, false);
		else if (old.method_26204() != state.method_26204())
			method_8544(pos);
		if (state.method_26204() instanceof class_2343 provider && method_8321(pos) == null)
			method_8438(provider.method_10123(pos, state));
		return true;
	}

	/**
	 * Always sets air and ignores move; Minecraft sets the state of the fluid at the position, so
	 * water stays, and passes move on as a flag.
	 */
	public boolean method_8650(class_2338 pos, boolean move) {
		return method_8501(pos, class_2246.field_10124.method_9564());
	}

	public void method_8438(class_2586 blockEntity) {
		if (blockEntity == null)
			return;
		blockEntity.method_31662(this);
		class_2586 old = blockEntities.put(blockEntity.method_11016(), blockEntity);
		if (old != null && old != blockEntity)
			old.method_11012();
	}

	public void method_8544(class_2338 pos) {
		class_2586 be = blockEntities.remove(pos);
		if (be != null)
			be.method_11012();
	}

	/**
	 * Empty here; Minecraft notifies the world's listeners, which on a server sends the change to
	 * clients.
	 */
	public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
	}

	/**
	 * Keeps only item entities, in items; Minecraft adds any entity to the world.
	 */
	public boolean method_8649(class_1297 entity) {
		if (entity instanceof class_1542 item)
			items.add(item);
		return true;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void tick() {
		time++;
		for (class_2586 be : blockEntities()) {
			if (be.method_11015())
				continue;
			class_2680 state = method_8320(be.method_11016());
			if (state.method_26204() instanceof class_2343 provider) {
				class_5558 ticker = provider.method_31645(this, state, be.method_11017());
				if (ticker != null)
					ticker.tick(this, be.method_11016(), state, be);
			}
		}
	}
}
