package ignis.votivegrapple.client.render;

import ignis.votivegrapple.Defaults;
import ignis.votivegrapple.state.GrappleState;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_572;
import net.minecraft.class_630;
import net.minecraft.class_746;

import org.joml.Quaternionf;

/**
 * Grapple pose math: muzzle and hand positions, arm grip angles, and a
 * smoothed per-entity body lean.
 */
public final class GrapplePose {

    /**
     * Converts degrees to radians; body yaw, head yaw and look pitch arrive in degrees.
     */
    private static final float DEG2RAD = (float) (Math.PI / 180.0);

    private GrapplePose() {}

    // -- TP-tip per entity ------------------------------------------------------

    private static final Map<Integer, class_243> tpTip = new HashMap<>();

    /**
     * A later write for the same id replaces the earlier one; the entry stays until consumed,
     * forgotten or cleared.
     */
    public static void writeTpTip(int id, class_243 world) {
        tpTip.put(id, world);
    }

    /** Consume (read + remove) the TP-tip target for a given entity id. Returns null if none. */
    public static class_243 consumeTpTip(int id) {
        return tpTip.remove(id);
    }

    // -- First-person muzzle ---------------------------------------------------

    /** First-person grapple muzzle origin: eye -> 0.45 forward -> 0.25 right -> 0.15 lower. */
    public static class_243 firstPersonMuzzle(class_243 eye, class_243 look) {
        // When look is nearly straight up or down, this cross product is near zero and cannot be
        // normalized, so a fixed +X axis stands in.
        class_243 right = look.method_1036(new class_243(0, 1, 0));
        right = right.method_1027() > 1e-6 ? right.method_1029() : new class_243(1, 0, 0);
        return eye.method_1019(look.method_1021(Defaults.FP_MUZZLE_FWD))
                .method_1019(right.method_1021(Defaults.FP_MUZZLE_RIGHT))
                .method_1023(0.0, Defaults.FP_MUZZLE_DOWN, 0.0);
    }

    // -- Third-person hand anchor (analytic) -----------------------------------

    /**
     * Analytic third-person hand anchor. Approximates the hand position from
     * the interpolated body yaw and position.
     */
    public static class_243 analyticTpTip(class_1657 player, float tickDelta) {
        float bodyYaw = class_3532.method_17821(tickDelta, player.field_6220, player.field_6283);
        double px = class_3532.method_16436(tickDelta, player.field_6014, player.method_23317());
        double py = class_3532.method_16436(tickDelta, player.field_6036, player.method_23318());
        double pz = class_3532.method_16436(tickDelta, player.field_5969, player.method_23321());
        float yawRad = bodyYaw * DEG2RAD;
        double sin = Math.sin(yawRad), cos = Math.cos(yawRad);
        double forward = Defaults.TP_HAND_FWD, side = Defaults.TP_HAND_RIGHT; // estimated hand offset: forward, and to the right
        // Rotates the local (forward, right) offset by body yaw; at yaw 0 (sin 0, cos 1) this
        // gives wx = -side and wz = forward.
        double wx = forward * -sin + side * -cos;
        double wz = forward * cos + side * -sin;
        // Hand height is shoulder height minus the hand drop, independent of yaw.
        return new class_243(px + wx, py + Defaults.TP_SHOULDER_Y - Defaults.TP_HAND_DOWN, pz + wz);
    }

    // -- Shared arm grip ---------------------------------------------------------

    /**
     * Third-person arm grip as {pitch, yaw, roll}: a fixed base pose biased by
     * look pitch and relative head yaw, clamped to stay clear of the body.
     */
    public static float[] armGrip(float lookPitchRad, float relYawRad, boolean mainRight) {
        // Pitch bias: looking up raises the arm.
        float pitch = Defaults.GRIP_ARM_PITCH + lookPitchRad * Defaults.GRIP_ARM_PITCH_LOOK_GAIN;
        pitch = clamp(pitch, Defaults.GRIP_ARM_PITCH_MIN, Defaults.GRIP_ARM_PITCH_MAX);

        // Yaw bias follows the head's yaw relative to the body.
        float yaw = Defaults.GRIP_ARM_YAW_INWARD + relYawRad * (mainRight ? 1.0f : -1.0f);
        yaw = clamp(yaw, Defaults.GRIP_ARM_YAW_MIN, Defaults.GRIP_ARM_YAW_MAX);

        return new float[]{pitch, yaw, Defaults.GRIP_ARM_ROLL};
    }

    // -- Third-person arm pose ---------------------------------------------------

    /**
     * Third-person arm pose. The main arm (from the entity's main arm side)
     * takes the grip from {@link #armGrip}, the off arm a fixed supporting pose.
     * During the swing phase a smoothed velocity-based body lean is added.
     */
    public static void applyThirdPersonPose(class_572<?> model, class_1309 entity, float tickDelta, GrappleState phase) {
        class_1306 arm = entity.method_6068();
        boolean mainRight = arm == class_1306.field_6183;
        float sideSign = mainRight ? 1f : -1f; // +1 right / -1 left

        float bodyYaw = class_3532.method_17821(tickDelta, entity.field_6220, entity.field_6283);
        float headYaw = class_3532.method_17821(tickDelta, entity.field_6259, entity.field_6241);
        float lookPitch = class_3532.method_16439(tickDelta, entity.field_6004, entity.method_36455()) * DEG2RAD;
        // Wrapping before clamping keeps the ±180 seam from pinning the limit: head 170 and body
        // -170 give 340, which wraps to -20.
        float relYaw = clamp(class_3532.method_15393(headYaw - bodyYaw), -90f, 90f) * DEG2RAD;

        // Both anchored phases use the same grip.
        float[] g = armGrip(lookPitch, relYaw, mainRight);

        class_630 main = mainRight ? model.field_3401 : model.field_27433;
        class_630 off  = mainRight ? model.field_27433 : model.field_3401;

        // Main (grappling) arm.
        main.field_3654 = g[0];
        // Yaw and roll are mirrored by side; pitch is shared by both arms.
        main.field_3675 = sideSign * g[1];
        main.field_3674 = sideSign * g[2];

        // Off arm: supporting two-hand hold.
        off.field_3654 = Defaults.GRIP_OFFARM_PITCH;
        // The off arm mirrors against the main arm, so its sign is the opposite of sideSign.
        off.field_3675 = -sideSign * Defaults.GRIP_OFFARM_YAW;
        off.field_3674 = -sideSign * Defaults.GRIP_OFFARM_ROLL;

        // Swing lean: velocity projected into body forward/right axes. Zero outside swing.
        float targetRoll = 0f, targetPitch = 0f;
        if (phase == GrappleState.ATTACHED_SWING) {
            class_243 vel = swingVelocity(entity);
            float yawRad = bodyYaw * DEG2RAD;
            double sin = Math.sin(yawRad), cos = Math.cos(yawRad);
            // Uses the same yaw basis as analyticTpTip; at yaw 0, localFwd = vel.z and localRight
            // = -vel.x.
            double localFwd   = (-sin) * vel.field_1352 + (cos) * vel.field_1350;
            double localRight = (-cos) * vel.field_1352 + (-sin) * vel.field_1350;
            targetRoll  = clamp((float)(-localRight * Defaults.SWING_LEAN_GAIN), -Defaults.SWING_LEAN_MAX, Defaults.SWING_LEAN_MAX);
            targetPitch = clamp((float)( localFwd   * Defaults.SWING_LEAN_GAIN), -Defaults.SWING_LEAN_MAX, Defaults.SWING_LEAN_MAX);
        }

        int entityId = entity.method_5628();
        // Runs every frame even outside swing, so a zero target eases the lean back instead of
        // snapping it off.
        updateLean(entityId, targetRoll, targetPitch);
        float[] cur = lean.get(entityId);
        float lr = cur != null ? cur[0] : 0f, lp = cur != null ? cur[1] : 0f;

        // Full lean on the body, half on arms and head.
        model.field_3391.field_3674    += lr;
        model.field_3391.field_3654    += lp;
        // Added after the grip is assigned, so the lean offsets the grip instead of being
        // overwritten by it. Both arms follow, whichever one is main.
        model.field_3401.field_3674 += lr * Defaults.SWING_LEAN_ARM_FOLLOW;
        model.field_27433.field_3674  += lr * Defaults.SWING_LEAN_ARM_FOLLOW;
        model.field_3401.field_3654 += lp * Defaults.SWING_LEAN_ARM_FOLLOW;
        model.field_27433.field_3654  += lp * Defaults.SWING_LEAN_ARM_FOLLOW;
        model.field_3398.field_3674    += lr * 0.5f;
        model.field_3398.field_3654    += lp * 0.5f;
    }

    /** Client player: use its velocity. Others: derive from position deltas since last tick. */
    private static class_243 swingVelocity(class_1309 entity) {
        if (entity instanceof class_746) return entity.method_18798();
        // Position delta since the previous tick, in blocks per tick like velocity, so the same
        // lean gain applies.
        return new class_243(entity.method_23317() - entity.field_6014, entity.method_23318() - entity.field_6036, entity.method_23321() - entity.field_5969);
    }

    // -- First-person grip -------------------------------------------------------

    /** First-person grip rotation applied to the given matrix stack. */
    public static void applyFirstPersonGrip(class_4587 matrices, boolean leftHanded) {
        float sideSign = leftHanded ? -1f : 1f;
        // Translate first, so the rotation turns about the shifted grip point.
        matrices.method_46416(Defaults.FP_GRIP_TX, Defaults.FP_GRIP_TY, Defaults.FP_GRIP_TZ);
        Quaternionf grip = new Quaternionf().rotationXYZ(
                Defaults.FP_GRIP_PITCH,            // Pitch (-X): forward/down lean
                sideSign * Defaults.FP_GRIP_YAW,   // Yaw
                sideSign * Defaults.FP_GRIP_ROLL); // Roll
        matrices.method_22907(grip);
    }

    // -- Velocity-input lean state -----------------------------------------------

    private static final Map<Integer, float[]> lean = new HashMap<>();

    /** 0.15 lerp toward target; smooths body lean. */
    public static void updateLean(int id, float targetRoll, float targetPitch) {
        float[] cur = lean.computeIfAbsent(id, k -> new float[2]);
        // Exponential smoothing per call: with a factor of 0.15, a jump from 0 to 1 gives 0.15,
        // then 0.2775, and so on.
        cur[0] += (targetRoll - cur[0]) * Defaults.SWING_LEAN_SMOOTH;
        cur[1] += (targetPitch - cur[1]) * Defaults.SWING_LEAN_SMOOTH;
    }

    /**
     * The next updateLean starts again from zero.
     */
    public static void resetLean(int id) { lean.remove(id); }

    /** Forget per-entity pose state. */
    public static void forget(int id) {
        tpTip.remove(id);
        lean.remove(id);
    }

    /** Full reset of all per-entity pose state. */
    public static void clearAll() {
        tpTip.clear();
        lean.clear();
    }

    private static float clamp(float x, float lo, float hi) { return x < lo ? lo : (x > hi ? hi : x); }
}
