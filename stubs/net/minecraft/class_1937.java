// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Minecraft's client world (class_1937, the ClientWorld the client holds): full solid
 * blocks with a real block raycast, its entities, and a record of the sounds and particles played.
 */
public class class_1937 {
    /** A sound or particle, by id, where it was played. */
    public record Played(String id, class_243 at) {}

    public final boolean field_9236 = true;
    public final List<Played> sounds = new ArrayList<>();
    public final List<Played> particles = new ArrayList<>();
    private final Set<class_2338> solid = new HashSet<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final class_5819 random = new class_5819();

    /** Stand-in only: fills the box of blocks between two corners with solid blocks. */
    public void fill(int x1, int y1, int z1, int x2, int y2, int z2) {
        for (int x = x1; x <= x2; x++) for (int y = y1; y <= y2; y++) for (int z = z1; z <= z2; z++) {
            solid.add(new class_2338(x, y, z));
        }
    }

    public boolean isSolid(int x, int y, int z) {
        return solid.contains(new class_2338(x, y, z));
    }

    public class_2680 method_8320(class_2338 pos) {
        return solid.contains(pos) ? class_2680.STONE : class_2680.AIR;
    }

    public class_5819 method_8409() {
        return random;
    }

    public void addEntity(class_1297 entity) {
        entities.add(entity);
    }

    public class_1297 method_8469(int id) {
        for (class_1297 e : entities) if (e.method_5628() == id) return e;
        return null;
    }

    public List<class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_1657 p) players.add(p);
        return players;
    }

    /** Stand-in only: one tick of every entity; removed ones leave the world. */
    public void tickEntities() {
        entities.removeIf(class_1297::method_31481);
        for (class_1297 e : new ArrayList<>(entities)) e.tick();
    }

    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category,
                            float volume, float pitch, boolean useDistance) {
        sounds.add(new Played(sound.method_14833().toString(), new class_243(x, y, z)));
    }

    public void method_8466(class_2960 particle, boolean alwaysSpawn, double x, double y, double z,
                            double vx, double vy, double vz) {
        particles.add(new Played(particle.toString(), new class_243(x, y, z)));
    }

    /** Walks the block grid along the segment; the first solid block entered is the hit. */
    public class_3965 method_17742(class_3959 ctx) {
        class_243 a = ctx.start;
        class_243 d = ctx.end.method_1020(a);
        double[] from = {a.field_1352, a.field_1351, a.field_1350};
        double[] dir = {d.field_1352, d.field_1351, d.field_1350};
        int[] cell = new int[3];
        int[] step = new int[3];
        double[] next = new double[3];
        double[] delta = new double[3];
        for (int k = 0; k < 3; k++) {
            cell[k] = (int) Math.floor(from[k]);
            step[k] = dir[k] > 0 ? 1 : -1;
            delta[k] = dir[k] == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dir[k]);
            double toEdge = dir[k] > 0 ? cell[k] + 1 - from[k] : from[k] - cell[k];
            next[k] = dir[k] == 0 ? Double.POSITIVE_INFINITY : toEdge * delta[k];
        }
        class_2350.class_2351[] axes = class_2350.class_2351.values();
        while (true) {
            int k = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            double t = next[k];
            if (t > 1.0) {
                return new class_3965(ctx.end, null, new class_2338(cell[0], cell[1], cell[2]), true);
            }
            cell[k] += step[k];
            next[k] += delta[k];
            if (isSolid(cell[0], cell[1], cell[2])) {
                class_2350 side = class_2350.method_10156(step[k] > 0
                        ? class_2350.class_2352.field_11060 : class_2350.class_2352.field_11056, axes[k]);
                return new class_3965(a.method_1019(d.method_1021(t)), side, new class_2338(cell[0], cell[1], cell[2]), false);
            }
        }
    }
}
