// Stand-in for Minecraft's FeatureSet (class_7699): not the game's code.
package net.minecraft;

public final class class_7699 {
}
