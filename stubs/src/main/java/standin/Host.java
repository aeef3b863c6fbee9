// Stand-in for the game itself (Minecraft with Fabric Loader), not the game's code: it loads the
// mod from fabric.mod.json, runs its entrypoints and mixins, starts a server with one world and
// a client that mirrors it, and connects one player. The facade below is what tests and the
// start (Main) use.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import io.netty.buffer.Unpooled;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_1263;
import net.minecraft.class_1269;
import net.minecraft.class_1278;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_181;
import net.minecraft.class_1836;
import net.minecraft.class_1860;
import net.minecraft.class_1863;
import net.minecraft.class_1865;
import net.minecraft.class_1887;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3908;
import net.minecraft.class_3917;
import net.minecraft.class_3929;
import net.minecraft.class_3956;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_5614;
import net.minecraft.class_5616;
import net.minecraft.class_5916;
import net.minecraft.class_638;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_8567;
import net.minecraft.class_8710;
import net.minecraft.class_8786;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.class_9694;
import net.minecraft.server.MinecraftServer;

public final class Host {
	private static Host current;
	private static String modId;
	private static Object modMenu;

	private MinecraftServer server;
	private class_3222 player;
	private class_310 client;
	private class_638 clientWorld;
	private class_746 clientPlayer;
	private final Queue<Runnable> packets = new ArrayDeque<>();
	public final Queue<Runnable> clientTasks = new ArrayDeque<>();
	private final java.util.Set<class_2338> blockUpdates = new java.util.LinkedHashSet<>();

	public static Host current() {
		return current;
	}

	public static String modId() {
		return modId;
	}

	/** Starts the game with the mod; the mod's entrypoints and mixins run once per process. */
	public static Host start() {
		Host host = new Host();
		current = host;
		try {
			if (modId == null)
				loadMod();
			host.startServerAndClient();
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("The game failed to start", e);
		}
		return host;
	}

	private static void loadMod() throws Exception {
		ClassLoader loader = Host.class.getClassLoader();
		class_1792 air = class_1802.field_8162;
		Object airBlock = class_2246.field_10124;
		JsonObject mod;
		try (InputStream in = loader.getResourceAsStream("fabric.mod.json")) {
			if (in == null)
				throw new IllegalStateException("No fabric.mod.json on the classpath");
			mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		modId = mod.get("id").getAsString();
		for (String ns : new String[] { "minecraft", modId })
			for (URL url : java.util.Collections.list(loader.getResources("assets/" + ns + "/lang/en_us.json")))
				try (InputStream in = url.openStream()) {
					JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
							.forEach(e -> net.minecraft.class_5250.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
				}
		if (mod.has("mixins"))
			for (JsonElement config : mod.getAsJsonArray("mixins"))
				Mixins.apply(config.isJsonObject() ? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
		// Only the main, client and modmenu entrypoints are read, and each class is built with its
		// no-argument constructor; Fabric Loader also knows other entrypoint keys and language
		// adapters, which are ignored here.
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		for (Object main : entrypoints(entrypoints, "main"))
			((ModInitializer) main).onInitialize();
		for (Object clientInit : entrypoints(entrypoints, "client"))
			((ClientModInitializer) clientInit).onInitializeClient();
		List<Object> menus = entrypoints(entrypoints, "modmenu");
		modMenu = menus.isEmpty() ? null : menus.get(0);
	}

	private static List<Object> entrypoints(JsonObject entrypoints, String key) throws Exception {
		List<Object> result = new ArrayList<>();
		if (entrypoints != null && entrypoints.has(key))
			for (JsonElement e : entrypoints.getAsJsonArray(key)) {
				String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
				result.add(Class.forName(name).getDeclaredConstructor().newInstance());
			}
		return result;
	}

	private void startServerAndClient() throws Exception {
		server = new MinecraftServer(loadRecipes());
		server.startCommands();
		client = new class_310();
		clientWorld = new class_638();
		client.field_1687 = clientWorld;
		player = new class_3222(server, server.method_30002(), "Player");
		player.permissionLevel = 4;
		server.method_3760().method_14571().add(player);
		clientPlayer = new class_746(clientWorld, "Player");
		client.field_1724 = clientPlayer;
		moveTo(0.5, 0, 0.5, 0);
		ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
		flush();
	}

	/** data/<modid>/recipe/*.json, each decoded by the codec of the serializer its "type" names. */
	private class_1863 loadRecipes() throws Exception {
		class_1863 manager = new class_1863();
		// Only the mod's own namespace is scanned, so no vanilla recipes exist here; the game
		// loads recipes from every namespace of every data pack.
		String dir = "data/" + modId + "/recipe/";
		Map<String, String> files = new TreeMap<>();
		for (URL url : java.util.Collections.list(Host.class.getClassLoader().getResources(dir))) {
			if (url.getProtocol().equals("jar")) {
				JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
				for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
					String name = e.nextElement().getName();
					if (name.startsWith(dir) && name.endsWith(".json"))
						files.put(name.substring(dir.length()), name);
				}
			} else {
				for (File f : new File(url.toURI()).listFiles((d, n) -> n.endsWith(".json")))
					files.put(f.getName(), dir + f.getName());
			}
		}
		for (Map.Entry<String, String> file : files.entrySet()) {
			JsonObject json;
			try (InputStream in = Host.class.getClassLoader().getResourceAsStream(file.getValue())) {
				json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			}
			class_1865<?> serializer = class_7923.field_41189.method_10223(class_2960.method_60654(json.get("type").getAsString()));
			if (serializer == null)
				throw new IllegalStateException("Unknown recipe type in " + file.getValue() + ": " + json.get("type"));
			class_1860<?> recipe = serializer.method_53736().parse(JsonOps.INSTANCE, json).getOrThrow();
			String id = file.getKey().substring(0, file.getKey().length() - 5);
			manager.add(new class_8786<>(class_2960.method_60655(modId, id), recipe));
		}
		return manager;
	}

	// ---- facade ----

	public void tick(int n) {
		for (int i = 0; i < n; i++) {
			server.method_30002().tick();
			clientWorld.tick();
			player.field_7512.method_7623();
			sendBlockUpdates();
			// Packets reach the client within the same tick here; in the game they cross a
			// connection and arrive later.
			flush();
		}
	}

	public MinecraftServer server() {
		return server;
	}

	public class_3218 serverWorld() {
		return server.method_30002();
	}

	public class_3222 player() {
		return player;
	}

	public class_310 client() {
		return client;
	}

	public class_1937 clientWorld() {
		return clientWorld;
	}

	public class_1657 clientPlayer() {
		return clientPlayer;
	}

	public List<String> chat(String line) {
		int before = player.messages.size();
		// A plain line is echoed only to this player's messages; the game broadcasts chat to every
		// player and through the server.
		if (line.startsWith("/"))
			server.method_3734().method_44252(player.method_5671(), line);
		else
			player.messages.add("<Player> " + line);
		flush();
		return new ArrayList<>(player.messages.subList(before, player.messages.size()));
	}

	public List<String> console(String line) {
		int before = server.consoleMessages.size();
		server.method_3734().method_44252(server.method_3739(), line);
		flush();
		return new ArrayList<>(server.consoleMessages.subList(before, server.consoleMessages.size()));
	}

	public void setPermissionLevel(int level) {
		player.permissionLevel = level;
	}

	public void moveTo(double x, double y, double z, float yaw) {
		player.method_5814(x, y, z);
		player.method_36456(yaw);
		clientPlayer.method_5814(x, y, z);
		clientPlayer.method_36456(yaw);
	}

	public void hold(class_1799 stack) {
		player.method_31548().method_5447(player.method_31548().field_7545, stack);
		clientPlayer.method_31548().method_5447(clientPlayer.method_31548().field_7545, stack.method_7972());
	}

	public class_1269 place(class_2338 pos) {
		class_1799 stack = player.method_6047();
		if (!(stack.method_7909() instanceof class_1747 item))
			return class_1269.field_5811;
		class_1269 result = item.method_7712(new class_1750(serverWorld(), player, stack, hit(pos)));
		flush();
		return result;
	}

	public class_1269 use(class_2338 pos) {
		class_2680 state = serverWorld().method_8320(pos);
		class_1269 result = state.onUse(serverWorld(), player, hit(pos));
		flush();
		return result;
	}

	private static class_3965 hit(class_2338 pos) {
		// Every place and use hits the center of the block's top face; the game takes the hit from
		// where the player is looking.
		return new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5), class_2350.field_11036, pos, false);
	}

	/** The game's order: keep the block entity, onBreak, remove the block, then the drops. */
	public List<class_1799> breakBlock(class_2338 pos) {
		class_3218 world = serverWorld();
		class_2680 state = world.method_8320(pos);
		class_2586 be = world.method_8321(pos);
		state.method_26204().method_9576(world, pos, state, player);
		world.method_8650(pos, false);
		List<class_1799> drops = new ArrayList<>();
		class_8567.class_8568 loot = new class_8567.class_8568(world).method_51874(class_181.field_1224, state);
		if (be != null)
			loot.method_51874(class_181.field_1228, be);
		for (class_1799 drop : state.getDroppedStacks(loot)) {
			drops.add(drop.method_7972());
			// Drops go straight into the player's inventory, and only what does not fit is dropped
			// by the player; the game spawns all drops as item entities at the block.
			if (!player.method_31548().method_7394(drop) || !drop.method_7960())
				player.method_7328(drop, false);
		}
		flush();
		return drops;
	}

	public void click(int slot, int button, class_1713 type) {
		clickOnServer(player.field_7512.field_7763, slot, button, type);
	}

	public void closeScreen() {
		clientPlayer.method_7346();
		flush();
	}

	public class_437 screen() {
		return client.field_1755;
	}

	public List<String> render(int mouseX, int mouseY) {
		class_332 context = new class_332();
		if (client.field_1755 != null)
			client.field_1755.method_25394(context, mouseX, mouseY, 0);
		return context.lines();
	}

	public boolean mouseClick(double x, double y, int button) {
		boolean handled = client.field_1755 != null && client.field_1755.method_25402(x, y, button);
		flush();
		return handled;
	}

	public void type(String text) {
		for (char c : text.toCharArray())
			if (client.field_1755 != null)
				client.field_1755.method_25400(c, 0);
		flush();
	}

	public boolean key(int keyCode) {
		boolean handled = client.field_1755 != null && client.field_1755.method_25404(keyCode, 0, 0);
		flush();
		return handled;
	}

	public boolean scroll(double x, double y, double amount) {
		return client.field_1755 != null && client.field_1755.method_25401(x, y, 0, amount);
	}

	public class_437 openConfigScreen() {
		if (!(modMenu instanceof com.terraformersmc.modmenu.api.ModMenuApi api))
			throw new IllegalStateException("The mod has no modmenu entrypoint");
		class_437 screen = api.getModConfigScreenFactory().create(client.field_1755);
		client.method_1507(screen);
		return screen;
	}

	public List<String> tooltip(class_1799 stack) {
		List<class_2561> lines = new ArrayList<>();
		lines.add(stack.method_7964());
		// Only the name and the item's own appended lines; the game's tooltip also lists
		// enchantments and other component lines.
		stack.method_7909().method_7851(stack, class_1792.class_9635.field_51353, lines, class_1836.field_41070);
		return lines.stream().map(class_2561::getString).toList();
	}

	/** A hopper pushes the stack one item per transfer into the block's side; what is left. */
	public class_1799 hopperInsert(class_2338 pos, class_2350 side, class_1799 stack) {
		if (!(serverWorld().method_8321(pos) instanceof class_1263 inventory))
			return stack;
		class_1799 left = stack.method_7972();
		boolean moved = true;
		// Transfers repeat within this one call until the stack is used up or nothing fits; a game
		// hopper waits eight ticks between single-item transfers.
		while (!left.method_7960() && moved) {
			moved = false;
			int[] slots = inventory instanceof class_1278 sided ? sided.method_5494(side) : java.util.stream.IntStream.range(0, inventory.method_5439()).toArray();
			for (int slot : slots) {
				class_1799 one = left.method_46651(1);
				if (!inventory.method_5437(slot, one) || inventory instanceof class_1278 sided && !sided.method_5492(slot, one, side))
					continue;
				class_1799 current = inventory.method_5438(slot);
				if (current.method_7960()) {
					inventory.method_5447(slot, one);
				} else if (class_1799.method_31577(current, one) && current.method_7947() < current.method_7914()) {
					current.method_7933(1);
				} else {
					continue;
				}
				inventory.method_5431();
				left.method_7934(1);
				moved = true;
				break;
			}
		}
		flush();
		return left;
	}

	/** A hopper below pulls one transfer (one item) through the bottom face; what it got. */
	public class_1799 hopperExtract(class_2338 pos) {
		class_1799 got = class_1799.field_8037;
		if (serverWorld().method_8321(pos) instanceof class_1263 inventory) {
			int[] slots = inventory instanceof class_1278 sided ? sided.method_5494(class_2350.field_11033) : java.util.stream.IntStream.range(0, inventory.method_5439()).toArray();
			for (int slot : slots) {
				class_1799 stack = inventory.method_5438(slot);
				if (!stack.method_7960() && (!(inventory instanceof class_1278 sided) || sided.method_5493(slot, stack, class_2350.field_11033))) {
					got = inventory.method_5434(slot, 1);
					if (!got.method_7960()) {
						inventory.method_5431();
						break;
					}
				}
			}
		}
		flush();
		return got;
	}

	/** A crafting grid (3x3 for nine stacks, 2x2 for four); taking the result uses one of each. */
	public class_1799 craft(class_1799... grid) {
		int side = (int) Math.round(Math.sqrt(grid.length));
		int width = side * side == grid.length ? side : grid.length;
		class_9694 input = class_9694.method_59986(width, grid.length / width, List.of(grid));
		return server.method_3772().method_8132(class_3956.field_17545, input, serverWorld()).map(entry -> {
			class_1799 result = entry.comp_1933().method_8116(input, class_5455.field_40585);
			class_2371<class_1799> remainder = entry.comp_1933().method_8111(input);
			for (int i = 0; i < grid.length; i++) {
				grid[i].method_7934(1);
				if (!remainder.get(i).method_7960())
					grid[i] = remainder.get(i);
			}
			return result;
		}).orElse(class_1799.field_8037);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<String> renderBlockEntities() {
		List<String> drawn = new ArrayList<>();
		for (class_2586 be : clientWorld.blockEntities()) {
			class_5614 factory = class_5616.get(be.method_11017());
			if (factory == null)
				continue;
			client.method_1480().drawn.clear();
			factory.create(new class_5614.class_5615()).method_3569(be, 0, new class_4587(), new class_4597() {
			}, 15728880, 0);
			for (String item : client.method_1480().drawn)
				drawn.add(be.method_11016().method_10263() + "," + be.method_11016().method_10264() + "," + be.method_11016().method_10260() + ": " + item);
		}
		return drawn;
	}

	/** Saves every block entity to NBT and loads the world again from it. */
	public void restart() {
		if (player.field_7512 != player.field_7498)
			player.method_7346();
		// Only block entities go through NBT; block states, the player and its inventory stay in
		// memory, unlike a real save and reload of the world.
		for (class_2586 be : serverWorld().blockEntities()) {
			class_2338 pos = be.method_11016();
			class_2487 nbt = be.method_38242(class_5455.field_40585);
			serverWorld().method_8544(pos);
			clientWorld.method_8544(pos);
			serverWorld().method_8438(class_2586.method_11005(pos, serverWorld().method_8320(pos), nbt, class_5455.field_40585));
			// As a joining client gets each chunk's block entities: a new copy from the chunk data.
			class_2586 loaded = serverWorld().method_8321(pos);
			class_2586 copy = loaded.method_11017().method_11032(pos, serverWorld().method_8320(pos));
			copy.method_58690(loaded.method_16887(class_5455.field_40585), class_5455.field_40585);
			clientWorld.method_8438(copy);
		}
		flush();
	}

	public List<class_1799> tabEntries(class_5321<?> tab) {
		FabricItemGroupEntries entries = new FabricItemGroupEntries();
		@SuppressWarnings("unchecked")
		class_5321<class_1761> key = (class_5321<class_1761>) tab;
		// Holds only what listeners add; the game's tab also lists its own vanilla items.
		ItemGroupEvents.modifyEntriesEvent(key).invoker().modifyEntries(entries);
		return entries.entries;
	}

	public static class_1799 stack(String itemId, int count) {
		return new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(itemId)), count);
	}

	public class_6880<class_1887> enchantment(String id) {
		return class_1887.entry(id);
	}

	// ---- the game's own links between server and client ----

	/** Delivers pending packets and runs queued server and client tasks until none are left. */
	public void flush() {
		// All of this runs on one thread, packets first, then server tasks, then client tasks; the
		// game runs server and client on their own threads, and here more than 10,000 runs in one
		// flush throws instead of going on.
		for (int guard = 0; guard < 10_000; guard++) {
			Runnable next = packets.poll();
			if (next == null)
				next = server.tasks.poll();
			if (next == null)
				next = clientTasks.poll();
			if (next == null)
				return;
			next.run();
		}
		throw new IllegalStateException("Packets and tasks keep coming");
	}

	public void mirrorBlock(class_2338 pos, class_2680 state, class_2586 serverBe) {
		clientWorld.method_8501(pos, state);
		class_2586 clientBe = clientWorld.method_8321(pos);
		if (serverBe != null && clientBe != null)
			clientBe.method_58690(serverBe.method_16887(class_5455.field_40585), class_5455.field_40585);
	}

	public void markBlockUpdate(class_2338 pos) {
		blockUpdates.add(pos);
	}

	/** As the game does after a tick: each marked block entity's update packet to the client. */
	private void sendBlockUpdates() {
		for (class_2338 pos : blockUpdates) {
			class_2586 serverBe = serverWorld().method_8321(pos);
			if (serverBe != null && serverBe.method_38235() instanceof class_2622 packet) {
				class_2586 be = clientWorld.method_8321(packet.method_11293());
				if (be != null && be.method_11017() == packet.method_11291())
					be.method_58690(packet.method_11290(), class_5455.field_40585);
			}
		}
		blockUpdates.clear();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void openOnClient(class_3222 serverPlayer, class_3908 factory, class_1703 handler) {
		class_3917 type = handler.method_17358();
		class_1703 clientHandler;
		if (factory instanceof ExtendedScreenHandlerFactory ext && type instanceof ExtendedScreenHandlerType extType) {
			class_9129 buf = new class_9129(Unpooled.buffer(), class_5455.field_40585);
			class_9139 codec = extType.getPacketCodec();
			codec.encode(buf, ext.getScreenOpeningData(serverPlayer));
			// The client handler is built in memory with the same sync id; the game sends an
			// open-screen packet and the client builds its handler from that.
			clientHandler = extType.create(handler.field_7763, clientPlayer.method_31548(), codec.decode(buf));
		} else {
			clientHandler = type.method_17434(handler.field_7763, clientPlayer.method_31548());
		}
		clientPlayer.field_7512 = clientHandler;
		client.method_1507(class_3929.open(type, clientHandler, clientPlayer.method_31548(), factory.method_5476()));
		handler.method_34248(new class_5916() {
			private class_1703 target(class_1703 server) {
				class_1703 open = clientPlayer.field_7512;
				return open.field_7763 == server.field_7763 ? open : null;
			}

			@Override
			public void method_34261(class_1703 server, class_2371<class_1799> stacks, class_1799 cursor, int[] properties) {
				class_1703 open = target(server);
				if (open == null)
					return;
				for (int i = 0; i < stacks.size(); i++)
					open.method_7649(i, 0, stacks.get(i));
				open.method_34254(cursor);
				for (int i = 0; i < properties.length; i++)
					open.method_7606(i, (short) properties[i]); // properties travel as shorts, as in the game's packet
			}

			@Override
			public void method_7635(class_1703 server, int slot, class_1799 stack) {
				class_1703 open = target(server);
				if (open != null)
					open.method_7649(slot, 0, stack);
			}

			@Override
			public void method_34260(class_1703 server, class_1799 stack) {
				class_1703 open = target(server);
				if (open != null)
					open.method_34254(stack);
			}

			@Override
			public void method_7633(class_1703 server, int property, int value) {
				class_1703 open = target(server);
				if (open != null)
					open.method_7606(property, (short) value);
			}
		});
	}

	public void closeOnClient() {
		clientPlayer.closeClientMenu();
	}

	public void closeOnServer() {
		if (player.field_7512 != player.field_7498)
			player.closeScreenHandler();
	}

	public void clickOnServer(int syncId, int slot, int button, class_1713 type) {
		class_1703 handler = player.field_7512;
		if (handler.field_7763 != syncId || !handler.method_7597(player))
			return;
		handler.method_7593(slot, button, type, player);
		handler.method_7623();
		flush();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void sendToClient(class_3222 target, class_8710 payload) {
		class_8710 received = PayloadTypeRegistry.playS2C().transmit(payload, new class_9129(Unpooled.buffer(), class_5455.field_40585));
		ClientPlayNetworking.PlayPayloadHandler handler = ClientPlayNetworking.RECEIVERS.get(payload.method_56479().comp_2242());
		if (handler != null && target == player)
			packets.add(() -> handler.receive(received, new ClientPlayNetworking.Context() {
				@Override
				public class_310 client() {
					return client;
				}

				@Override
				public class_746 player() {
					return clientPlayer;
				}
			}));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void sendToServer(class_8710 payload) {
		class_8710 received = PayloadTypeRegistry.playC2S().transmit(payload, new class_9129(Unpooled.buffer(), class_5455.field_40585));
		ServerPlayNetworking.PlayPayloadHandler handler = ServerPlayNetworking.RECEIVERS.get(payload.method_56479().comp_2242());
		if (handler != null)
			packets.add(() -> handler.receive(received, new ServerPlayNetworking.Context() {
				@Override
				public MinecraftServer server() {
					return server;
				}

				@Override
				public class_3222 player() {
					return player;
				}
			}));
	}
}
