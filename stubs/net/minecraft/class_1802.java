// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's Items (class_1802): FLINT. */
public final class class_1802 {
    public static final class_1792 field_8145 = new class_1792("minecraft:flint");

    private class_1802() {}
}
