// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/**
 * Stand-in for Minecraft's Entity (class_1297): position, velocity, rotation, and a move that
 * stops at solid blocks, lands, and counts the fall.
 */
public abstract class class_1297 {
    private static final double HALF_WIDTH = 0.3;
    private static int nextId;

    private final int id = ++nextId;
    private final class_1937 world;
    private class_243 pos = class_243.field_1353;
    private class_243 velocity = class_243.field_1353;
    private float yaw;
    private float pitch;
    private boolean onGround;
    private boolean removed;
    public double field_6014;
    public double field_6036;
    public double field_5969;
    public float field_6004;
    public float field_6017;
    /** Stand-in only: what this entity rides, if anything. */
    public class_1297 vehicle;

    protected class_1297(class_1937 world) {
        this.world = world;
    }

    public int method_5628() {
        return id;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_243 method_19538() {
        return pos;
    }

    public double method_23317() {
        return pos.field_1352;
    }

    public double method_23318() {
        return pos.field_1351;
    }

    public double method_23321() {
        return pos.field_1350;
    }

    public float method_17682() {
        return 1.8F;
    }

    public class_243 method_33571() {
        return pos.method_1031(0.0, 1.62, 0.0);
    }

    /** Eye position between the last tick and this one. */
    public class_243 method_5836(float tickDelta) {
        return new class_243(class_3532.method_16436(tickDelta, field_6014, pos.field_1352),
                class_3532.method_16436(tickDelta, field_6036, pos.field_1351) + 1.62,
                class_3532.method_16436(tickDelta, field_5969, pos.field_1350));
    }

    /** Unit look vector from pitch and yaw. */
    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(pitch);
        double y = Math.toRadians(-yaw);
        return new class_243(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 v) {
        velocity = v;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public boolean method_24828() {
        return onGround;
    }

    public boolean method_5765() {
        return vehicle != null;
    }

    public boolean method_31481() {
        return removed;
    }

    public double method_5707(class_243 p) {
        return pos.method_1025(p);
    }

    /** Stand-in only: places the entity, as a teleport does. */
    public void setPos(double x, double y, double z) {
        pos = new class_243(x, y, z);
    }

    /** Stand-in only: sets yaw and pitch. */
    public void setRotation(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** Stand-in only: marks the entity gone from the world. */
    public void remove() {
        removed = true;
    }

    /** Stand-in only: one tick; the base keeps the last tick's position and pitch. */
    public void tick() {
        field_6014 = pos.field_1352;
        field_6036 = pos.field_1351;
        field_5969 = pos.field_1350;
        field_6004 = pitch;
    }

    /** Moves along y, then x, then z, each stopped at the first solid block in its way. */
    public void method_5784(class_1313 type, class_243 d) {
        double[] p = {pos.field_1352, pos.field_1351, pos.field_1350};
        double[] want = {d.field_1352, d.field_1351, d.field_1350};
        double[] got = new double[3];
        for (int k : new int[] {1, 0, 2}) {
            got[k] = sweep(p, k, want[k]);
            p[k] += got[k];
        }
        pos = new class_243(p[0], p[1], p[2]);
        onGround = want[1] < 0 && got[1] != want[1];
        field_6017 = onGround ? 0.0F : got[1] < 0 ? field_6017 - (float) got[1] : field_6017;
        velocity = new class_243(got[0] == want[0] ? velocity.field_1352 : 0.0,
                got[1] == want[1] ? velocity.field_1351 : 0.0, got[2] == want[2] ? velocity.field_1350 : 0.0);
    }

    private double sweep(double[] p, int k, double move) {
        if (move == 0.0) return 0.0;
        double[] min = {p[0] - HALF_WIDTH, p[1], p[2] - HALF_WIDTH};
        double[] max = {p[0] + HALF_WIDTH, p[1] + method_17682(), p[2] + HALF_WIDTH};
        double lead = move > 0 ? max[k] : min[k];
        min[k] = Math.min(lead, lead + move);
        max[k] = Math.max(lead, lead + move);
        double allowed = move;
        for (int x = (int) Math.floor(min[0]); x < max[0]; x++) {
            for (int y = (int) Math.floor(min[1]); y < max[1]; y++) {
                for (int z = (int) Math.floor(min[2]); z < max[2]; z++) {
                    if (!world.isSolid(x, y, z)) continue;
                    int face = k == 0 ? x : k == 1 ? y : z;
                    double gap = move > 0 ? face - lead : face + 1 - lead;
                    if (move > 0 && gap >= -1.0E-7) allowed = Math.min(allowed, Math.max(0.0, gap));
                    if (move < 0 && gap <= 1.0E-7) allowed = Math.max(allowed, Math.min(0.0, gap));
                }
            }
        }
        return allowed;
    }
}
