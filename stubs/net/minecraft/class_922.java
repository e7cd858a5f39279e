// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

import org.joml.Quaternionf;

/**
 * Stand-in for Minecraft's LivingEntityRenderer (class_922): turns to the body yaw, flips into model
 * space, poses the model, then draws it.
 */
public class class_922<T extends class_1309, M extends class_583<T>> {
    private static final class_2960 SKIN = class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png");
    protected M field_4737;

    public class_922(M model) {
        field_4737 = model;
    }

    public M method_4038() {
        return field_4737;
    }

    public void method_4054(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 consumers, int light) {
        matrices.method_22903();
        float bodyYaw = class_3532.method_17821(tickDelta, entity.field_6220, entity.field_6283);
        float headYaw = class_3532.method_17821(tickDelta, entity.field_6259, entity.field_6241);
        matrices.method_22907(new Quaternionf().rotationY((float) Math.toRadians(180.0F - bodyYaw)));
        matrices.method_22905(-1.0F, -1.0F, 1.0F);
        matrices.method_46416(0.0F, -1.501F, 0.0F);
        field_4737.method_17087(entity, 0.0F, 0.0F, tickDelta, headYaw - bodyYaw, entity.method_36455());
        field_4737.method_2828(matrices, consumers.getBuffer(class_1921.method_23576(SKIN)), light, class_4608.field_21444, -1);
        matrices.method_22909();
    }
}
