// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's TypedActionResult (class_1271): PASS, or CONSUME (accepted). */
public record class_1271<T>(boolean accepted, T value) {
    public static <T> class_1271<T> method_22430(T value) {
        return new class_1271<>(false, value);
    }

    public static <T> class_1271<T> method_22428(T value) {
        return new class_1271<>(true, value);
    }
}
