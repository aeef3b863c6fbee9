/*
 * Injects at the head of the command manager's method_9249, so each parsed command first goes
 * through MiscEvents.COMMAND_EXECUTE. If any listener returns false, the original method is
 * cancelled and the command never reaches the dispatcher.
 */
package net.mcreator.reatomizer.mixin;

import com.mojang.brigadier.ParseResults;

import net.mcreator.reatomizer.event.MiscEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2170.class)
public class CommandManagerMixin {
	@Inject(method = "method_9249", at = @At("HEAD"), cancellable = true)
	private void reatomizer$onExecute(ParseResults<class_2168> parseResults, String command, CallbackInfo ci) {
		if (!MiscEvents.COMMAND_EXECUTE.invoker().onCommand(parseResults))
			ci.cancel();
	}
}
