// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's DataComponentTypes (class_9334): CUSTOM_MODEL_DATA. */
public final class class_9334 {
    public static final class_9331<class_9280> field_49637 = new class_9331<>();

    private class_9334() {}
}
