// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's PlayerEntityModel (class_591): the biped plus sleeves and jacket that follow it. */
public class class_591<T extends class_1309> extends class_572<T> {
    public final class_630 field_3484 = new class_630(5.0F, 2.0F, 0.0F);
    public final class_630 field_3486 = new class_630(-5.0F, 2.0F, 0.0F);
    public final class_630 field_3483 = new class_630(0.0F, 0.0F, 0.0F);

    @Override
    public void method_17087(T entity, float limbAngle, float limbDistance, float animationProgress,
                             float headYaw, float headPitch) {
        super.method_17087(entity, limbAngle, limbDistance, animationProgress, headYaw, headPitch);
        field_3484.method_17138(field_27433);
        field_3486.method_17138(field_3401);
        field_3483.method_17138(field_3391);
    }
}
