/*
 * A block with a stored horizontal facing that owns an AtomizerBlockEntity and passes interaction
 * on to AtomizerOnBlockRightClickedProcedure. On placement the facing is set opposite to the
 * context's direction. The menu provider is whatever the block entity at that position exposes. A
 * ticker exists only when method_8608 is false, and it calls AtomizerBlockEntity.serverTick for a
 * matching block entity.
 */
package net.mcreator.reatomizer.block;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.mcreator.reatomizer.ReatomizerMod;
import net.mcreator.reatomizer.block.entity.AtomizerBlockEntity;
import net.mcreator.reatomizer.procedures.AtomizerOnBlockRightClickedProcedure;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3726;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

public class AtomizerBlock extends class_2248 implements class_2343 {
	public AtomizerBlock(class_4970.class_2251 properties) {
		super(properties.method_9626(class_2498.field_11533).method_9629(1.0F, 10.0F).method_22488()
				.method_26247((bs, br, bp) -> true).method_26249((bs, br, bp) -> true)
				.method_26236((bs, br, bp) -> false));
		// The default state faces class_2350.field_11035 until placement picks a direction. The
		// facing property must be added in method_9515 for this with-call to work.
		this.method_9590(this.field_10647.method_11664().method_11657(class_2383.field_11177, class_2350.field_11035));
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(class_2383.field_11177);
	}

	@Override
	public class_2680 method_9605(class_1750 context) {
		// The stored facing is the reverse (method_10153) of the direction the placement context
		// reports.
		class_2350 facing = context.method_8042().method_10153();
		// The debug call is wrapped so that any failure while logging cannot stop placement from
		// returning a state.
		try {
			ReatomizerMod.LOGGER.debug("getStateForPlacement called. Player facing: {}, Block will face: {}", context.method_8042(), facing);
		} catch (Throwable ignored) {}
		return this.method_9564().method_11657(class_2383.field_11177, facing);
	}

	// Define un VoxelShape personalizado
	@Override
	public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
		// Boxes are given in sixteenths of a block. The base spans 1 to 15 and stands 15.5 tall.
		// Four rim strips and a centred 6 to 10 square sit on the top layer from 15 to 16, with
		// open gaps between the rim and the centre.
		return class_259.method_17786(
                // Base
                class_2248.method_9541(1, 0, 1, 15, 15.5, 15),

                // Borde superior
                class_2248.method_9541(1, 15, 1, 4, 16, 15),	    // Izquierda

				class_2248.method_9541(12, 15, 1, 15, 16, 15),	// Derecha

                class_2248.method_9541(4, 15, 1, 12, 16, 4), 	 // Arriba

				class_2248.method_9541(4, 15, 12, 12, 16, 15), 	 // Abajo


                // Parte superior (cuadrada y centrada en X y Z)
                class_2248.method_9541(6, 15, 6, 10, 16, 10)
		);
	}
	
	@Environment(EnvType.CLIENT)
	public void appendHoverText(class_1799 itemstack, class_1922 blockAccess, List<class_2561> list, class_1836 flag) {
		list.add(class_2561.method_43471("tooltip.reatomizer.atomizer").method_27692(class_124.field_1080));
	}

	@Override
	public class_265 method_26159(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		return class_259.method_1073(); // No colisiona
	}

	@Override
	public class_1269 method_55766(class_2680 blockstate, class_1937 world, class_2338 pos,
			class_1657 entity, class_3965 hit) {
		// The base handling runs, but its result is discarded. The procedure gets the integer
		// block coordinates, and the method always returns field_5812.
		super.method_55766(blockstate, world, pos, entity, hit);
		int x = pos.method_10263();
		int y = pos.method_10264();
		int z = pos.method_10260();
		AtomizerOnBlockRightClickedProcedure.execute(world, x, y, z, entity);
		return class_1269.field_5812;
	}

	@Override
	public class_3908 method_17454(class_2680 state, class_1937 worldIn, class_2338 pos) {
		class_2586 tileEntity = worldIn.method_8321(pos);
		// Returns null when there is no block entity or when it does not implement class_3908, so
		// no menu opens in that case.
		return tileEntity instanceof class_3908 menuProvider ? menuProvider : null;
	}

	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new AtomizerBlockEntity(pos, state);
	}

	public <T extends class_2586>
	class_5558<T> method_31645(
			class_1937 level,
			class_2680 state,
			class_2591<T> type) {

		// When method_8608 is true no ticker is attached at all, so serverTick runs only on the
		// other side.
		if (level.method_8608()) return null;

		return (lvl, pos, st, be) -> {
			// The type check skips ticks for any block entity at this position that is not an
			// AtomizerBlockEntity.
			if (be instanceof AtomizerBlockEntity atomizer) {
				AtomizerBlockEntity.serverTick(lvl, pos, st, atomizer);
			}
		};
	}

	@Override
	public boolean method_9592(class_2680 state, class_1937 world, class_2338 pos, int eventID, int eventParam) {
		// The base result is ignored. The event counts as handled only when a block entity exists
		// here and its method_11004 accepts the id and parameter.
		super.method_9592(state, world, pos, eventID, eventParam);
		class_2586 blockEntity = world.method_8321(pos);
		return blockEntity != null && blockEntity.method_11004(eventID, eventParam);
	}
}
