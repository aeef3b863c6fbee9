// Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): not the game's code.
package net.minecraft;

public class class_636 {
	public void method_2906(int syncId, int slotId, int button, class_1713 actionType, class_1657 player) {
		standin.Host.current().clickOnServer(syncId, slotId, button, actionType);
	}
}
