package net.mcreator.reatomizer.network;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.mcreator.reatomizer.config.ReatomizerConfig;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Network message used to synchronize configuration between client and server.
 * <p>
 * This record carries three integer configuration values, request/response flags
 * and a text field. It does not require any block or entity registry interaction
 * and can be handled from both the client and the server.
 */
public record ConfigSyncMessage(int perItem, int toFabricate, int perEnchant, boolean isResponse, boolean success, String message) implements class_8710 {

	// The channel instance used for this payload. Extra rarity multiplier data is
	// embedded as a compact JSON object inside the `message` field.
	public static final class_8710.class_9154<ConfigSyncMessage> TYPE = new class_8710.class_9154<>(class_2960.method_60655("reatomizer", "config_sync"));

	// Manual StreamCodec built from the writer/reader below.
	public static final class_9139<class_9129, ConfigSyncMessage> STREAM_CODEC = class_9139.method_56437((buf, msg) -> write(buf, msg), buf -> read(buf));

	// Simple writer/reader used by the StreamCodec
	public static void write(class_2540 buffer, ConfigSyncMessage message) {
		// Field order here is the wire format. read must consume the same three ints, two booleans
		// and string in this order, or every later field is misread.
		buffer.method_53002(message.perItem);
		buffer.method_53002(message.toFabricate);
		buffer.method_53002(message.perEnchant);
		buffer.method_52964(message.isResponse);
		buffer.method_52964(message.success);
		// a null message is written as an empty string
		buffer.method_10814(message.message == null ? "" : message.message);
	}

	/**
	 * A null message is sent as "", so the message read back is never null.
	 */
	public static ConfigSyncMessage read(class_2540 buffer) {
		final int perItem = buffer.readInt();
		final int toFabricate = buffer.readInt();
		final int perEnchant = buffer.readInt();
		final boolean isResponse = buffer.readBoolean();
		final boolean success = buffer.readBoolean();
		final String msg = buffer.method_19772();
		return new ConfigSyncMessage(perItem, toFabricate, perEnchant, isResponse, success, msg);
	}

	@Override
	public class_8710.class_9154<ConfigSyncMessage> method_56479() {
		return TYPE;
	}

	/**
	 * Handler invoked on the server receiving a ConfigSyncMessage from a client.
	 *
	 * This will attempt to apply and persist the provided values on the server
	 * and reply to the sender with the final persisted values.
	 */
	public static void handleServer(ConfigSyncMessage message, ServerPlayNetworking.Context context) {
		// Handling is deferred to the server thread, so the config is changed there rather than on
		// the network thread.
		context.server().execute(() -> {
			final class_3222 player = context.player();
			if (player == null)
				return;

			// Ignore response messages from clients (we only accept requests)
			if (message.isResponse)
				return;

			// Check operator permission (level 2)
			if (!player.method_5687(2)) {
				// Send a failure response back to the client
				ServerPlayNetworking.send(player, new ConfigSyncMessage(0, 0, 0, true, false, "Permission denied: operator required"));
				// A rejected request gets zeros with success false. The client applies nothing
				// unless success is true, so these zeros never reach its config.
				return;
			}

			// Extract incoming primitives
			final int perItem = message.perItem;
			final int toFabricate = message.toFabricate;
			final int perEnchant = message.perEnchant;

			// Defaults
			int rCommon = ReatomizerConfig.DEFAULT_RARITY_MULTIPLIER_COMMON, rUncommon = ReatomizerConfig.DEFAULT_RARITY_MULTIPLIER_UNCOMMON,
					rRare = ReatomizerConfig.DEFAULT_RARITY_MULTIPLIER_RARE, rEpic = ReatomizerConfig.DEFAULT_RARITY_MULTIPLIER_EPIC;
			// `message` field may contain a compact JSON-like string with keys: rCommon, rUncommon, rRare, rEpic
			// Parse it defensively if present using plain string parsing.
			String extra = message.message == null ? "" : message.message.trim();
			// Missing keys keep the defaults above. A request with no object at all therefore
			// resets all four multipliers to 1, 2, 3 and 5.
			if (!extra.isEmpty() && extra.startsWith("{")) {
				try {
					// Very small, defensive parse for keys
					// e.g. {"rCommon":1,"rUncommon":2,...}
					int idx = extra.indexOf("\"rCommon\"");
					// The quoted key is tried first, and the bare name is the fallback for
					// unquoted input.
					if (idx == -1)
						idx = extra.indexOf("rCommon");
					if (idx != -1) {
						int colon = extra.indexOf(':', idx);
						int end = extra.indexOf(',', colon);
						if (end == -1)
							end = extra.indexOf('}', colon);
						if (end == -1)
							end = extra.length();
						// Everything except digits and '-' is dropped, so ` 7 ` and `"7"` both
						// give 7. A result such as "-", or a number beyond int range, throws into
						// the catch below, which refuses the whole request.
						String num = extra.substring(colon + 1, end).replaceAll("[^0-9\\-]", "");
						if (!num.isEmpty())
							rCommon = Integer.parseInt(num);
					}

					idx = extra.indexOf("\"rUncommon\"");
					if (idx == -1)
						idx = extra.indexOf("rUncommon");
					if (idx != -1) {
						int colon = extra.indexOf(':', idx);
						int end = extra.indexOf(',', colon);
						if (end == -1)
							end = extra.indexOf('}', colon);
						if (end == -1)
							end = extra.length();
						String num = extra.substring(colon + 1, end).replaceAll("[^0-9\\-]", "");
						if (!num.isEmpty())
							rUncommon = Integer.parseInt(num);
					}

					idx = extra.indexOf("\"rRare\"");
					if (idx == -1)
						idx = extra.indexOf("rRare");
					if (idx != -1) {
						int colon = extra.indexOf(':', idx);
						int end = extra.indexOf(',', colon);
						if (end == -1)
							end = extra.indexOf('}', colon);
						if (end == -1)
							end = extra.length();
						String num = extra.substring(colon + 1, end).replaceAll("[^0-9\\-]", "");
						if (!num.isEmpty())
							rRare = Integer.parseInt(num);
					}

					idx = extra.indexOf("\"rEpic\"");
					if (idx == -1)
						idx = extra.indexOf("rEpic");
					if (idx != -1) {
						int colon = extra.indexOf(':', idx);
						int end = extra.indexOf(',', colon);
						if (end == -1)
							end = extra.indexOf('}', colon);
						if (end == -1)
							end = extra.length();
						String num = extra.substring(colon + 1, end).replaceAll("[^0-9\\-]", "");
						if (!num.isEmpty())
							rEpic = Integer.parseInt(num);
					}
				} catch (Throwable ignored) {
					ServerPlayNetworking.send(player, new ConfigSyncMessage(0, 0, 0, true, false, "Validation failed: values out of allowed range"));
					return;
				}
			}

			// Validate incoming values: must be within reasonable bounds (>=0 and <= 1_000_000)
			boolean ok = true;
			// Every check runs before anything is written. One bad value rejects the whole request
			// and leaves the config as it was.
			if (perItem < ReatomizerConfig.MIN_ATOM_BUNDLES || perItem > ReatomizerConfig.MAX_ATOM_BUNDLES)
				ok = false;
			if (toFabricate < ReatomizerConfig.MIN_ATOM_BUNDLES || toFabricate > ReatomizerConfig.MAX_ATOM_BUNDLES)
				ok = false;
			if (perEnchant < ReatomizerConfig.MIN_ATOM_BUNDLES || perEnchant > ReatomizerConfig.MAX_ATOM_BUNDLES)
				ok = false;

			// Validate rarity multipliers (must be between 1 and 100)
			if (rCommon < ReatomizerConfig.MIN_RARITY_MULTIPLIER || rCommon > ReatomizerConfig.MAX_RARITY_MULTIPLIER)
				ok = false;
			if (rUncommon < ReatomizerConfig.MIN_RARITY_MULTIPLIER || rUncommon > ReatomizerConfig.MAX_RARITY_MULTIPLIER)
				ok = false;
			if (rRare < ReatomizerConfig.MIN_RARITY_MULTIPLIER || rRare > ReatomizerConfig.MAX_RARITY_MULTIPLIER)
				ok = false;
			if (rEpic < ReatomizerConfig.MIN_RARITY_MULTIPLIER || rEpic > ReatomizerConfig.MAX_RARITY_MULTIPLIER)
				ok = false;

			if (!ok) {
				ServerPlayNetworking.send(player, new ConfigSyncMessage(0, 0, 0, true, false, "Validation failed: values out of allowed range"));
				return;
			}

			// Persist to server config
			try {
				if (ReatomizerConfig.INSTANCE == null)
					ReatomizerConfig.INSTANCE = new ReatomizerConfig();
				ReatomizerConfig.INSTANCE.atomBundlesPerItem = perItem;
				ReatomizerConfig.INSTANCE.atomBundlesToFabricate = toFabricate;
				ReatomizerConfig.INSTANCE.atomBundlesPerEnchant = perEnchant;

				// Also persist rarity multipliers
				ReatomizerConfig.INSTANCE.rarityMultiplierCommon = rCommon;
				ReatomizerConfig.INSTANCE.rarityMultiplierUncommon = rUncommon;
				ReatomizerConfig.INSTANCE.rarityMultiplierRare = rRare;
				ReatomizerConfig.INSTANCE.rarityMultiplierEpic = rEpic;

				// If save throws, the in-memory fields already hold the new values, but the client
				// is sent a failure reply.
				ReatomizerConfig.save();

				// Build response that includes the saved multipliers in the message string (compact JSON)
				String respExtra = String.format("{\"rCommon\":%d,\"rUncommon\":%d,\"rRare\":%d,\"rEpic\":%d}", rCommon, rUncommon, rRare, rEpic);
				// The reply echoes the validated values and the same key names that handleClient
				// searches for. Renaming a key here makes the client keep its old multiplier.
				ServerPlayNetworking.send(player, new ConfigSyncMessage(perItem, toFabricate, perEnchant, true, true, respExtra));
			} catch (Throwable t) {
				ServerPlayNetworking.send(player, new ConfigSyncMessage(0, 0, 0, true, false, "Server save failed: " + t.getMessage()));
			}
		});
	}

	/**
	 * Handler invoked on the client receiving a ConfigSyncMessage response from the server.
	 * If successful, update the client's local ReatomizerConfig instance.
	 */
	public static void handleClient(ConfigSyncMessage message, ClientPlayNetworking.Context context) {
		// This runs on the client thread. Messages that are not responses are ignored, and failure
		// replies change nothing.
		context.client().execute(() -> {
			// Only handle responses on client
			if (!message.isResponse)
				return;

			if (message.success) {
				try {
					if (ReatomizerConfig.INSTANCE == null)
						ReatomizerConfig.INSTANCE = new ReatomizerConfig();
					ReatomizerConfig.INSTANCE.atomBundlesPerItem = message.perItem;
					ReatomizerConfig.INSTANCE.atomBundlesToFabricate = message.toFabricate;
					ReatomizerConfig.INSTANCE.atomBundlesPerEnchant = message.perEnchant;

					// Parse optional rarity multiplier object from the message field and apply if present
					String extra = message.message == null ? "" : message.message.trim();
					if (!extra.isEmpty() && extra.startsWith("{")) {
						try {
							// The current values seed the parse, so a missing key keeps the
							// client's setting. The server uses fixed defaults instead.
							int rCommon = ReatomizerConfig.INSTANCE.rarityMultiplierCommon;
							int rUncommon = ReatomizerConfig.INSTANCE.rarityMultiplierUncommon;
							int rRare = ReatomizerConfig.INSTANCE.rarityMultiplierRare;
							int rEpic = ReatomizerConfig.INSTANCE.rarityMultiplierEpic;

							int idx = extra.indexOf("\"rCommon\"");
							if (idx == -1)
								idx = extra.indexOf("rCommon");
							if (idx != -1) {
								int colon = extra.indexOf(':', idx);
								int end = extra.indexOf(',', colon);
								if (end == -1)
									end = extra.indexOf('}', colon);
								if (end == -1)
									end = extra.length();
								String num = extra.substring(colon + 1, end).replaceAll("[^0-9\\-]", "");
								if (!num.isEmpty())
									rCommon = Integer.parseInt(num);
							}

							idx = extra.indexOf("\"rUncommon\"");
							if (idx == -1)
								idx = extra.indexOf("rUncommon");
							if (idx != -1) {
								int colon = extra.indexOf(':', idx);
								int end = extra.indexOf(',', colon);
								if (end == -1)
									end = extra.indexOf('}', colon);
								if (end == -1)
									end = extra.length();
								String num = extra.substring(colon + 1, end).replaceAll("[^0-9\\-]", "");
								if (!num.isEmpty())
									rUncommon = Integer.parseInt(num);
							}

							idx = extra.indexOf("\"rRare\"");
							if (idx == -1)
								idx = extra.indexOf("rRare");
							if (idx != -1) {
								int colon = extra.indexOf(':', idx);
								int end = extra.indexOf(',', colon);
								if (end == -1)
									end = extra.indexOf('}', colon);
								if (end == -1)
									end = extra.length();
								String num = extra.substring(colon + 1, end).replaceAll("[^0-9\\-]", "");
								if (!num.isEmpty())
									rRare = Integer.parseInt(num);
							}

							idx = extra.indexOf("\"rEpic\"");
							if (idx == -1)
								idx = extra.indexOf("rEpic");
							if (idx != -1) {
								int colon = extra.indexOf(':', idx);
								int end = extra.indexOf(',', colon);
								if (end == -1)
									end = extra.indexOf('}', colon);
								if (end == -1)
									end = extra.length();
								String num = extra.substring(colon + 1, end).replaceAll("[^0-9\\-]", "");
								if (!num.isEmpty())
									rEpic = Integer.parseInt(num);
							}

							// These are assigned only after all four keys parse. A parse failure
							// leaves every multiplier unchanged, although the three integer values
							// above are already applied.
							ReatomizerConfig.INSTANCE.rarityMultiplierCommon = rCommon;
							ReatomizerConfig.INSTANCE.rarityMultiplierUncommon = rUncommon;
							ReatomizerConfig.INSTANCE.rarityMultiplierRare = rRare;
							ReatomizerConfig.INSTANCE.rarityMultiplierEpic = rEpic;
						} catch (Throwable ignored) {
							// ignore parse errors
						}
					}

					// The received values are also persisted on the client. Any error here or
					// above is swallowed without notice.
					ReatomizerConfig.save();
				} catch (Throwable ignored) {
				}
			}
		});
	}
}
