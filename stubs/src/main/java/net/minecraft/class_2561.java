// Stand-in for Minecraft's Text (class_2561): not the game's code. getString is Brigadier's
// Message#getString, so it keeps its plain name.
package net.minecraft;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message {
	static class_5250 method_43470(String text) {
		return new class_5250(text, false);
	}

	static class_5250 method_43471(String key) {
		return new class_5250(key, true);
	}
}
