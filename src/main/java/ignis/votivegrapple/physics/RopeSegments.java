/*
 * Keeps a rope as a list of points running from a far end at index 0 to a near end at the last
 * index, with bend points where the rope wraps around blocks. bind supplies the world and the
 * entity for raycasts, and it must come first, because update does nothing without a world; seed
 * or rebindFar then creates the first segment. Each update pins both ends, removes bends whose
 * neighbours see each other, inserts a bend at a block edge wherever a segment passes through a
 * block, and then prunes again.
 */
package ignis.votivegrapple.physics;

import ignis.votivegrapple.Defaults;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public final class RopeSegments {
    /**
     * The list holds either no points or at least two: seed adds two, wrapAll only inserts, and
     * removeAt never takes an end.
     */
    private final List<class_243> points = new ArrayList<>();
    private class_1937 world;
    private class_1297 owner;

    public void bind(class_1937 w, class_1297 ownerEntity) {
        this.world = w;
        this.owner = ownerEntity;
    }

    /** Сбрасывает верёвку до одного сегмента far → near. */
    public void seed(class_243 far, class_243 near) {
        points.clear();
        points.add(far);
        points.add(near);
    }

    /** Заменяет дальнюю точку (индекс 0); если точек меньше двух — засевает верёвку заново. */
    public void rebindFar(class_243 newFar) {
        if (newFar == null) return;
        // With fewer than two points the rope is seeded with both ends at newFar, a zero-length
        // segment that the next update stretches to the near end.
        if (points.size() < 2) { seed(newFar, newFar); return; }
        points.set(0, newFar);
    }

    public void clear() { points.clear(); }

    /**
     * Returns a copy, so callers cannot change the rope through it.
     */
    public List<class_243> points() { return new ArrayList<>(points); }

    public class_243 closest() {
        // This is the point the near end hangs from directly: the last bend, or the far end when
        // there are no bends, and null before seeding.
        return points.size() < 2 ? null : points.get(points.size() - 2);
    }

    public double lockedLength() {
        double sum = 0;
        // Sums every segment except the last one into the near end: far, b1, near gives |far−b1|,
        // and a two-point rope gives 0.
        for (int i = 0; i + 2 < points.size(); i++) {
            sum += points.get(i).method_1022(points.get(i + 1));
        }
        return sum;
    }

    public double fullLength() {
        double sum = 0;
        for (int i = 0; i + 1 < points.size(); i++) {
            sum += points.get(i).method_1022(points.get(i + 1));
        }
        return sum;
    }

    /** Основной шаг: prune прямых маршрутов (то, что освободило дорогу), затем wrap для каждого нового
     *  сегмента (то, что перекрыло), затем prune снова (для точек, добавленных wrap'ом). */
    public void update(class_243 far, class_243 near) {
        // The ends are replaced before pruning so that the line-of-sight tests use this tick's
        // positions.
        if (world == null || points.size() < 2) return;
        points.set(0, far);
        points.set(points.size() - 1, near);
        pruneToFixpoint();
        wrapAll();
        pruneToFixpoint();
    }

    private void pruneToFixpoint() {
        boolean changed = true;
        // Each pass removes at most one interior point and then restarts, because a removal shifts
        // the later indices; the loop stops when no interior point has clear sight between its
        // neighbours, or when only the ends remain.
        while (changed && points.size() > 2) {
            changed = false;
            for (int i = 1; i <= points.size() - 2; i++) {
                if (losClear(points.get(i - 1), points.get(i + 1))) {
                    removeAt(i);
                    changed = true;
                    break;
                }
            }
        }
    }

    /** Прямая видимость между a и b: луч с отступом 0.15 от концов не задевает блоков;
     *  отрезки короче 0.3 считаются свободными. */
    private boolean losClear(class_243 a, class_243 b) {
        class_243 d = b.method_1020(a);
        double len = d.method_1033();
        if (len < 0.3) return true;
        class_243 u = d.method_1021(1.0 / len);
        // Both ends of the ray are pulled in by PRUNE_EPS, so a point resting against a block face
        // does not count as blocked.
        return raycast(a.method_1019(u.method_1021(Defaults.PRUNE_EPS)), b.method_1020(u.method_1021(Defaults.PRUNE_EPS))) == null;
    }

    private void wrapAll() {
        int i = 0, guard = 0;
        // The loop is bounded twice: it stops once the list holds MAX_PIVOTS points, and after at
        // most 97 iterations, since guard runs from 0 to 96.
        while (i < points.size() - 1 && points.size() < Defaults.MAX_PIVOTS && guard++ <= 96) {
            class_243 bend = findCorner(points.get(i), points.get(i + 1));
            // A bend closer than 0.1 to an existing interior point (squared distance below 1e-2)
            // is skipped and i advances, so the same corner is not inserted again and again.
            if (bend != null && !dup(bend)) {
                points.add(i + 1, bend);
                // остаёмся на том же i: проверим новый сегмент a→bend сразу, не пропуская его
            } else {
                i++;
            }
        }
    }

    private boolean dup(class_243 bend) {
        for (int k = 1; k <= points.size() - 2; k++) {
            if (points.get(k).method_1025(bend) < 1.0e-2) return true;
        }
        return false;
    }

    /** Точка перегиба у блока, перекрывающего отрезок a→b: снаружи угла его коробки столкновений,
     *  с отступом 0.1 от граней. */
    private class_243 findCorner(class_243 a, class_243 b) {
        class_3965 hit = raycast(a, b);
        if (hit == null) return null;
        class_2338 bp = hit.method_17777();
        class_2680 st = world.method_8320(bp);
        class_265 shape = st.method_26220(world, bp);
        // When method_1110 reports true, the block's full cell is used; otherwise the box from
        // method_1107 is moved to the block position.
        class_238 box = shape.method_1110() ? new class_238(bp)
                : shape.method_1107().method_989(bp.method_10263(), bp.method_10264(), bp.method_10260());

        class_243 d = b.method_1020(a);
        double[] aMin = {box.field_1323, box.field_1322, box.field_1321};
        double[] aMax = {box.field_1320, box.field_1325, box.field_1324};
        double[] ac = { a.field_1352, a.field_1351, a.field_1350 };
        double[] dc = { d.field_1352, d.field_1351, d.field_1350 };
        class_2350.class_2351[] axes = { class_2350.class_2351.field_11048, class_2350.class_2351.field_11052,
                class_2350.class_2351.field_11051 };

        // Slab test: tIn and tOut start as the whole segment [0, 1] and narrow to the part of a→b
        // inside the box, while faceIn and faceOut record which faces set them.
        double tIn = 0, tOut = 1;
        class_2350 faceIn = null, faceOut = null;
        for (int k = 0; k < 3; k++) {
            double dk = dc[k];
            if (Math.abs(dk) < 1.0e-9) {
                if (ac[k] < aMin[k] || ac[k] > aMax[k]) return null;
            } else {
                double t1 = (aMin[k] - ac[k]) / dk, t2 = (aMax[k] - ac[k]) / dk;
                class_2350 f1 = class_2350.method_10156(class_2350.class_2352.field_11060, axes[k]);
                class_2350 f2 = class_2350.method_10156(class_2350.class_2352.field_11056, axes[k]);
                // When the direction is negative along this axis the far face is met first, so the
                // times and the faces swap together.
                if (t1 > t2) { double tt = t1; t1 = t2; t2 = tt; class_2350 ff = f1; f1 = f2; f2 = ff; }
                if (t1 > tIn) { tIn = t1; faceIn = f1; }
                if (t2 < tOut) { tOut = t2; faceOut = f2; }
                if (tIn > tOut) return null; // прямая мимо
            }
        }
        // faceIn stays null when a starts inside or on the box, and faceOut stays null when b ends
        // inside it; an overlap that is too short is also dropped.
        if (faceIn == null || faceOut == null || tOut - tIn < 1.0e-6) return null;

        // Example: from a = (0, 0.5, 0.5) to b = (3, 0.5, 0.5) through a box spanning x 1 to 2 and
        // y, z 0 to 1, tIn is 1/3 and tOut is 2/3, with both faces on x.
        if (faceIn.method_10166() == faceOut.method_10166()) {
            // Вход и выход через грани одной оси: точку выбираем по ближайшему ребру вдоль этой оси.
            return cornerByNearestEdge(a, b, box, faceIn.method_10166());
        }
        // Вход и выход через перпендикулярные грани: точка на их общем ребре,
        // сдвинутая наружу на 0.1 по нормали каждой из граней.
        class_243 pin = a.method_1019(d.method_1021(tIn)), pout = a.method_1019(d.method_1021(tOut));
        // Entering and leaving through faces of two different axes fixes two coordinates, and
        // sharedEdgePoint supplies the third.
        class_243 corner = sharedEdgePoint(box, faceIn, faceOut, pin, pout);
        return corner.method_1019(vec(faceIn).method_1021(Defaults.BEND_OFFSET))
                .method_1019(vec(faceOut).method_1021(Defaults.BEND_OFFSET));
    }

    /** Точка на общем ребре граней fin и fout: координаты граней фиксированы, оставшаяся —
     *  середина pin/pout, зажатая в пределы коробки. */
    private static class_243 sharedEdgePoint(class_238 box, class_2350 fin, class_2350 fout, class_243 pin, class_243 pout) {
        // The free coordinate is the midpoint of the entry and exit points, clamped into the box;
        // the switches then overwrite the coordinates on fin's and fout's axes with those faces'
        // bounds.
        class_243 mid = pin.method_1019(pout).method_1021(0.5);
        double x = clamp(mid.field_1352, box.field_1323, box.field_1320);
        double y = clamp(mid.field_1351, box.field_1322, box.field_1325);
        double z = clamp(mid.field_1350, box.field_1321, box.field_1324);
        switch (fin.method_10166()) {
            case field_11048 -> x = faceCoord(box, fin); case field_11052 -> y = faceCoord(box, fin); case field_11051 -> z = faceCoord(box, fin);
        }
        switch (fout.method_10166()) {
            case field_11048 -> x = faceCoord(box, fout); case field_11052 -> y = faceCoord(box, fout); case field_11051 -> z = faceCoord(box, fout);
        }
        return new class_243(x, y, z);
    }

    /** Перебирает 4 ребра вдоль pierce-оси (u-грань × v-грань) и выбирает точку с минимальной
     *  длиной пути a → точка → b. */
    private class_243 cornerByNearestEdge(class_243 a, class_243 b, class_238 box, class_2350.class_2351 pierceAxis) {
        // ua and va are the two axes other than pierceAxis, in the order that values() lists them.
        class_2350.class_2351 ua = null, va = null;
        for (class_2350.class_2351 ax : class_2350.class_2351.values()) {
            if (ax == pierceAxis) continue;
            if (ua == null) ua = ax; else va = ax;
        }
        class_243 mid = a.method_1019(b).method_1021(0.5);
        // pv is the midpoint of a and b along the pierce axis, clamped into the box, so every
        // candidate lies within the block's extent on that axis.
        double pv = clamp(comp(mid, pierceAxis), minOf(box, pierceAxis), maxOf(box, pierceAxis));
        class_243 best = null; double bestCost = Double.MAX_VALUE;
        for (int su = 0; su < 2; su++) for (int sv = 0; sv < 2; sv++) {
            class_2350 fu = class_2350.method_10156(su == 1 ? class_2350.class_2352.field_11056 : class_2350.class_2352.field_11060, ua);
            class_2350 fv = class_2350.method_10156(sv == 1 ? class_2350.class_2352.field_11056 : class_2350.class_2352.field_11060, va);
            class_243 edge = buildPoint(pierceAxis, pv, ua, faceCoord(box, fu), va, faceCoord(box, fv));
            class_243 bend = edge.method_1019(vec(fu).method_1021(Defaults.BEND_OFFSET))
                    .method_1019(vec(fv).method_1021(Defaults.BEND_OFFSET));
            // Each of the four candidates is pushed out from both of its faces by BEND_OFFSET; the
            // shortest path a → bend → b wins, and a tie keeps the earlier candidate.
            double cost = a.method_1022(bend) + bend.method_1022(b);
            if (cost < bestCost) { bestCost = cost; best = bend; }
        }
        return best;
    }

    private void removeAt(int i) {
        if (i <= 0 || i >= points.size() - 1) return;
        points.remove(i);
    }

    private class_3965 raycast(class_243 from, class_243 to) {
        // Null ends, or points closer than 1e-6 (squared distance below 1e-12), return no hit
        // without a query; a hit of any type other than field_1332 is also reported as null.
        if (world == null || from == null || to == null || from.method_1025(to) < 1.0e-12) return null;
        class_3965 h = world.method_17742(new class_3959(from, to,
            class_3959.class_3960.field_17558,
            class_3959.class_242.field_1348, owner));
        return (h != null && h.method_17783() == class_239.class_240.field_1332) ? h : null;
    }

    private static class_243 vec(class_2350 dir) {
        return class_243.method_24954(dir.method_10163());
    }

    /**
     * Maps each of the six faces to the matching bound of the box, the same lower and upper bounds
     * that findCorner uses for aMin and aMax.
     */
    private static double faceCoord(class_238 box, class_2350 f) {
        return switch (f) {
            case field_11039 -> box.field_1323;  case field_11034 -> box.field_1320;
            case field_11033 -> box.field_1322;  case field_11036 -> box.field_1325;
            case field_11043 -> box.field_1321;  case field_11035 -> box.field_1324;
        };
    }

    /** Построить точку, у которой coord по pierce-оси = pvv, по осям ua / va — соответственно uvv / vvv. */
    private static class_243 buildPoint(class_2350.class_2351 pa, double pvv, class_2350.class_2351 ua, double uvv, class_2350.class_2351 va, double vvv) {
        // Each value is written into slot idx(axis), so the three axes must be distinct for every
        // coordinate to be filled.
        double[] c = new double[3];
        c[idx(pa)] = pvv;
        c[idx(ua)] = uvv;
        c[idx(va)] = vvv;
        return new class_243(c[0], c[1], c[2]);
    }

    /**
     * The axis order field_11048, field_11052, field_11051 maps to components 0, 1, 2, matching
     * the arrays in findCorner.
     */
    private static int    idx(class_2350.class_2351 ax)  { return ax == class_2350.class_2351.field_11048 ? 0 : ax == class_2350.class_2351.field_11052 ? 1 : 2; }
    private static double comp(class_243 v, class_2350.class_2351 ax) { return ax == class_2350.class_2351.field_11048 ? v.field_1352 : ax == class_2350.class_2351.field_11052 ? v.field_1351 : v.field_1350; }
    private static double minOf (class_238 b, class_2350.class_2351 ax) { return ax == class_2350.class_2351.field_11048 ? b.field_1323 : ax == class_2350.class_2351.field_11052 ? b.field_1322 : b.field_1321; }
    private static double maxOf (class_238 b, class_2350.class_2351 ax) { return ax == class_2350.class_2351.field_11048 ? b.field_1320 : ax == class_2350.class_2351.field_11052 ? b.field_1325 : b.field_1324; }
    private static double clamp(double v, double lo, double hi) { return v < lo ? lo : (v > hi ? hi : v); }
}
