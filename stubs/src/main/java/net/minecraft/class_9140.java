// Stand-in for Minecraft's PacketDecoder (class_9140): not the game's code.
package net.minecraft;

@FunctionalInterface
public interface class_9140<I, T> {
	T decode(I buf);
}
