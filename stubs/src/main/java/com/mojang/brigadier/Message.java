// Stand-in for Brigadier's Message: not the library's code.
package com.mojang.brigadier;

public interface Message {
	String getString();
}
