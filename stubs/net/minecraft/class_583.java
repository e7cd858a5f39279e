// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's EntityModel (class_583): posed each frame, then drawn (counted). */
public abstract class class_583<T extends class_1297> {
    /** Stand-in only: how often the model was drawn. */
    public int renders;

    public abstract void method_17087(T entity, float limbAngle, float limbDistance, float animationProgress,
                                      float headYaw, float headPitch);

    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        renders++;
    }
}
