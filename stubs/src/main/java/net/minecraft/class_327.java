// Stand-in for Minecraft's TextRenderer (class_327): not the game's code.
package net.minecraft;

public class class_327 {
	public class_327() {
	}

	/** getWidth: 6 px per character; "§x" formatting pairs take no space. */
	public int method_1727(String text) {
		if (text == null) return 0;
		int n = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '§' && i + 1 < text.length()) i++;
			else n++;
		}
		return n * 6;
	}
}
