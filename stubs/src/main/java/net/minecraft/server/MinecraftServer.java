// Stand-in for Minecraft's MinecraftServer: not the game's code. One world, its players, the
// recipes and commands, and a task queue that the host runs on each tick.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import net.minecraft.class_1863;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_7157;

public class MinecraftServer {
	private final class_3218 world = new class_3218(this);
	private final class_3324 playerManager = new class_3324();
	private final class_1863 recipeManager;
	private class_2170 commandManager;
	public final List<String> consoleMessages = new ArrayList<>();
	public final Queue<Runnable> tasks = new ArrayDeque<>();

	public MinecraftServer(class_1863 recipeManager) {
		this.recipeManager = recipeManager;
	}

	public void startCommands() {
		commandManager = new class_2170(class_2170.class_5364.field_25421, class_7157.EMPTY);
	}

	public class_3218 method_30002() {
		return world;
	}

	public class_3324 method_3760() {
		return playerManager;
	}

	public class_1863 method_3772() {
		return recipeManager;
	}

	public class_2170 method_3734() {
		return commandManager;
	}

	public class_2168 method_3739() {
		return new class_2168(this, null, consoleMessages);
	}

	public void execute(Runnable task) {
		tasks.add(task);
	}
}
