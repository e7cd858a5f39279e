// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's InputUtil (class_3675). */
public final class class_3675 {
    private class_3675() {}

    /** Input type: KEYSYM, MOUSE. */
    public enum class_307 { field_1668, field_1672 }
}
