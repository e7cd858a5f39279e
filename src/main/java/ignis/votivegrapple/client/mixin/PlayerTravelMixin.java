/*
 * Takes over player travel at its start for the local client player when the grapple controller
 * reports driving. Movement then comes only from GrappleController.
 */
package ignis.votivegrapple.client.mixin;

import ignis.votivegrapple.state.GrappleController;

import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces vanilla travel with grapple movement while the local client player is driving a
 * grapple in the air.
 */
@Mixin(class_1657.class)
public abstract class PlayerTravelMixin {

	@Inject(method = "travel", at = @At("HEAD"), cancellable = true)
	private void votivegrapple$reelTravel(class_243 movementInput, CallbackInfo ci) {
		class_1657 self = (class_1657) (Object) this;
		// The remaining state checks must all be false and a world must exist, or vanilla travel
		// runs unchanged.
		if (self instanceof class_746 player
				&& GrappleController.isDriving(player)
				&& !player.method_24828()
				&& !player.method_3144()
				&& !player.method_5765()
				&& !player.method_6128()
				&& player.method_37908() != null) {
			GrappleController.applyTravel(player);
			// Cancelling skips the vanilla movement step entirely for this tick.
			ci.cancel();
		}
	}
}
