// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's Direction (class_2350): the six faces, their axes and unit vectors. */
public enum class_2350 {
    field_11033(0, -1, 0),
    field_11036(0, 1, 0),
    field_11043(0, 0, -1),
    field_11035(0, 0, 1),
    field_11039(-1, 0, 0),
    field_11034(1, 0, 0);

    private final class_2382 vector;
    private final class_2351 axis;
    private final class_2352 direction;

    class_2350(int x, int y, int z) {
        vector = new class_2382(x, y, z);
        axis = x != 0 ? class_2351.field_11048 : y != 0 ? class_2351.field_11052 : class_2351.field_11051;
        direction = x + y + z > 0 ? class_2352.field_11056 : class_2352.field_11060;
    }

    public class_2351 method_10166() {
        return axis;
    }

    public class_2382 method_10163() {
        return vector;
    }

    public static class_2350 method_10156(class_2352 direction, class_2351 axis) {
        for (class_2350 d : values()) {
            if (d.direction == direction && d.axis == axis) return d;
        }
        throw new IllegalArgumentException(direction + " " + axis);
    }

    /** Axis: X, Y, Z. */
    public enum class_2351 { field_11048, field_11052, field_11051 }

    /** Axis direction: POSITIVE, NEGATIVE. */
    public enum class_2352 { field_11056, field_11060 }
}
