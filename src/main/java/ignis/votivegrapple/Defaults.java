/*
 * Fixed tuning numbers for the grapple: hook flight, rope length and reeling, swing and launch
 * impulses, air control, rope and hook geometry, arm and hand poses, and remote sync timing. Every
 * member is a static final primitive and the private constructor blocks instances. Values are read
 * straight off the class, with no shared state or required call order. The one derived value,
 * HOOK_LEN, is worked out from the hook geometry fields when the class initializes.
 */
package ignis.votivegrapple;

public final class Defaults {
    public static final double HOOK_TRAVEL_SPEED = 3.0;
    public static final int COOLDOWN = 10;

    // --- Hook flight ---
    public static final double HOOK_GRAVITY   = 0.04;
    public static final double HOOK_DRAG      = 0.99;
    public static final int    FLIGHT_MAX_TICKS = 50;

    // --- Rope ---
    public static final double DESCENT_RATE        = 0.35;
    public static final double REEL_SPEED          = 0.75;
    public static final double DESCENT_STOP_BAND   = 1.0;
    public static final double ROPE_SLACK          = 0.6;
    public static final double ROPE_TAKEUP         = 0.5;
    public static final double RAMP_OUT            = 0.3;
    public static final double IDLE_RAMP           = 0.15;
    public static final double REEL_RAMP           = 0.18;
    public static final double DESCENT_RAMP        = 0.18;

    public static final double G_SWING             = 0.08;
    public static final double DAMPING             = 0.995;
    public static final double REST_DAMP_IDLE      = 0.9;
    /**
     * MIN_ROPE and MAX_ROPE span rope lengths 2.0 to 30.0. MIN_ROPE has to stay below MAX_ROPE for
     * this range to be non-empty.
     */
    public static final double MIN_ROPE            = 2.0;
    public static final double MAX_ROPE            = 30.0;

    public static final double INPUT_ACCEL         = 0.06;
    public static final double MAX_ROPE_SPEED      = 3.5;
    public static final double REEL_ACCEL          = 0.25;

    // Swing drive.
    public static final double BETA_IN             = 0.4;
    public static final double BETA_IN_MAX         = 0.35;
    public static final double ATTACH_SURFACE_OFFSET = 0.08;

    // --- Wrap / impulse ---
    public static final int    MAX_PIVOTS   = 24;
    public static final double BEND_OFFSET  = 0.1;
    public static final double DEDUP_EPS    = 0.1;
    public static final double PRUNE_EPS    = 0.15;
    // Launch impulse.
    public static final double LAUNCH_BOOST     = 0.6;
    public static final double LAUNCH_UP        = 0.4;
    /**
     * MAX_LAUNCH_SPEED at 5.0 sits well above LAUNCH_MIN_SPEED at 0.6. Raising the minimum past
     * the maximum would leave no valid launch speed between them.
     */
    public static final double MAX_LAUNCH_SPEED = 5.0;
    public static final double LAUNCH_MIN_SPEED = 0.6;
    // Air control after a launch.
    public static final double AIR_CONTROL_ACCEL = 0.03;
    public static final int AIR_CONTROL_TICKS = 40;
    public static final double AIR_MAX_SPEED = 1.2;

    // --- Rope geometry ---
    public static final double LINK_LEN       = 0.38125;
    public static final float  ROPE_THICKNESS = 0.05f;
    /**
     * The segment count ranges from 8 to 48. At LINK_LEN 0.38125, 48 links laid end to end span
     * 18.3.
     */
    public static final int    ROPE_MIN_SEGMENTS = 8;
    public static final int    ROPE_MAX_SEGMENTS = 48;

    // Muzzle offsets in camera space, relative to the eye position.
    public static final double MUZZLE_FWD   = 0.40;
    public static final double MUZZLE_RIGHT = 0.35;
    public static final double MUZZLE_DOWN  = 0.25;

    // Taut-tension model.
    public static final double TAUT_RANGE  = 5.0;
    public static final double SAG_MAX     = 0.5;
    /**
     * LOCKED_SAG is zero, the low end of a sag range whose top is SAG_MAX at 0.5.
     */
    public static final double LOCKED_SAG  = 0.0;

    // Hook model geometry.
    public static final float   HOOK_SCALE        = 1.3f;
    public static final double  HOOK_CENTER_X     = 0.53125;
    /**
     * Written in sixteenths so model pixel positions stay readable. 3.5/16 is 0.21875, and
     * HOOK_BASE_Z below, 10/16, is 0.625.
     */
    public static final double  HOOK_CENTER_Y     = 3.5 / 16.0;
    public static final double  HOOK_OFFSET_X     = 0.0;
    public static final double  HOOK_OFFSET_Y     = 0.0;
    public static final double  HOOK_OFFSET_Z     = 0.0;
    public static final double  HOOK_TIP_Z        = 0.2234894;
    public static final double  HOOK_BASE_Z       = 10.0 / 16.0;
    public static final boolean HOOK_FLIP         = false;

    /**
     * Computed once at class init as 1.3 * |0.625 - 0.2234894|, about 0.522. The abs keeps the
     * length positive whichever of tip or base lies further along Z. Editing HOOK_SCALE,
     * HOOK_TIP_Z or HOOK_BASE_Z updates it with no other change.
     */
    public static final double  HOOK_LEN = HOOK_SCALE * Math.abs(HOOK_BASE_Z - HOOK_TIP_Z);

    public static final double DANGLE_DRAG = 0.98;

    // Arm pose targets while gripping.
    public static final float GRIP_ARM_PITCH            = -1.4f;
    public static final float GRIP_ARM_PITCH_LOOK_GAIN = 0.6f;
    /**
     * The resting grip pitch of -1.4 falls inside the -2.2 to -0.4 band set by the MIN and MAX
     * values. The yaw band, ±1.2, is symmetric about zero.
     */
    public static final float GRIP_ARM_PITCH_MIN       = -2.2f;
    public static final float GRIP_ARM_PITCH_MAX       = -0.4f;
    public static final float GRIP_ARM_YAW_INWARD      = 0.18f;
    public static final float GRIP_ARM_YAW_LOOK_GAIN   = 1.0f;
    public static final float GRIP_ARM_YAW_MIN         = -1.2f;
    public static final float GRIP_ARM_YAW_MAX         =  1.2f;
    public static final float GRIP_ARM_ROLL             = -0.3f;
    public static final float GRIP_OFFARM_PITCH         = -0.95f;
    public static final float GRIP_OFFARM_YAW           = -0.15f;
    public static final float GRIP_OFFARM_ROLL          =  0.15f;

    public static final float FP_GRIP_PITCH             = -0.25f;
    public static final float FP_GRIP_YAW               = 0.0f;
    public static final float FP_GRIP_ROLL              = 0.0f;
    public static final float FP_GRIP_TX                = 0.0f;
    public static final float FP_GRIP_TY                = 0.0f;
    public static final float FP_GRIP_TZ                = 0.0f;

    // Hand tip and muzzle offsets.
    public static final double HAND_TIP_Y       =  0.7;
    public static final double HAND_TIP_FWD     =  0.05;
    public static final double FP_MUZZLE_FWD    =  0.45;
    public static final double FP_MUZZLE_RIGHT  =  0.25;
    public static final double FP_MUZZLE_DOWN   =  0.15;
    public static final double TP_SHOULDER_Y    =  1.35;
    public static final double TP_HAND_RIGHT    =  0.36;
    public static final double TP_HAND_DOWN     =  0.30;
    public static final double TP_HAND_FWD      =  0.30;

    // Arm/head lean while swinging.
    public static final float SWING_LEAN_MAX          = 0.2f;
    public static final float SWING_LEAN_GAIN         = 0.2f;
    public static final float SWING_LEAN_SMOOTH       = 0.15f;
    public static final float SWING_LEAN_ARM_FOLLOW   = 0.5f;
    public static final float SWING_LEAN_HEAD_COUNTER = 0.5f;

    // --- Remote grapple sync cadence, smoothing and culling ---
    public static final int SYNC_SEND_INTERVAL_TICKS = 2;
    public static final int SYNC_KEEPALIVE_TICKS    = 10;
    public static final int REMOTE_HOOK_LERP        = 2;
    public static final double REMOTE_CULL_DIST     = 64.0;
    public static final int REMOTE_STALE_TICKS      = 40;

    private Defaults() {}
}
