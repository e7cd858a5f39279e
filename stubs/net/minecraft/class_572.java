// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's BipedEntityModel (class_572): head, body and arms, posed from rest. */
public class class_572<T extends class_1309> extends class_583<T> {
    public final class_630 field_3398 = new class_630(0.0F, 0.0F, 0.0F);
    public final class_630 field_3394 = new class_630(0.0F, 0.0F, 0.0F);
    public final class_630 field_3391 = new class_630(0.0F, 0.0F, 0.0F);
    public final class_630 field_3401 = new class_630(-5.0F, 2.0F, 0.0F);
    public final class_630 field_27433 = new class_630(5.0F, 2.0F, 0.0F);

    /**
     * This stub ignores animationProgress and poses only head, hat and arms; Minecraft's model
     * also poses legs, swing, sneaking and held-item arm poses.
     */
    @Override
    public void method_17087(T entity, float limbAngle, float limbDistance, float animationProgress,
                             float headYaw, float headPitch) {
        for (class_630 part : new class_630[] {field_3398, field_3391, field_3401, field_27433}) {
            part.field_3654 = 0.0F;
            part.field_3675 = 0.0F;
            part.field_3674 = 0.0F;
        }
        field_3398.field_3675 = headYaw * ((float) Math.PI / 180.0F);
        field_3398.field_3654 = headPitch * ((float) Math.PI / 180.0F);
        field_3401.field_3654 = (float) Math.cos(limbAngle * 0.6662F + Math.PI) * limbDistance;
        field_27433.field_3654 = (float) Math.cos(limbAngle * 0.6662F) * limbDistance;
        field_3394.method_17138(field_3398);
    }
}
