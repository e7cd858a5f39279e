// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's RaycastContext (class_3959): a segment to trace against block shapes. */
public class class_3959 {
    final class_243 start;
    final class_243 end;

    /**
     * Shape type, fluid handling and entity are ignored here, so every trace hits the same shapes.
     * Minecraft uses all three.
     */
    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
    }

    /** Shape type: COLLIDER. */
    public enum class_3960 { field_17558 }

    /** Fluid handling: NONE. */
    public enum class_242 { field_1348 }
}
