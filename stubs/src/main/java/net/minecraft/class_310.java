// Stand-in for Minecraft's MinecraftClient (class_310): not the game's code.
package net.minecraft;

public class class_310 {
	private static class_310 instance;
	public class_746 field_1724;
	public class_638 field_1687;
	public class_437 field_1755;
	public final class_327 field_1772 = new class_327();
	public final class_636 field_1761 = new class_636();
	private final class_918 itemRenderer = new class_918();
	/**
	 * These are fixed here, while the game's window size can change at run time.
	 */
	public final int width = 854, height = 480;

	public class_310() {
		instance = this;
	}

	public static class_310 method_1551() {
		return instance;
	}

	public class_918 method_1480() {
		return itemRenderer;
	}

	public void method_1507(class_437 screen) {
		class_437 old = field_1755;
		field_1755 = screen;
		if (old != null && old != screen)
			old.method_25432();
		if (screen != null)
			screen.method_25423(this, width, height);
	}

	public void execute(Runnable task) {
		standin.Host.current().clientTasks.add(task);
	}
}
