/*
 * Stateless per-tick motion math for a player on a grapple rope; each method takes a velocity or
 * input plus tuning from HookType.Motion and Defaults, and returns a new vector. tickRope applies
 * gravity, input, damping, reeling and the length limit in that order, and uses brakeAccel with
 * stopSpeed to cap the inward reel speed. launch gives the release impulse, while wishDir and
 * airControl turn movement input into horizontal acceleration.
 */
package ignis.votivegrapple.physics;

import ignis.votivegrapple.Defaults;
import ignis.votivegrapple.HookType;

import net.minecraft.class_243;
import net.minecraft.class_3532;

public final class GrapplePhysics {
    private GrapplePhysics() {}

    public static double brakeAccel(HookType.Motion m) {
        // The result is floored at 0.001 so it stays positive: reelAccel 0.1 and gSwing 0.08 give
        // 0.02, while a gSwing at or above reelAccel gives 0.001.
        return Math.max(0.001, m.reelAccel() - m.gSwing());
    }

    /** Торможение только «вниз по мотку»: при remain ≤ 0 цель 0 (в якоре). */
    public static double stopSpeed(double brakeAccel, double remain) {
        // This is the positive root of v² + 2·a·v = 2·a·remain; with a = 0.02 and remain = 4 it is
        // √0.1604 − 0.02 ≈ 0.38, and remain 0 gives 0.
        return Math.sqrt(brakeAccel * brakeAccel + 2.0 * brakeAccel * remain) - brakeAccel;
    }

    /**
     * Один тик скорости игрока на верёвке: гравитация, ввод, демпфирование, намотка и ограничение длины.
     */
    public static class_243 tickRope(class_243 pos, class_243 effAnchor, class_243 vel,
                                     class_243 wishDir, double lFree,
                                     double reelRateCmd, boolean reelActive,
                                     double idleBlend, HookType.Motion m) {
        class_243 v = vel;
        v = v.method_1031(0, -m.gSwing(), 0);
        v = v.method_1019(wishDir.method_1021(m.inputAccel()));
        v = v.method_1021(class_3532.method_16436(idleBlend, m.damping(), m.restDampIdle()));
        // d points from the anchor to the player; at a distance of 1e-6 or less there is no
        // direction, so reeling and the length limit are skipped this tick.
        class_243 d = pos.method_1020(effAnchor);
        double dist = d.method_1033();
        if (dist > 1.0e-6) {
            class_243 n = d.method_1021(1.0 / dist);
            if (reelActive) {
                double vIn = -v.method_1026(n);
                double vT = -reelRateCmd;
                double drag = Math.min(1.0, m.reelAccel() / Math.max(1e-6, m.reelSpeed()));
                // f is never negative, so reeling only adds inward speed: reelAccel 0.1 and
                // reelSpeed 0.5 give drag 0.2, and with reelRateCmd −0.5 and no inward speed, f =
                // min(0.2·0.5, 0.1) = 0.1.
                double f = class_3532.method_15350(drag * (vT - vIn), 0.0, m.reelAccel());
                v = v.method_1020(n.method_1021(f));
                // If the inward speed now exceeds what braking can stop within the rope left above
                // minRope, part of it is removed, at most reelAccel per tick.
                double vStop = stopSpeed(brakeAccel(m), Math.max(0.0, dist - m.minRope()));
                double vInNow = -v.method_1026(n);
                if (vInNow > vStop) v = v.method_1019(n.method_1021(Math.min(vInNow - vStop, m.reelAccel())));
            }
            // Outward radial speed may not exceed the remaining slack: lFree 10 and dist 9.7 allow
            // 0.3, so a radial speed of 0.5 loses 0.2.
            double allowed = Math.max(0.0, lFree - dist);
            double vRad = v.method_1026(n);
            if (vRad > allowed) v = v.method_1020(n.method_1021(vRad - allowed));
            if (dist > lFree) {
                // Once past lFree, an extra inward pull in proportion to the overshoot is added,
                // capped at betaInMax.
                double corr = Math.min((dist - lFree) * m.betaIn(), m.betaInMax());
                v = v.method_1020(n.method_1021(corr));
            }
        }
        double speed = v.method_1033();
        // The total speed is capped by rescaling, which keeps the direction.
        if (speed > Defaults.MAX_ROPE_SPEED) v = v.method_1021(Defaults.MAX_ROPE_SPEED / speed);
        return v;
    }

    /** Импульс отпускания: текущая скорость + рывок по горизонтальному направлению движения + подъём вверх.
     *  При малой горизонтальной скорости скорость не меняется; итог ограничен сверху. */
    public static class_243 launch(class_243 vel, float yawDeg, HookType.Motion m) {
        class_243 horiz = new class_243(vel.field_1352, 0, vel.field_1350);
        double hs = horiz.method_1033();
        // Below launchMinSpeed horizontally the velocity is returned unchanged, which also keeps
        // hs away from zero before the division.
        if (hs < m.launchMinSpeed()) return vel;
        class_243 fwd = horiz.method_1021(1.0 / hs);
        // Downward vertical speed is dropped before launchUp is added, so a falling release still
        // gets the full lift.
        double vy = Math.max(0, vel.field_1351) + m.launchUp();
        class_243 out = new class_243(vel.field_1352, vy, vel.field_1350).method_1019(fwd.method_1021(m.launchBoost()));
        double s = out.method_1033();
        double cap = Math.min(m.maxLaunchSpeed(), Defaults.MAX_LAUNCH_SPEED);
        if (s > cap) out = out.method_1021(cap / s);
        return out;
    }

    /** Нормированное направление ввода игрока в плоскости XZ. */
    public static class_243 wishDir(float yawDeg, float forward, float sideways) {
        // With no input field_1353 is returned as is; yaw 90 with forward 1 gives (−1, 0, 0), and
        // a diagonal input of length √2 is normalized so it is not faster.
        if (forward == 0 && sideways == 0) return class_243.field_1353;
        float yr = yawDeg * 0.017453292F;
        double sin = class_3532.method_15374(yr);
        double cos = class_3532.method_15362(yr);
        double wx = sideways * cos - forward * sin;
        double wz = forward * cos + sideways * sin;
        class_243 dir = new class_243(wx, 0, wz);
        double len = dir.method_1033();
        return len > 1.0e-6 ? dir.method_1021(1.0 / len) : class_243.field_1353;
    }

    public static class_243 airControl(class_243 vel, class_243 wishDir) {
        class_243 vh = new class_243(vel.field_1352, 0, vel.field_1350);
        double speed = vh.method_1033();
        if (wishDir.method_1027() > 1e-6) {
            double proj = vh.method_1026(wishDir);
            double addable = Defaults.AIR_MAX_SPEED - proj;
            if (addable > 0) {
                double accel = Math.min(Defaults.AIR_CONTROL_ACCEL, addable);
                vh = vh.method_1019(wishDir.method_1021(accel));
            }
        }
        // Input can raise the speed only up to AIR_MAX_SPEED, but a player who is already faster
        // is not slowed by the cap; vertical speed passes through untouched.
        double cap = Math.max(speed, Defaults.AIR_MAX_SPEED);
        double newSpeed = vh.method_1033();
        if (newSpeed > cap) vh = vh.method_1021(cap / newSpeed);
        return new class_243(vh.field_1352, vel.field_1351, vh.field_1350);
    }
}
