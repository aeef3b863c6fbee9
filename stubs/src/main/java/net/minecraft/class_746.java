// Stand-in for Minecraft's ClientPlayerEntity (class_746): not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_746 extends class_1657 {
	public final List<String> messages = new ArrayList<>();

	public class_746(class_638 world, String name) {
		super(world, name);
	}

	/** Closes the menu on the client (onClosed, screen removed) and tells the server. */
	@Override
	public void method_7346() {
		closeClientMenu();
		standin.Host.current().closeOnServer();
	}

	public void closeClientMenu() {
		if (field_7512 != field_7498)
			field_7512.method_7595(this);
		super.method_7346();
		if (class_310.method_1551().field_1755 instanceof class_465<?>)
			class_310.method_1551().method_1507(null);
	}

	@Override
	public void method_7353(class_2561 message, boolean overlay) {
		messages.add(message.getString());
	}
}
