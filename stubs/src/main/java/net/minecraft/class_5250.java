// Stand-in for Minecraft's MutableText (class_5250): not the game's code. Translatable keys
// resolve through the loaded language entries (assets/<ns>/lang/en_us.json).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class class_5250 implements class_2561 {
	public static final Map<String, String> LANGUAGE = new HashMap<>();
	private final String content;
	private final boolean translatable;
	private final List<class_2561> siblings = new ArrayList<>();
	private class_124 formatting;

	class_5250(String content, boolean translatable) {
		this.content = content;
		this.translatable = translatable;
	}

	public class_5250 method_10852(class_2561 text) {
		siblings.add(text);
		return this;
	}

	public class_5250 method_27692(class_124 formatting) {
		// Keeps only the last formatting given; the game adds each one to the text's style, so red
		// then bold stays both.
		this.formatting = formatting;
		return this;
	}

	@Override
	public String getString() {
		StringBuilder sb = new StringBuilder(translatable ? LANGUAGE.getOrDefault(content, content) : content);
		for (class_2561 sibling : siblings)
			sb.append(sibling.getString());
		return sb.toString();
	}

	@Override
	public String toString() {
		return getString();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_5250 t && t.content.equals(content) && t.translatable == translatable
				&& t.siblings.equals(siblings) && t.formatting == formatting;
	}

	@Override
	public int hashCode() {
		return Objects.hash(content, translatable, siblings, formatting);
	}
}
