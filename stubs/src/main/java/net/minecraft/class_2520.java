// Stand-in for Minecraft's NbtElement (class_2520): not the game's code.
package net.minecraft;

public interface class_2520 {
	byte field_33251 = 1; // byte
	byte field_33253 = 3; // int
	byte field_33254 = 4; // long
	byte field_33258 = 8; // string
	byte field_33259 = 9; // list
	byte field_33260 = 10; // compound

	byte method_10711();

	class_2520 method_10707();
}
