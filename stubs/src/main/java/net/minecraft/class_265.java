// Stand-in for Minecraft's VoxelShape (class_265): not the game's code; a list of boxes in
// block units.
package net.minecraft;

import java.util.List;

public class class_265 {
	public final List<double[]> boxes;

	class_265(List<double[]> boxes) {
		this.boxes = boxes;
	}
}
