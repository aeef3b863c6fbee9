// Stand-in for Minecraft's Entity (class_1297): not the game's code.
package net.minecraft;

public abstract class class_1297 implements class_1275 {
	private final class_1937 world;
	private double x, y, z;
	private float yaw;

	protected class_1297(class_1937 world) {
		this.world = world;
	}

	public class_1937 method_37908() {
		return world;
	}

	public double method_23317() {
		return x;
	}

	public double method_23318() {
		return y;
	}

	public double method_23321() {
		return z;
	}

	/**
	 * Stores the coordinates only; the game's setPosition also moves the bounding box.
	 */
	public void method_5814(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float method_36454() {
		return yaw;
	}

	public void method_36456(float yaw) {
		this.yaw = yaw;
	}

	public double method_5649(double x, double y, double z) {
		double dx = this.x - x, dy = this.y - y, dz = this.z - z;
		return dx * dx + dy * dy + dz * dz;
	}

	protected int method_5691() {
		return 0;
	}

	public boolean method_5687(int level) {
		return method_5691() >= level;
	}
}
