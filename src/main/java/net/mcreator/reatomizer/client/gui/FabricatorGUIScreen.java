/*
 * Client screen for the fabricator menu. It draws a 177 by 184 background, fixed labels and an
 * On/Off funnel button, and shows at most one tooltip per frame by testing hovered slots in the
 * order 0, 1, 2, then 3 through 18, then the default. Slot 0 uses the menu's synced total: a
 * compact count in its tooltip and, when the total is positive, one atom bundle icon in place of
 * its real contents. The funnelEnabled flag is seeded in method_25426, flipped by the button,
 * overwritten by updateMenuState, and sent to the menu on each click and again in method_25432.
 */
package net.mcreator.reatomizer.client.gui;

import java.util.Locale;

import net.mcreator.reatomizer.block.entity.FabricatorBlockEntity;
import net.mcreator.reatomizer.init.ReatomizerModItems;
import net.mcreator.reatomizer.init.ReatomizerModMenus;
import net.mcreator.reatomizer.init.ReatomizerModScreens;
import net.mcreator.reatomizer.world.inventory.FabricatorGUIMenu;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

import org.jetbrains.annotations.Nullable;

public class FabricatorGUIScreen extends class_465<FabricatorGUIMenu> implements ReatomizerModScreens.FabricScreenAccessor {
   private final class_1937 world;
   private final int x;
   private final int y;
   private final int z;
   private final class_1657 entity;
   private boolean menuStateUpdateActive = false;

   // local UI state for the funnel toggle
   private boolean funnelEnabled = false;
   /**
    * Stays null until method_25426 builds the button, so every relabel checks for null first.
    */
   private class_4185 funnelButton = null;

   public FabricatorGUIScreen(FabricatorGUIMenu container, class_1661 inventory, class_2561 text) {
       super(container, inventory, text);
       this.world = container.world;
       this.x = container.x;
       this.y = container.y;
       this.z = container.z;
       this.entity = container.entity;
       this.field_2792 = 177;
       this.field_2779 = 184;
   }

   /**
    * Applies state pushed through the menu. Only element type 1 named "funnelEnabled" is handled,
    * and any value that is not a Boolean counts as false. The button label is then reset to match,
    * and other types or names are ignored.
    */
   @Override
   public void updateMenuState(int elementType, String name, Object elementState) {
       menuStateUpdateActive = true;
       try {
           if (elementType == 1) {
               if ("funnelEnabled".equals(name)) {
                   boolean v = false;
                   if (elementState instanceof Boolean bb) v = bb.booleanValue();
                   funnelEnabled = v;
                   try {
                       if (funnelButton != null) funnelButton.method_25355(funnelEnabled ? class_2561.method_43470("On").method_27692(class_124.field_1060) :
                                                                                           class_2561.method_43470("Off").method_27692(class_124.field_1061));
                   } catch (Throwable ignored) {}
               }
           }
       } catch (Throwable ignored) {}
       menuStateUpdateActive = false;
   }

   @Override
   public boolean method_25421() {
       return false;
   }

   private static final class_2960 texture = class_2960.method_60654("reatomizer:textures/screens/fabricator_gui.png");

   /**
    * Draws the screen and then at most one tooltip. Each branch returns after drawing, so later
    * slot checks never run in that frame.
    */
   @Override
   public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTicks) {
       super.method_25394(guiGraphics, mouseX, mouseY, partialTicks);

       // Hover tooltip for atom storage slot (slot 0). Replace default item tooltip with formatted tooltip when hovering.
       class_1735 hovered = getMenuSlot(0);
       boolean atomHovered = isMouseOverSlot(hovered, mouseX, mouseY);
       if (atomHovered) {
           // The total stays 0 when the menu is absent or the call throws, so the tooltip then
           // reads "0 stored".
           long total = 0L;
           try {
               if (this.field_2797 != null) {
                   total = this.field_2797.getSyncedTotal();
               }
           } catch (Throwable ignored) {}
           class_1799 rep = hovered == null ? class_1799.field_8037 : hovered.method_7677();
           class_2561 title =
                   (rep == null || rep.method_7960()) ? class_2561.method_43470("Atom Bundle Storage") : rep.method_7964();
           // For example, a total of 12,345 is shown as "12k" and 1,500 as "1.5k", while 0 or a
           // negative total is shown as "0".
           String totalStr = total > 0 ? formatCompact(total) : "0";
           // include extraction hint so left-clicking behavior is obvious
           class_2561 body =
                   class_2561.method_43470(String.format("§7%s stored§r\n§eLeft-click: withdraw 64§r", totalStr));
           class_2561 combined = class_2561.method_43470("")
                   .method_10852(title)
                   .method_10852(class_2561.method_43470("\n"))
                   .method_10852(body);
           // render multi-line tooltip at mouse
           guiGraphics.method_51438(field_22793, combined, mouseX, mouseY);
           return;
       }

       // Other slot tooltips (blueprint, output, blueprint storage)
       if (renderSlotTooltipOrFallback(guiGraphics, mouseX, mouseY, 1, class_2561.method_43470("Blueprint"))) return;
       if (renderSlotTooltipOrFallback(guiGraphics, mouseX, mouseY, 2, class_2561.method_43470("Output"))) return;
       // Covers the sixteen slots 3 through 18 with the same rule as slots 1 and 2 but a fixed
       // "Blueprint Storage" label, stopping at the first hovered slot.
       for (int slotIdx = 3; slotIdx <= 18; slotIdx++) {
           class_1735 slot = getMenuSlot(slotIdx);
           if (isMouseOverSlot(slot, mouseX, mouseY)) {
               class_1799 it = slot == null ? class_1799.field_8037 : slot.method_7677();
               if (it != null && !it.method_7960()) {
                   // make sure the screen's hovered slot is updated so default tooltip logic picks it up
                   try { this.field_2787 = slot; } catch (Throwable ignored) {}
                   this.method_2380(guiGraphics, mouseX, mouseY);
               } else {
                   guiGraphics.method_51438(this.field_22793, class_2561.method_43470("Blueprint Storage"), mouseX, mouseY);
               }
               return;
           }
       }

       // fallback to default tooltip rendering for other slots
       this.method_2380(guiGraphics, mouseX, mouseY);
   }

   /**
    * Returns null when the menu, its slot map or the index is missing, or when any lookup throws.
    * Callers treat null as "not hovered".
    */
   @Nullable
   private class_1735 getMenuSlot(int index) {
       try {
           if (this.field_2797 == null) return null;
           if (this.field_2797.getSlots() == null) return null;
           if (!this.field_2797.getSlots().containsKey(index)) return null;
           return this.field_2797.getSlots().get(index);
       } catch (Throwable ignored) {
           return null;
       }
   }

   /**
    * Hit test over a 16 by 16 area with strict bounds. For example, with field_2776 = 100 and slot
    * x = 8, only mouseX 109 through 123 counts.
    */
   private boolean isMouseOverSlot(@Nullable class_1735 slot, int mouseX, int mouseY) {
       if (slot == null) return false;
       // Slot coordinates are relative to the screen's left/top position, so offset them
       // to match how slots and tooltips are positioned on screen.
       return mouseX > this.field_2776 + slot.field_7873 && mouseX < this.field_2776 + slot.field_7873 + 16
               && mouseY > this.field_2800 + slot.field_7872 && mouseY < this.field_2800 + slot.field_7872 + 16;
   }

   /**
    * Returns true whenever the slot is hovered, whether it shows the stack's normal tooltip or
    * emptyLabel. The caller can then stop checking other slots.
    */
   private boolean renderSlotTooltipOrFallback(class_332 guiGraphics, int mouseX, int mouseY, int slotIndex, class_2561 emptyLabel) {
       class_1735 slot = getMenuSlot(slotIndex);
       if (!isMouseOverSlot(slot, mouseX, mouseY)) return false;
       class_1799 it = slot == null ? class_1799.field_8037 : slot.method_7677();
       if (it != null && !it.method_7960()) {
           try { this.field_2787 = slot; } catch (Throwable ignored) {}
           this.method_2380(guiGraphics, mouseX, mouseY);
       } else {
           guiGraphics.method_51438(this.field_22793, emptyLabel, mouseX, mouseY);
       }
       return true;
   }

   /**
    * Picks the largest unit that fits, and trims a trailing ".0". For example, 2,000,000 becomes
    * "2.0M" and then "2M", and 1,000 becomes "1k".
    */
   private String formatCompact(long v) {
       if (v >= 1_000_000_000L) {
           double d = v / 1_000_000_000.0;
           return String.format(Locale.ROOT, "%.1fB", d).replace(".0B", "B");
       }
       if (v >= 1_000_000L) {
           double d = v / 1_000_000.0;
           return String.format(Locale.ROOT, "%.1fM", d).replace(".0M", "M");
       }
       // From 10,000 up to the millions, the decimal is dropped, so 10,400 shows as "10k" rather
       // than "10.4k".
       if (v >= 10_000L) {
           double d = v / 1000.0;
           return String.format(Locale.ROOT, "%.0fk", d);
       }
       if (v >= 1_000L) {
           double d = v / 1000.0;
           return String.format(Locale.ROOT, "%.1fk", d).replace(".0k", "k");
       }
       return String.valueOf(v);
   }

   /**
    * Draws the texture at the panel origin, using field_2792 by field_2779 (set to 177 by 184 in
    * the constructor) as both the region size and the texture size.
    */
   @Override
   protected void method_2389(class_332 guiGraphics, float partialTicks, int mouseX, int mouseY) {
       guiGraphics.method_25290(texture, this.field_2776, this.field_2800, 0.0F, 0.0F, this.field_2792, this.field_2779, this.field_2792, this.field_2779);
   }

   /**
    * For slot 0 with a positive synced total, this draws one fresh atom bundle stack at the slot
    * position instead of the slot's contents. All other cases use the normal slot drawing.
    */
   @Override
   protected void method_2385(class_332 guiGraphics, class_1735 slot) {
       // Custom rendering for the atoms storage slot (slot index 0).
       try {
           // The slot map must contain index 0. Without it, even slot number 0 falls through to
           // the normal drawing.
           if (slot.field_7874 == 0 && this.field_2797 != null && this.field_2797.getSlots().containsKey(0)) {
               long total = 0L;
               try { total = this.field_2797.getSyncedTotal(); } catch (Throwable ignored) {}
               if (total > 0L) {
                   // Just render a single representative atom bundle icon (no overlay text)
                   class_1799 rep = new class_1799(ReatomizerModItems.ATOM_BUNDLE, 1);
                   guiGraphics.method_51427(rep, slot.field_7873, slot.field_7872);
                   return;
               }
           }
       } catch (Throwable ignored) {}

       // Fallback - draw slot normally
       super.method_2385(guiGraphics, slot);
 
   }

   /**
    * Key code 256 calls method_7346 on the client's field_1724 and is consumed, so super never
    * receives it. Every other key goes to super.
    */
   @Override
   public boolean method_25404(int key, int scanCode, int modifiers) {
       if (key == 256) {
           this.field_22787.field_1724.method_7346();
           return true;
       }
       return super.method_25404(key, scanCode, modifiers);
   }

   /**
    * Label positions are given without the field_2776/field_2800 offset that the button uses. This
    * is why the "Auto" text at x 129 lands left of the button's x offset of 151.
    */
   @Override
   protected void method_2388(class_332 guiGraphics, int mouseX, int mouseY) {
       guiGraphics.method_51439(this.field_22793, class_2561.method_43471("gui.reatomizer.fabricator_gui.label_fabricator_menu"), 6, 7, -12829636, false);
       int required = 0;
       int visible = 0;
       try {
           if ((Object) this.field_2797 instanceof FabricatorGUIMenu fg) {
               required = fg.getComputedRequired();
               visible = fg.getVisibleAtomBundleCount();
           }
       } catch (Throwable ignored) {}

       guiGraphics.method_51439(this.field_22793, class_2561.method_43471("gui.reatomizer.fabricator_gui.label_empty2"), 38, 79, -12829636, false);

       // Draw an explicit 'Auto' label beside the funnel button so it's obvious which button controls funnel
       try {
           int tx = 129, ty = 27; // left of the funnel button so fully visible
           guiGraphics.method_51439(this.field_22793, class_2561.method_43470("Auto"), tx, ty, -12829636, false);
       } catch (Throwable ignored) {}
   }

   /**
    * After super setup, the funnel flag is first read from the menu state with false as the
    * default. The block entity is consulted next, and the button is built last so its first label
    * matches the final flag.
    */
   @Override
   public void method_25426() {
       super.method_25426();
       // initialize UI positions and default values
       // read funnel state from menu if available
       try {
           if (this.field_2797 != null && (Object) this.field_2797 instanceof ReatomizerModMenus.MenuAccessor ma) {
               funnelEnabled = ma.getMenuState(1, "funnelEnabled", Boolean.valueOf(false)).booleanValue();
           }
       } catch (Throwable ignored) {}



       // if menu state doesn't enable the funnel, fall back to the block entity
       try {
           // The block entity is consulted only when the menu gave false, so a true menu value is
           // never overridden.
           if (!funnelEnabled && this.world != null) {
               class_2338 pos = new class_2338(this.x, this.y, this.z);
               class_2586 be = this.world.method_8321(pos);
               if (be instanceof FabricatorBlockEntity fbe) {
                   funnelEnabled = fbe.isFunnelEnabled();
               }
           }
       } catch (Throwable ignored) {}

       // toggle button for funnel
       try {
           int ox = 111;
           int oy = 27;
           // The button sits at panel offset (151, 21). For example, with the panel at (100, 50),
           // the 20 by 20 button has its corner at (251, 71).
           int bx = this.field_2776 + ox + 40;
           int by = this.field_2800 + oy - 6;
           int bw = 20;
           int bh = 20;
           funnelButton = class_4185.method_46430(funnelEnabled ? class_2561.method_43470("On").method_27692(class_124.field_1060) :
                                                         class_2561.method_43470("Off").method_27692(class_124.field_1061), b -> {
                // toggle and persist via menu state
                funnelEnabled = !funnelEnabled;
                // The flag is flipped before sending, so the label still toggles if the menu is
                // not a MenuAccessor or the send throws.
                try {
                    class_1703 currentMenu = this.field_2797;
                    if (currentMenu instanceof ReatomizerModMenus.MenuAccessor ma) {
                        ma.sendMenuStateUpdate(this.field_22787.field_1724, 1, "funnelEnabled", funnelEnabled, true);
                    }
                } catch (Throwable ignored) {}
                try {
                    if (funnelButton != null) funnelButton.method_25355(funnelEnabled ? class_2561.method_43470("On").method_27692(class_124.field_1060) :
                                                                                       class_2561.method_43470("Off").method_27692(class_124.field_1061));
                } catch (Throwable ignored) {}
           }).method_46434(bx, by, bw, bh).method_46431();
           // Registering the button is needed for it to be drawn and receive clicks. Until then it
           // exists only as the funnelButton field.
           this.method_37063(funnelButton);
       } catch (Throwable ignored) {}
   }

   @Override
   public boolean method_25402(double mouseX, double mouseY, int button) {
       return super.method_25402(mouseX, mouseY, button);
   }

   /**
    * After super runs, the current flag is sent once more, but only when the menu is a
    * MenuAccessor and both field_22787 and its field_1724 are present.
    */
   @Override
   public void method_25432() {
       super.method_25432();
       // persist funnel current state
       try {
           if (this.field_2797 != null && (Object) this.field_2797 instanceof ReatomizerModMenus.MenuAccessor ma && this.field_22787 != null && this.field_22787.field_1724 != null) {
               ma.sendMenuStateUpdate(this.field_22787.field_1724, 1, "funnelEnabled", funnelEnabled, true);
           }
       } catch (Throwable ignored) {}
   }
}
