// Stand-in for Fabric API's FabricItemGroupEntries: not Fabric's code.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1935;

public class FabricItemGroupEntries implements class_1761.class_7704 {
	public final List<class_1799> entries = new ArrayList<>();

	@Override
	public void method_45421(class_1935 item) {
		entries.add(new class_1799(item));
	}
}
