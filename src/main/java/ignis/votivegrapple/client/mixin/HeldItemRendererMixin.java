/*
 * Reshapes the first-person held-item draw. Just before the renderer draws a held stack, the hook
 * checks the grapple controller. During a session, for a grapple stack, it applies the grip pose
 * to the shared matrix stack, so the item is drawn under that pose.
 */
package ignis.votivegrapple.client.mixin;

import ignis.votivegrapple.GrappleItem;
import ignis.votivegrapple.client.render.GrapplePose;
import ignis.votivegrapple.state.GrappleController;

import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Turns the held grapple item into the grip while the local player grapples. */
@Mixin(class_759.class)
public abstract class HeldItemRendererMixin {

	/**
	 * Running just before the renderItem call puts the pose changes on the same matrix stack that
	 * call then draws with.
	 */
	@Inject(
			method = "renderFirstPersonItem",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/client/render/item/HeldItemRenderer;renderItem(Lnet/minecraft/entity/LivingEntity;Lnet/minecraft/item/ItemStack;Lnet/minecraft/client/render/model/json/ModelTransformationMode;ZLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V",
					shift = At.Shift.BEFORE
			)
	)
	private void votivegrapple$grip(class_742 player, float tickDelta, float pitch, class_1268 hand,
	                                float swingProgress, class_1799 item, float equipProgress,
	                                class_4587 matrices, class_4597 vertexConsumers, int light,
	                                CallbackInfo ci) {
		// Outside a session, or for any other stack, the matrices are left untouched.
		if (!GrappleController.isGrappling() || !GrappleItem.matches(item)) {
			return;
		}
		// True for the main hand (field_5808) when the main arm is field_6182, or for the off hand
		// when it is not; e.g. off hand with main arm field_6183 gives false == false, so true.
		boolean left = (hand == class_1268.field_5808) == (player.method_6068() == class_1306.field_6182);
		GrapplePose.applyFirstPersonGrip(matrices, left);
	}
}
