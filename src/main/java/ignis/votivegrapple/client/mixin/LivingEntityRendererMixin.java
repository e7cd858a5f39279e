/*
 * Hooks the living-entity renderer just before it draws the entity model. For players whose
 * grapple view is not idle, it records the world position of a point near the hand of their main
 * arm. The point is pushed through the arm's transform on the render matrix stack, which gives a
 * camera-relative position. That position is then shifted by the camera position and handed to
 * GrapplePose, keyed by entity id, so the rope can start at the rendered hand.
 */
package ignis.votivegrapple.client.mixin;

import ignis.votivegrapple.Defaults;
import ignis.votivegrapple.client.render.GrapplePose;
import ignis.votivegrapple.client.render.GrappleView;
import ignis.votivegrapple.client.render.GrappleViews;
import ignis.votivegrapple.state.GrappleState;

import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_583;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_922;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin {

	@Shadow protected class_583<?> field_4737;

	@Inject(
			method = "render(Lnet/minecraft/entity/LivingEntity;FFLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/client/render/entity/model/EntityModel;render(Lnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumer;III)V",
					ordinal = 0,
					shift = At.Shift.BEFORE
			)
	)
	private void votivegrapple$captureHandTip(class_1309 entity, float yaw, float tickDelta,
	                                          class_4587 matrices, class_4597 vertexConsumers,
	                                          int light, CallbackInfo ci) {
		if (!(entity instanceof class_1657 player)) {
			return;
		}
		// Only player-shaped models expose the arm parts used below, so other models are skipped.
		if (!(field_4737 instanceof class_591<?> model)) {
			return;
		}
		GrappleView view = GrappleViews.forEntity(player);
		if (view == null || view.phase() == GrappleState.IDLE) {
			return;
		}
		// Picks the right arm when the main arm is right, and the left arm otherwise.
		class_630 arm = entity.method_6068() == class_1306.field_6183 ? model.field_3401 : model.field_27433;
		// Transform a point near the hand into camera-relative space, then offset by the camera to get world space.
		matrices.method_22903();
		arm.method_22703(matrices);
		Vector3f tip = new Vector3f(0.0F, (float) Defaults.HAND_TIP_Y, (float) Defaults.HAND_TIP_FWD);
		matrices.method_23760().method_23761().transformPosition(tip);
		// Popping restores the stack, so the model render that follows is not affected by the arm
		// transform.
		matrices.method_22909();
		class_243 cam = class_310.method_1551().field_1773.method_19418().method_19326();
		GrapplePose.writeTpTip(entity.method_5628(), new class_243(
				tip.x + cam.field_1352, tip.y + cam.field_1351, tip.z + cam.field_1350));
	}
}
