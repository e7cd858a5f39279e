/*
 * Checks the physics, pose and wrap rules by calling the mod's static helpers directly on plain
 * values, with no client or server running. Most tests feed in positions and velocities, where the
 * anchor or origin is the zero vector, and compare the returned vector's fields with limits read
 * from HookType.DEFAULT's motion. The wrap test builds a one-block world. The pose tests build
 * fresh models, and state carried across frames can only come from outside them.
 */
package ignis.votivegrapple;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ignis.votivegrapple.client.render.GrapplePose;
import ignis.votivegrapple.physics.GrapplePhysics;
import ignis.votivegrapple.physics.RopeSegments;
import ignis.votivegrapple.state.GrappleState;

import java.util.List;

import net.minecraft.class_1306;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_591;
import net.minecraft.class_742;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: rope physics, launch and air control, wrapping, and the arm pose. */
class RulesTest {
    /**
     * Every threshold below is read from this one motion, so retuning the default hook type moves
     * the expected values with it.
     */
    private static final HookType.Motion M = HookType.DEFAULT.motion();

    @Test
    void reelingBrakesBeforeTheMinimumRopeEvenWithGravityPullingIn() {
        class_243 anchor = class_243.field_1353;
        class_243 pos = new class_243(0.0, 10.0, 0.0);
        class_243 v = class_243.field_1353;
        double closest = pos.method_1033();
        for (int i = 0; i < 200; i++) {
            double dist = pos.method_1033();
            // The command is negated, and its size is the smaller of the full reel speed and the
            // stop speed for the rope still left above M.minRope, so it shrinks as the body nears
            // that length.
            double cmd = -Math.min(M.reelSpeed(), GrapplePhysics.stopSpeed(GrapplePhysics.brakeAccel(M), dist - M.minRope()));
            v = GrapplePhysics.tickRope(pos, anchor, v, class_243.field_1353, 30.0, cmd, true, 1.0, M);
            pos = pos.method_1019(v);
            closest = Math.min(closest, pos.method_1033());
        }
        // Both bounds matter: starting 10 above the anchor, the body must never pass inside
        // M.minRope, yet within 200 ticks it must come within 0.5 of it.
        assertTrue(closest >= M.minRope() - 1.0E-9, "closest " + closest);
        assertTrue(closest < M.minRope() + 0.5, "reeled all the way: " + closest);
    }

    @Test
    void theRopeNeverLetsTheBodyOutAndPullsBackCappedAndSpeedIsCapped() {
        class_243 anchor = class_243.field_1353;
        // The body is already at the rope length of 5 and moves outward at 2, so the outward
        // field_1352 must come back as zero.
        class_243 out = GrapplePhysics.tickRope(new class_243(5.0, 0.0, 0.0), anchor, new class_243(2.0, 0.0, 0.0),
                class_243.field_1353, 5.0, 0.0, false, 0.0, M);
        assertEquals(0.0, out.field_1352, 1.0E-9);
        // At 6 on a rope of 5 and at rest, the pull back must equal -M.betaInMax() exactly.
        class_243 back = GrapplePhysics.tickRope(new class_243(6.0, 0.0, 0.0), anchor, class_243.field_1353,
                class_243.field_1353, 5.0, 0.0, false, 0.0, M);
        assertEquals(-M.betaInMax(), back.field_1352, 1.0E-9);
        // A sideways speed of 9 on a long rope of 30 must come back with a method_1033 length of
        // exactly 3.5.
        class_243 fast = GrapplePhysics.tickRope(new class_243(0.0, -3.0, 0.0), anchor, new class_243(0.0, 0.0, 9.0),
                class_243.field_1353, 30.0, 0.0, false, 0.0, M);
        assertEquals(3.5, fast.method_1033(), 1.0E-9);
    }

    @Test
    void launchBoostsOnlyFromItsMinimumSpeedAndIsCapped() {
        class_243 slow = new class_243(0.3, -0.2, 0.0);
        // assertSame requires the very same instance back below the launch threshold, not an equal
        // copy.
        assertSame(slow, GrapplePhysics.launch(slow, 0.0F, M));
        class_243 boosted = GrapplePhysics.launch(new class_243(1.0, -0.5, 0.0), 0.0F, M);
        assertEquals(1.0 + M.launchBoost(), boosted.field_1352, 1.0E-9);
        assertEquals(M.launchUp(), boosted.field_1351, 1.0E-9);
        assertEquals(M.maxLaunchSpeed(), GrapplePhysics.launch(new class_243(4.0, 2.0, 0.0), 0.0F, M).method_1033(), 1.0E-9);
    }

    @Test
    void airControlAddsUpToItsCapAndNeverSpeedsPastIt() {
        class_243 east = new class_243(1.0, 0.0, 0.0);
        // Already near the cap, 1.19 only gains 0.01 to reach 1.2, and at 1.2 the next line shows
        // nothing more is added.
        assertEquals(1.2, GrapplePhysics.airControl(new class_243(1.19, -0.3, 0.0), east).field_1352, 1.0E-9);
        assertEquals(1.2, GrapplePhysics.airControl(new class_243(1.2, -0.3, 0.0), east).field_1352, 1.0E-9);
        // Steering across a 2.0 run toward +z must turn the horizontal motion without changing its
        // 2.0 size, and must leave field_1351 at exactly -0.3.
        class_243 fastTurn = GrapplePhysics.airControl(new class_243(2.0, -0.3, 0.0), new class_243(0.0, 0.0, 1.0));
        assertEquals(2.0, Math.hypot(fastTurn.field_1352, fastTurn.field_1350), 1.0E-9);
        assertTrue(fastTurn.field_1350 > 0.0);
        assertEquals(-0.3, fastTurn.field_1351);
    }

    @Test
    void aWrapPointAppearsOutsideACornerAndIsPrunedOnceTheLineIsClear() {
        class_1937 world = new class_1937();
        // A single solid block fills the cell from 0 to 1 on every axis.
        world.fill(0, 0, 0, 0, 0, 0);
        RopeSegments segs = new RopeSegments();
        segs.bind(world, null);
        class_243 far = new class_243(-1.0, 0.5, 1.5);
        segs.seed(far, far);
        // Every point on the line from far to (1.5, 0.5, -1.0) has x + z = 0.5, so it cuts through
        // the block's corner at (0, 0). One wrap point is expected, 0.1 outside that corner on
        // both x and z.
        segs.update(far, new class_243(1.5, 0.5, -1.0));
        List<class_243> points = segs.points();
        assertEquals(3, points.size());
        assertEquals(0.0, points.get(1).method_1022(new class_243(-0.1, 0.5, -0.1)), 1.0E-9);

        // The new end at (-1.0, 0.5, -1.5) keeps x = -1 along the whole line, clear of the block,
        // so the wrap point is dropped and only the two ends remain.
        segs.update(far, new class_243(-1.0, 0.5, -1.5));
        assertEquals(2, segs.points().size());
    }

    @Test
    void armGripIsClampedClearOfTheBodyAndTurnsWithTheHeadForEitherHand() {
        // Inputs well past either side come back at the limits, -2.2 to -0.4 for the first value
        // and -1.2 to 1.2 for the second.
        float[] up = GrapplePose.armGrip(-3.0F, 2.0F, true);
        float[] down = GrapplePose.armGrip(3.0F, -2.0F, true);
        assertEquals(-2.2F, up[0]);
        assertEquals(1.2F, up[1]);
        assertEquals(-0.4F, down[0]);
        assertEquals(-1.2F, down[1]);

        for (class_1306 arm : class_1306.values()) {
            class_742 player = new class_742(new class_1937());
            player.mainArm = arm;
            // Both head yaw fields are set, so the expectation holds whichever of them the pose
            // reads at tickDelta 1.
            player.field_6241 = player.field_6259 = 30.0F; // the head turned 30 degrees from the body
            class_591<class_742> model = new class_591<>();
            GrapplePose.applyThirdPersonPose(model, player, 1.0F, GrappleState.ATTACHED_SWING);
            boolean right = arm == class_1306.field_6183;
            float gripYaw = (right ? model.field_3401 : model.field_27433).field_3675;
            // The grip yaw is a fixed 0.18 radian offset, mirrored for the left arm, plus the
            // 30-degree head turn in radians.
            assertEquals((right ? 0.18F : -0.18F) + (float) Math.toRadians(30.0), gripYaw, 1.0E-6, arm.name());
            GrapplePose.forget(player.method_5628());
        }
    }

    @Test
    void theSwingLeanEasesTowardItsTarget() throws Exception {
        class_742 swinger = new class_742(new class_1937());
        swinger.setPos(1.0, 0.0, 0.0);
        float last = 0.0F;
        for (int i = 0; i < 30; i++) {
            // A new model is made each frame, so the rising roll must come from state kept outside
            // the model, across calls for the same entity.
            class_591<class_742> model = new class_591<>();
            GrapplePose.applyThirdPersonPose(model, swinger, 1.0F, GrappleState.ATTACHED_SWING);
            float roll = model.field_3391.field_3674;
            // The roll must grow every frame and stay below the target of 0.2.
            assertTrue(roll > last && roll < 0.2F, i + ": " + roll);
            last = roll;
        }
        // Each frame closes 15% of the remaining gap, so after n frames the roll is 0.2 * (1 -
        // 0.85^n). That is 0.03 after one frame and about 0.1985 after 30.
        assertEquals(0.2F * (1.0F - (float) Math.pow(0.85, 30)), last, 1.0E-4);
        GrapplePose.forget(swinger.method_5628());
    }
}
