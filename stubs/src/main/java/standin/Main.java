// The start of the stand-in game (not the game's code): starts the game with the mod, prints
// what the mod registered under its namespace, then reads chat lines from standard input
// ("/cmd" runs a command as the player, "console <cmd>" runs it from the server console) and
// prints the messages that come back.
package standin;

import com.mojang.brigadier.tree.CommandNode;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.minecraft.class_2168;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_8786;

public final class Main {
	private Main() {
	}

	public static void main(String[] args) throws Exception {
		Host host = Host.start();
		String ns = Host.modId();
		print("block", class_7923.field_41175, ns);
		print("item", class_7923.field_41178, ns);
		print("block entity type", class_7923.field_41181, ns);
		print("menu", class_7923.field_41187, ns);
		print("recipe serializer", class_7923.field_41189, ns);
		for (class_8786<?> recipe : host.server().method_3772().method_8126())
			System.out.println("recipe: " + recipe.comp_1932());
		for (CommandNode<class_2168> command : host.server().method_3734().method_9235().getRoot().getChildren())
			System.out.println("command: /" + command.getName());
		System.out.println("Ready. Type chat lines, /commands, or console <command>.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			line = line.strip();
			if (line.isEmpty())
				continue;
			var messages = line.startsWith("console ") ? host.console(line.substring(8)) : host.chat(line);
			messages.forEach(System.out::println);
		}
	}

	private static void print(String kind, class_2378<?> registry, String ns) {
		for (class_2960 id : registry.method_10235())
			if (id.getNamespace().equals(ns))
				System.out.println(kind + ": " + id);
	}
}
