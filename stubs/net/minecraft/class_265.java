// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's VoxelShape (class_265): empty, or one box. */
public class class_265 {
    private final class_238 box;

    public class_265(class_238 box) {
        this.box = box;
    }

    public boolean method_1110() {
        return box == null;
    }

    public class_238 method_1107() {
        return box;
    }
}
