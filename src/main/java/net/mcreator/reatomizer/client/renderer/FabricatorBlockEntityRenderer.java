/*
 * Draws the fabricator's output stack as a small item spinning about the vertical axis above the
 * block. It does this only while both the blueprint slot (1) and output slot (2) hold items.
 */
package net.mcreator.reatomizer.client.renderer;

import net.mcreator.reatomizer.block.entity.FabricatorBlockEntity;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_827;

public class FabricatorBlockEntityRenderer implements class_827<FabricatorBlockEntity> {
   public FabricatorBlockEntityRenderer(class_5614.class_5615 context) {
   }

   @Override
   public void method_3569(FabricatorBlockEntity be, float partialTicks, class_4587 poseStack, class_4597 buffer, int combinedLight, int combinedOverlay) {
       if (be == null) return;
       // Render the output item as a small rotating icon while a blueprint and an output are present
       class_1799 blueprint = be.getStack(1);
       class_1799 output = be.getStack(2);
       // If either stack is null or empty, nothing is drawn.
       if (blueprint != null && !blueprint.method_7960() && output != null && !output.method_7960()) {
           // The push is paired with the pop below, so the translate, scale and rotation never
           // reach later rendering.
           poseStack.method_22903();
           // position near the center of the fabricator
           poseStack.method_22904(0.5, 0.4, 0.5);
           poseStack.method_22905(0.6f, 0.6f, 0.6f);
           long time = System.currentTimeMillis();
           // The angle comes from wall-clock time, giving one full turn every 3.6 seconds
           // regardless of partialTicks. For example, a time ending in 1,800 ms gives 180 degrees.
           float angle = (time % 3600L) / 10.0f;
           poseStack.method_22907(class_7833.field_40716.rotationDegrees(angle));
           class_310.method_1551().method_1480().method_23178(output, class_811.field_4318, combinedLight, combinedOverlay, poseStack, buffer, be.method_10997(), 0);
           poseStack.method_22909();
       }
   }

   @Override
   public boolean method_3563(FabricatorBlockEntity be) {
       return true;
   }
}
