// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's VertexFormats (class_290): POSITION_COLOR. */
public final class class_290 {
    public static final class_293 field_1576 = new class_293();

    private class_290() {}
}
