// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's Tessellator (class_289): hands out recording buffers. */
public class class_289 {
    private static final class_289 INSTANCE = new class_289();

    public static class_289 method_1348() {
        return INSTANCE;
    }

    /**
     * The vertex format is ignored in this stub. Minecraft builds the buffer for that format.
     */
    public class_287 method_60827(class_293.class_5596 mode, class_293 format) {
        return new class_287(mode);
    }
}
