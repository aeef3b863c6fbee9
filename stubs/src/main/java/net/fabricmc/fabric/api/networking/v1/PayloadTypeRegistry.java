// Stand-in for Fabric API's PayloadTypeRegistry: not Fabric's code. One codec per payload id
// and direction.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B extends ByteBuf> {
	private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>("play C2S");
	private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>("play S2C");
	private final String side;
	private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new HashMap<>();

	private PayloadTypeRegistry(String side) {
		this.side = side;
	}

	public static PayloadTypeRegistry<class_9129> playC2S() {
		return PLAY_C2S;
	}

	public static PayloadTypeRegistry<class_9129> playS2C() {
		return PLAY_S2C;
	}

	/**
	 * Returns nothing here, while Fabric's register hands back the paired type and codec.
	 */
	public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
		if (codecs.putIfAbsent(id.comp_2242(), codec) != null)
			throw new IllegalArgumentException("Packet type " + id.comp_2242() + " is already registered for " + side);
	}

	/** Encodes the payload into a fresh buffer and decodes it again, as it crosses the wire. */
	@SuppressWarnings("unchecked")
	public <T extends class_8710> T transmit(T payload, B buffer) {
		class_9139<? super B, T> codec = (class_9139<? super B, T>) codecs.get(payload.method_56479().comp_2242());
		if (codec == null)
			throw new IllegalArgumentException("Payload " + payload.method_56479().comp_2242() + " is not registered for " + side);
		codec.encode(buffer, payload);
		return codec.decode(buffer);
	}
}
