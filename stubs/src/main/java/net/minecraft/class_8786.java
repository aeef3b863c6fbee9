// Stand-in for Minecraft's RecipeEntry (class_8786): not the game's code. A record whose
// accessors carry the game's runtime names (comp_1932 id, comp_1933 value).
package net.minecraft;

public record class_8786<T extends class_1860<?>>(class_2960 comp_1932, T comp_1933) {
}
