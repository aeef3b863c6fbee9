// Stand-in for Minecraft's PacketByteBuf (class_2540): not the game's code. It wraps a netty
// buffer (reads and writes go through to it) and adds the game's typed writers and readers.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import java.nio.charset.StandardCharsets;

@SuppressWarnings("deprecation")
public class class_2540 extends DuplicatedByteBuf {
	public class_2540(ByteBuf parent) {
		super(parent);
	}

	public class_2540 method_10804(int value) {
		while ((value & -128) != 0) {
			writeByte(value & 127 | 128);
			value >>>= 7;
		}
		writeByte(value);
		return this;
	}

	public int method_10816() {
		int value = 0, shift = 0;
		byte b;
		do {
			b = readByte();
			value |= (b & 127) << shift;
			shift += 7;
			if (shift > 35)
				throw new IllegalStateException("VarInt too big");
		} while ((b & 128) != 0);
		return value;
	}

	public class_2540 method_10807(class_2338 pos) {
		writeLong(pos.method_10063());
		return this;
	}

	public class_2338 method_10811() {
		return class_2338.method_10092(readLong());
	}

	public class_2540 method_10814(String value) {
		// No maximum length is enforced here; Minecraft throws an EncoderException for a string
		// that is too long.
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		method_10804(bytes.length);
		writeBytes(bytes);
		return this;
	}

	public String method_19772() {
		// No length limit here; Minecraft throws a DecoderException when the encoded length
		// exceeds its maximum.
		int length = method_10816();
		String value = toString(readerIndex(), length, StandardCharsets.UTF_8);
		skipBytes(length);
		return value;
	}

	public class_2540 method_10817(Enum<?> value) {
		return method_10804(value.ordinal());
	}

	public <T extends Enum<T>> T method_10818(Class<T> type) {
		return type.getEnumConstants()[method_10816()];
	}

	public class_2540 method_52940(double value) {
		writeDouble(value);
		return this;
	}

	public class_2540 method_52964(boolean value) {
		writeBoolean(value);
		return this;
	}

	public class_2540 method_53002(int value) {
		writeInt(value);
		return this;
	}
}
