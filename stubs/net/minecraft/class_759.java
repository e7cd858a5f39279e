// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's HeldItemRenderer (class_759): places a held item in its hand, then draws it. */
public class class_759 {
    private final class_918 itemRenderer;

    public class_759(class_918 itemRenderer) {
        this.itemRenderer = itemRenderer;
    }

    public void method_3228(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress,
                            class_1799 item, float equipProgress, class_4587 matrices, class_4597 vertexConsumers, int light) {
        if (item.method_7960()) return;
        boolean left = (hand == class_1268.field_5808) == (player.method_6068() == class_1306.field_6182);
        matrices.method_22903();
        matrices.method_46416(left ? -0.56F : 0.56F, -0.52F, -0.72F);
        method_3233(player, item, left ? class_811.field_4321 : class_811.field_4322, left, matrices, vertexConsumers, light);
        matrices.method_22909();
    }

    public void method_3233(class_1309 entity, class_1799 stack, class_811 mode, boolean leftHanded,
                            class_4587 matrices, class_4597 vertexConsumers, int light) {
        itemRenderer.method_23178(stack, mode, light, class_4608.field_21444, matrices, vertexConsumers,
                entity.method_37908(), entity.method_5628());
    }
}
