/*
 * A facing block backed by a FabricatorBlockEntity that holds slotted stacks and a hidden atom
 * count. When it drops, the block entity is asked to write itself into the single dropped item
 * through method_38240. The tooltip reads that item's BlockEntityTag back to show atom and
 * blueprint totals. On placement (server side only) method_9567 restores the hidden count and each
 * slotted stack from the same tag, then marks the entity changed. Facing follows the placer's
 * dominant horizontal offset, interaction goes to FabricatorOnBlockRightClickedProcedure, and
 * ticking is attached only when method_8608 is false.
 */
package net.mcreator.reatomizer.block;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.mcreator.reatomizer.ReatomizerMod;
import net.mcreator.reatomizer.block.entity.FabricatorBlockEntity;
import net.mcreator.reatomizer.config.ReatomizerConfig;
import net.mcreator.reatomizer.init.ReatomizerModItems;
import net.mcreator.reatomizer.procedures.FabricatorOnBlockRightClickedProcedure;
import net.mcreator.reatomizer.util.ItemStackNbtUtil;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_1836;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2487;
import net.minecraft.class_2498;
import net.minecraft.class_2499;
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
import net.minecraft.class_8567;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

public class FabricatorBlock extends class_2248 implements class_2343 {
	public FabricatorBlock(class_4970.class_2251 properties) {
		super(properties.method_9626(class_2498.field_11533).method_9629(1.0F, 100.0F).method_22488()
				.method_26247((bs, br, bp) -> true)
				.method_26249((bs, br, bp) -> true)
				.method_26236((bs, br, bp) -> false));
		// The default facing is field_11043, which is also the fallback method_9605 uses when the
		// context has no player.
		this.method_9590(this.method_9564().method_11657(class_2383.field_11177, class_2350.field_11043));
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(class_2383.field_11177);
	}

	@Override
	public class_2680 method_9605(class_1750 context) {
		class_1657 player = context.method_8036();
		class_2338 pos = context.method_8037();
		if (player != null) {
			// dx and dz are the player's offset from the block centre, and the larger magnitude
			// picks the axis. Example: a block at x=10, z=4 with a player at x=8.2, z=5.0 gives
			// dx=-2.3 and dz=0.5, so the x axis wins and dx<0 selects field_11039. A tie goes to
			// the z branch.
			double dx = player.method_23317() - (pos.method_10263() + 0.5);
			double dz = player.method_23321() - (pos.method_10260() + 0.5);
			class_2350 dir;
			if (Math.abs(dx) > Math.abs(dz)) {
				dir = dx > 0 ? class_2350.field_11034 : class_2350.field_11039;
			} else {
				dir = dz > 0 ? class_2350.field_11035 : class_2350.field_11043;
			}
			try {
				ReatomizerMod.LOGGER.debug("Fabricator placed at {} -> player delta dx={},dz={} ; setting facing={}", pos, dx, dz, dir);
			} catch (Throwable ignored) {}
			// The stored facing is the reverse (method_10153) of the direction chosen from the
			// offset.
			return this.method_9564().method_11657(class_2383.field_11177, dir.method_10153());
		}
		// Without a player there is no offset to measure, so the fixed field_11043 facing is used.
		return this.method_9564().method_11657(class_2383.field_11177, class_2350.field_11043);
	}

	@Override
	public class_265 method_26159(class_2680 state, class_1922 world,
										 class_2338 pos, class_3726 context) {
		return class_259.method_1073();
	}

	public class_265 method_9530(class_2680 state, class_1922 world,
								class_2338 pos, class_3726 context) {
		// Boxes are in sixteenths of a block. There is a 1 to 15 base 4 high, an inset plate from
		// 4 to 5, thin corner posts from 4 to 14, a 2-wide centre column from 11 to 14, and a full
		// top slab from 14 to 16.
		return class_259.method_17786(
				// Base inferior grande
				class_2248.method_9541(1, 0, 1, 15, 4, 15),
				// Base superior
				class_2248.method_9541(2, 4, 2, 14, 5, 14),
				// Columnas de las esquinas
				class_2248.method_9541(1.5, 4, 1.5, 2.5, 14, 2.5),
				class_2248.method_9541(1.5, 4, 1.5, 2.5, 14, 2.5),
				class_2248.method_9541(13.5, 4, 1.5, 14.5, 14, 2.5),
				class_2248.method_9541(13.5, 4, 13.5, 14.5, 14, 14.5),
				class_2248.method_9541(1.5, 4, 13.5, 2.5, 14, 14.5),

				// Columna central
				class_2248.method_9541(7, 11, 7, 9, 14, 9),          // Cuadrada central
				// Base superior final
				class_2248.method_9541(1, 14, 1, 15, 16, 15)         // Cubre toda la parte superior
		);
	}

	
	@Override
	public class_1269 method_55766(class_2680 blockstate, class_1937 world, class_2338 pos,
			class_1657 entity, class_3965 hit) {
		// Unlike AtomizerBlock, no base handling runs first. The procedure receives the integer
		// coordinates, and the result is always field_5812.
		int x = pos.method_10263();
		int y = pos.method_10264();
		int z = pos.method_10260();
		FabricatorOnBlockRightClickedProcedure.execute(world, x, y, z, entity);
		return class_1269.field_5812;
	}
	
	
	@Override
	public class_3908 method_17454(class_2680 state, class_1937 worldIn, class_2338 pos) {
		class_2586 tileEntity = worldIn.method_8321(pos);
		return tileEntity instanceof class_3908 menuProvider ? menuProvider : null;
	}
	
	@Environment(EnvType.CLIENT)
	public void appendHoverText(class_1799 stack, class_1922 world, List<class_2561> tooltip, class_1836 flag) {
		tooltip.add(class_2561.method_43471("tooltip.reatomizer.fabricator").method_27692(class_124.field_1080));
		// This pass is for diagnostics only: it logs the item tag and dumps its Items list. Every
		// failure, including one in logging, is caught so the summary lines below are still added.
		try {
			try {
				class_2487 itemTag = ItemStackNbtUtil.readTag(stack);
				ReatomizerMod.LOGGER.debug("Fabricator.appendHoverText - itemTag: {}", itemTag == null ? "null" : itemTag.toString());
				class_2487 beTag = itemTag == null ? null : ItemStackNbtUtil.safeGetCompound(itemTag, "BlockEntityTag");
				// Dump raw Items list for diagnostics
				try { FabricatorBlockEntity.debugLogItemsTag(beTag, "appendHoverText:beforeTooltip"); } catch (Throwable dbg) { ReatomizerMod.LOGGER.warn("Fabricator.appendHoverText - failed to debugLogItemsTag", dbg); }
			} catch (Throwable tLog) {
				ReatomizerMod.LOGGER.warn("Fabricator.appendHoverText - failed to log item tag", tLog);
			}
		} catch (Throwable ignored) {}

		// Add summary lines for contents. The tooltip only reads the stack's data.
		try {
			class_2487 itemTag = ItemStackNbtUtil.readTag(stack);
			class_2487 beTag = itemTag == null ? null : ItemStackNbtUtil.safeGetCompound(itemTag, "BlockEntityTag");
			// All three counters stay 0 when the item has no BlockEntityTag, so both summary lines
			// still appear, showing zero.
			long hidden = 0;
			int listedAtoms = 0;
			int blueprintCount = 0;
			if (beTag != null) {
				try { hidden = ItemStackNbtUtil.safeGetLong(beTag, "hiddenAtomCount"); } catch (Throwable ignored) {}
				// Try to enumerate items in BE to catch atom bundles and blueprints.
				try {
					class_2499 items = ItemStackNbtUtil.safeGetCompoundList(beTag, "Items");
					if (items != null) {
						// Each element goes through unwrapOptionalObject and is used only if the
						// result is a class_2487. A failure on one entry skips just that entry.
						for (int i = 0; i < items.size(); i++) {
							try {
								Object obj = items.method_10534(i);
								class_2487 entry = null;
								try { Object unwrapped = ItemStackNbtUtil.unwrapOptionalObject(obj); if (unwrapped instanceof class_2487 compound) entry = compound; } catch (Throwable ignoredx) {}
								if (entry != null) {
									// try deserializing first
									class_1799 restored = ItemStackNbtUtil.deserializeItemStack(entry);
									// Deserialising comes first. Reading id, Count and Slot
									// directly is used only when deserialising gives null or an
									// empty stack.
									if (restored != null && !restored.method_7960()) {
										if (restored.method_7909() == ReatomizerModItems.ATOM_BUNDLE) {
											listedAtoms += restored.method_7947();
										} else if (restored.method_7909() == ReatomizerModItems.BLUEPRINT) {
											// Only count blueprints that are in dedicated blueprint slots
											int slot = ItemStackNbtUtil.safeGetInt(entry, "Slot");
											// A deserialised blueprint adds one per stack,
											// whatever its count, and only from slot 1 or slots 14
											// to 17.
											if (slot == 1 || (slot >= 14 && slot <= 17)) {
												blueprintCount++;
											}
										} else {
											// fallback: check entry id/count for atom/blueprints
											int cnt = ItemStackNbtUtil.safeGetInt(entry, "Count");
											// For other deserialised items the id is matched by
											// substring. An id containing atom_bundle adds its
											// Count. A blueprint id adds its Count only in the
											// blueprint slots. Any other item in those slots adds
											// one.
											String id = ItemStackNbtUtil.safeGetString(entry, "id");
											int slot = ItemStackNbtUtil.safeGetInt(entry, "Slot");
											if (id != null && id.toLowerCase().contains("atom_bundle")) listedAtoms += cnt;
											else if (id != null && id.toLowerCase().contains("blueprint")) {
												// Only count if in blueprint slot
												if (slot == 1 || (slot >= 14 && slot <= 17)) blueprintCount += cnt;
											} else {
												// fallback: if in blueprint slot, count it
												if (slot == 1 || (slot >= 14 && slot <= 17)) blueprintCount++;
											}
										}
									} else {
										// fallback by inspecting entry id/count directly
										int cnt = ItemStackNbtUtil.safeGetInt(entry, "Count");
										// In this raw-entry path, an id containing blueprint adds
										// its Count in any slot, unlike the deserialised path
										// above.
										String id = ItemStackNbtUtil.safeGetString(entry, "id");
										int slot = ItemStackNbtUtil.safeGetInt(entry, "Slot");
										if (id != null && id.toLowerCase().contains("atom_bundle")) listedAtoms += cnt;
										else if (id != null && id.toLowerCase().contains("blueprint")) {
											blueprintCount += cnt;
										} else {
											// fallback: if in blueprint slot, count it
											if (slot == 1 || (slot >= 14 && slot <= 17)) blueprintCount++;
										}
									}
								}
							} catch (Throwable ignored) {}
						}
					}
				} catch (Throwable ignored) {}
			}

			// Show hidden + listed atoms
			long totalAtoms = hidden + listedAtoms;
			// Hidden and listed atoms are summed as a long. Example: a hiddenAtomCount of 120 plus
			// atom bundle stacks of 32 and 16 shows 168.
			tooltip.add(class_2561.method_43470(String.format("%d Atom Bundles inside", totalAtoms)).method_27692(class_124.field_1075));
			tooltip.add(class_2561.method_43470(String.format("%d Blueprints stored", blueprintCount)).method_27692(class_124.field_1065));
		} catch (Throwable ignored) {}
	}

	// === Block Entity Support ===
	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new FabricatorBlockEntity(pos, state);
	}

	@Override
	public <T extends class_2586>
	class_5558<T> method_31645(
			class_1937 level,
			class_2680 state,
			class_2591<T> type) {
		// As in AtomizerBlock, no ticker is returned when method_8608 is true, and the lambda
		// ticks only a FabricatorBlockEntity.
		if (level.method_8608()) return null;
		return (lvl, pos, st, be) -> {
			if (be instanceof FabricatorBlockEntity fabricator) {
				FabricatorBlockEntity.serverTick(lvl, pos, st, fabricator);
			}
		};
	}

	@Override
	public boolean method_9592(class_2680 state, class_1937 world, class_2338 pos, int eventID, int eventParam) {
		super.method_9592(state, world, pos, eventID, eventParam);
		class_2586 blockEntity = world.method_8321(pos);
		// The base result is ignored. Only a present block entity that accepts the event makes
		// this return true.
		return blockEntity != null && blockEntity.method_11004(eventID, eventParam);
	}

	// Block removal handling
	// If the superclass provides an onRemove(...) method (with newState+isMoving), call it via reflection.
	// Otherwise fall back to the signature without isMoving, or else to the base onStateReplaced,
	// which removes the block entity.
	public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean isMoving) {
		// The outer catch swallows everything, including exceptions thrown by an invoked onRemove
		// or by the base call, so removal never passes an error up.
		try {
			try {
				// getMethod only finds public methods named exactly onRemove; if neither form
				// exists, the base handling runs, and any invocation failure is swallowed.
				Method onRemoveLegacy = class_2248.class.getMethod("onRemove", class_2680.class, class_1937.class, class_2338.class, class_2680.class, boolean.class);
				// When the five-argument form exists only it runs, and both the four-argument form
				// and the base call are skipped.
				if (onRemoveLegacy != null) onRemoveLegacy.invoke(this, state, level, pos, newState, isMoving);
			} catch (NoSuchMethodException nsme) {
				try {
					Method onRemoveNew = class_2248.class.getMethod("onRemove", class_2680.class, class_1937.class, class_2338.class, class_2680.class);
					if (onRemoveNew != null) onRemoveNew.invoke(this, state, level, pos, newState);
				} catch (NoSuchMethodException ignored) {
					// This base call runs only when getMethod finds neither onRemove form.
					super.method_9536(state, level, pos, newState, isMoving);
				}
			}
		} catch (Throwable ignored) {}
	}

	// Marks the block entity as removed when a player starts destroying the block; failures are ignored.
	public class_2680 method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
		// Then the base break handling runs and gives the state.
		try {
			class_2586 be = level.method_8321(pos);
			if (be != null) {
				try {
					// A failure here is swallowed, so the base break handling below still runs.
					be.method_11012();
				} catch (Throwable ignored) {}
			}
		} catch (Throwable ignored) {}
		return super.method_9576(level, pos, state, player);
	}

	@Override
	public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
		// Uses the optional parameter so a missing block entity does not throw.
		try {
			// Only a FabricatorBlockEntity produces the custom drop. A missing entity or any other
			// type falls through to the base drops.
			class_2586 blockEntity = builder.method_51876(class_181.field_1228);
			if (blockEntity instanceof FabricatorBlockEntity fabricator) {
				// The result is exactly one stack of this block's item, replacing the base drop
				// list entirely.
				class_1799 drop = new class_1799(this.method_8389());

				// Write the block entity data into the dropped item.
				try {
					// When method_51870 is null the entity is still asked to write, with a null
					// argument. If writing fails the item drops without the data.
					if (builder.method_51870() != null) {
						fabricator.method_38240(drop, builder.method_51870().method_30349());
					} else {
						fabricator.method_38240(drop, null);
					}
				} catch (Throwable t) {
					ReatomizerMod.LOGGER.warn("Failed to attach BE data to drop", t);
				}

				return Collections.singletonList(drop);
			}
		} catch (Throwable ignored) {
			// If anything about loot parameters isn't available, fall back to default behavior below.
		}
		return super.method_9560(state, builder);
	}

	@Override
	public void method_9567(class_1937 level, class_2338 pos, class_2680 state,
							@Nullable class_1309 placer, class_1799 stack) {
		// Restoration runs only when field_9236 is false and the entity at pos is a
		// FabricatorBlockEntity. The base method_9567 runs afterwards either way.
		if (!level.field_9236) {
			class_2586 be = level.method_8321(pos);
			if (be instanceof FabricatorBlockEntity fabricator) {
				try {
					// Read the item's custom data
					class_9279 customData = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
					class_2487 itemTag = customData.method_57461();
					class_2487 beTag = itemTag == null ? null : ItemStackNbtUtil.safeGetCompound(itemTag, "BlockEntityTag");
					// A missing or empty BlockEntityTag skips all restoring, including the change
					// marking and update call at the end.
					if (beTag != null && !beTag.method_33133()) {
						try { if (ReatomizerConfig.INSTANCE != null && ReatomizerConfig.INSTANCE.DEBUG_NBT && ReatomizerMod.LOGGER != null) { ReatomizerMod.LOGGER.debug("FabricatorBlock.setPlacedBy - restoring BlockEntityTag at {}: {}", pos, beTag.toString());

							// Also log raw Items list to help diagnose deserialization problems
							try { FabricatorBlockEntity.debugLogItemsTag(beTag, "setPlacedBy:beforeRestore"); } catch (Throwable dbgEx) { ReatomizerMod.LOGGER.warn("FabricatorBlock.setPlacedBy - failed to debugLogItemsTag", dbgEx); }
						} } catch (Throwable ignored) {}
						
						// Colocar contenido en los slots
						try {
							// The hidden count is added to what the entity already holds, and only
							// when the stored value is positive.
							if (beTag.method_10545("hiddenAtomCount")) {
								long hidden = ItemStackNbtUtil.safeGetLong(beTag, "hiddenAtomCount");
								if (hidden > 0) {
									fabricator.addHiddenAtoms(hidden);
								}
							}
						} catch (Throwable ignored) {}
						try {
							class_2499 items = ItemStackNbtUtil.safeGetCompoundList(beTag, "Items");
							if (items != null) {
								for (int i = 0; i < items.size(); i++) {
									try {
										Object raw = items.method_10534(i);
										class_2487 itemEntry = null;
										try { Object unwrapped = ItemStackNbtUtil.unwrapOptionalObject(raw); if (unwrapped instanceof class_2487 compound) itemEntry = compound; } catch (Throwable ignoredx) {}
										if (itemEntry == null) continue; // skip non-compound entries
										int slot = ItemStackNbtUtil.safeGetInt(itemEntry, "Slot");
										// Entries whose Slot lies outside 0 to method_5439()-1 are
										// ignored, so only slots the entity actually has are
										// written.
										if (slot >= 0 && slot < fabricator.method_5439()) {
											// Parsing uses the level's method_30349 value. A
											// failed parse falls back to field_8037, which the
											// empty check then skips.
											class_1799 restored = class_1799.method_57360(level.method_30349(), itemEntry).orElse(class_1799.field_8037);
											if (restored != null && !restored.method_7960()) {
												// Each restored stack overwrites the slot, so when
												// two entries share a Slot the later one remains.
												fabricator.setStack(slot, restored);
												// Safe logging of restored stack
												String hoverName = "";
												// The name and raw NBT are computed for every
												// restored stack but logged only when DEBUG_NBT is
												// on. A failure leaves them at their initial values.
												try { hoverName = restored.method_7964().getString(); } catch (Throwable ignoredInner) {}
												String rawNbt = "";
												try { rawNbt = ItemStackNbtUtil.getRawNbtString(restored); } catch (Throwable ignoredInner) {}
												if (ReatomizerConfig.INSTANCE != null && ReatomizerConfig.INSTANCE.DEBUG_NBT) {
													ReatomizerMod.LOGGER.debug("FabricatorBlock.setPlacedBy - restored slot {} => item={}, count={}, name={}, rawNbt={}", slot, restored.method_7909(), restored.method_7947(), hoverName, rawNbt);
												}
											} else {
												if (ReatomizerConfig.INSTANCE != null && ReatomizerConfig.INSTANCE.DEBUG_NBT) ReatomizerMod.LOGGER.debug("FabricatorBlock.setPlacedBy - failed to restore slot {} from entry: {}", slot, itemEntry.toString());
											}
										}
									} catch (Throwable ignoredItem) {}
								}
							}
						} catch (Throwable ignored) {}

						// Forzar actualización del BlockEntity
						fabricator.method_5431();
						// Marking the entity changed and the method_8413 call happen once, after
						// all slots are restored, not once per slot.
						try { if (level != null) level.method_8413(pos, state, state, 3); } catch (Throwable ignored) {}
					}
				} catch (Throwable t) {
					// If safe-NBT processing fails, log and continue gracefully
					ReatomizerMod.LOGGER.error("Failed to restore Fabricator contents from item", t);
				}
			}
		}
		// The base placement handling always runs last, after any restoration and also when
		// restoration is skipped.
		super.method_9567(level, pos, state, placer, stack);
	}
}
