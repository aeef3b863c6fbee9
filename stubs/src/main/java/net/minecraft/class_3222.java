// Stand-in for Minecraft's ServerPlayerEntity (class_3222): not the game's code. Menus it opens
// are shown on the client through the host; its messages are kept.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
	private final MinecraftServer server;
	public final List<String> messages = new ArrayList<>();
	public int permissionLevel;
	private int syncId;

	public class_3222(MinecraftServer server, class_3218 world, String name) {
		super(world, name);
		this.server = server;
	}

	public class_3218 method_51469() {
		return (class_3218) method_37908();
	}

	@Override
	protected int method_5691() {
		return permissionLevel;
	}

	public class_2168 method_5671() {
		return new class_2168(server, this, messages);
	}

	@Override
	public void method_7353(class_2561 message, boolean overlay) {
		messages.add(message.getString());
	}

	@Override
	public OptionalInt method_17355(class_3908 factory) {
		if (field_7512 != field_7498)
			method_7346();
		syncId = syncId % 100 + 1;
		class_1703 handler = factory.createMenu(syncId, method_31548(), this);
		if (handler == null)
			return OptionalInt.empty();
		field_7512 = handler;
		standin.Host.current().openOnClient(this, factory, handler);
		return OptionalInt.of(syncId);
	}

	@Override
	public void method_7346() {
		standin.Host.current().closeOnClient();
		closeScreenHandler();
	}

	/** The menu closed from either side: onClosed on the server menu, back to the inventory. */
	public void closeScreenHandler() {
		field_7512.method_7595(this);
		super.method_7346();
	}
}
