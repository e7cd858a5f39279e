// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's VertexFormat (class_293). */
public class class_293 {
    /** Draw mode: QUADS, DEBUG_LINE_STRIP. */
    public enum class_5596 { field_27382, field_29345 }
}
