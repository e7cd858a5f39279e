package ignis.votivegrapple.client.mixin;

import ignis.votivegrapple.state.GrappleController;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hands the attack and use keys to the grapple: attack ends a session, holding attack mines
 * nothing while the grapple owns it, and use casts the web in web mode.
 */
@Mixin(class_310.class)
public abstract class MinecraftClientMixin {

	@Inject(method = "doAttack", at = @At("HEAD"), cancellable = true)
	private void votivegrapple$detachOnAttack(CallbackInfoReturnable<Boolean> cir) {
		if (GrappleController.onAttackInput()) {
			// Consumed: no attack, and no block breaking this tick.
			cir.setReturnValue(true);
		}
	}

	@ModifyVariable(method = "handleBlockBreaking", at = @At("HEAD"), argsOnly = true)
	private boolean votivegrapple$holdNoBreaking(boolean breaking) {
		return breaking && !GrappleController.ownsAttack();
	}

	@Inject(method = "doItemUse", at = @At("HEAD"), cancellable = true)
	private void votivegrapple$webUse(CallbackInfo ci) {
		if (GrappleController.onWebUseInput()) {
			ci.cancel();
		}
	}
}
