/*
 * Overrides the player model's limb angles with a grapple pose whenever a player has an active
 * grapple. After vanilla has set the angles, the player's grapple view is looked up, and IDLE or
 * absent views leave the model untouched. Otherwise GrapplePose uses the view's phase and the
 * client's partial-tick fraction, and the outer layer parts then copy the posed limbs.
 */
package ignis.votivegrapple.client.mixin;

import ignis.votivegrapple.client.render.GrapplePose;
import ignis.votivegrapple.client.render.GrappleView;
import ignis.votivegrapple.client.render.GrappleViews;
import ignis.votivegrapple.state.GrappleState;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_591;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_591.class)
public abstract class PlayerEntityModelMixin {

	/**
	 * Running at TAIL lets the grapple pose overwrite whatever vanilla animation just set.
	 */
	@Inject(method = "setAngles(Lnet/minecraft/entity/LivingEntity;FFFFF)V", at = @At("TAIL"))
	private void votivegrapple$gripPose(class_1309 entity, float limbAngle, float limbDistance,
	                                    float animationProgress, float headYaw, float headPitch,
	                                    CallbackInfo ci) {
		if (!(entity instanceof class_1657 player)) {
			return;
		}
		GrappleView view = GrappleViews.forEntity(player);
		// A null view means no grapple is known for this player, so the vanilla pose stays.
		if (view == null || view.phase() == GrappleState.IDLE) {
			return;
		}
		class_310 mc = class_310.method_1551();
		// The partial-tick fraction lets the pose blend smoothly between game ticks.
		float tickDelta = mc.method_60646().method_60637(false);
		// The mixin type is not a model subtype at compile time, so the cast goes through Object.
		class_591<?> self = (class_591<?>) (Object) this;
		GrapplePose.applyThirdPersonPose(self, entity, tickDelta, view.phase());
		// Keep the outer layer parts in step with the posed limbs.
		self.field_3486.method_17138(self.field_3401);
		self.field_3484.method_17138(self.field_27433);
		self.field_3483.method_17138(self.field_3391);
		self.field_3394.method_17138(self.field_3398);
	}
}
