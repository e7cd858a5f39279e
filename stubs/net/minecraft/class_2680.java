// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's BlockState (class_2680): air, or a full solid block. */
public class class_2680 {
    public static final class_2680 AIR = new class_2680(new class_265(null));
    public static final class_2680 STONE = new class_2680(new class_265(new class_238(0, 0, 0, 1, 1, 1)));

    private final class_265 shape;

    private class_2680(class_265 shape) {
        this.shape = shape;
    }

    public class_265 method_26220(class_1937 world, class_2338 pos) {
        return shape;
    }
}
