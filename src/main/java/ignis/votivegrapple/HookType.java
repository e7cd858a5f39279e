package ignis.votivegrapple;

import ignis.votivegrapple.client.sound.GrappleSounds;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_9280;
import net.minecraft.class_9334;

/**
 * Per-hook-type data: item custom model data values, rope texture and tint, render layer,
 * motion tuning and sounds. Types are registered by their hand custom model data.
 */
public final class HookType {

    /** Whether the effect renders in the translucent or the cutout layer. */
    public enum LayerKind { CUTOUT, TRANSLUCENT }

    private final String id;
    private final int handCmd;
    private final int ropeHandCmd;
    private final int hookCmd;
    private final class_2960 ropeTex;
    private final int ropeArgb;
    private final LayerKind layerKind;
    private final Motion motion;
    private final GrappleSounds.SoundSet sounds;
    private class_1799 cachedTip;

    /** How a type moves/feels. */
    public record Motion(
            double hookTravelSpeed,
            double hookGravity,
            double hookDrag,
            double dangleDrag,
            double minRope,
            double maxRope,
            int flightMaxTicks,
            double gSwing,
            double damping,
            double restDampIdle,
            double inputAccel,
            double betaIn,
            double betaInMax,
            double reelAccel,
            double descentRate,
            double reelRamp,
            double descentRamp,
            double launchBoost,
            double launchUp,
            double maxLaunchSpeed,
            double launchMinSpeed,
            double reelSpeed) {
    }

    private HookType(String id, int handCmd, int ropeHandCmd, int hookCmd, class_2960 ropeTex,
            int ropeArgb, LayerKind layerKind, Motion motion,
            GrappleSounds.SoundSet sounds) {
        this.id = id;
        this.handCmd = handCmd;
        this.ropeHandCmd = ropeHandCmd;
        this.hookCmd = hookCmd;
        this.ropeTex = ropeTex;
        this.ropeArgb = ropeArgb;
        this.layerKind = layerKind;
        this.motion = motion;
        this.sounds = sounds;
    }

    public String id() {
        return id;
    }

    /** The custom model data of this type's held hand item; the registry key. */
    public int handCmd() {
        return handCmd;
    }

    public int ropeHandCmd() {
        return ropeHandCmd;
    }

    /** The custom model data of this type's hook tip item, or 0 if it has none. */
    public int hookCmd() {
        return hookCmd;
    }

    /**
     * The value 0 means "no tip", which is why WEB passes 0 and tipStack returns null for it.
     */
    public boolean hasHookTip() {
        return hookCmd != 0;
    }

    /** Id of this type on the wire: 1 for WEB, 0 otherwise. */
    public int wireId() {
        // Only WEB gets its own wire id, and byWireId turns every value except 1 into DEFAULT. Any
        // other registered type would arrive on the far side as DEFAULT unless both methods are
        // extended.
        return this == WEB ? 1 : 0;
    }

    public static HookType byWireId(int wire) {
        return wire == 1 ? WEB : DEFAULT;
    }

    public class_2960 ropeTex() {
        return ropeTex;
    }

    public int ropeArgb() {
        return ropeArgb;
    }

    public LayerKind layerKind() {
        return layerKind;
    }

    public Motion motion() {
        return motion;
    }

    public GrappleSounds.SoundSet sounds() {
        return sounds;
    }

    /** The cached hook tip stack for this type, or null when the type has no hook tip. */
    public class_1799 tipStack() {
        if (!hasHookTip()) return null;
        // The stack is built on first use and kept. Every later call returns the same instance, so
        // callers must not modify it.
        if (cachedTip == null) {
            cachedTip = new class_1799(class_1802.field_8145);
            cachedTip.method_57379(class_9334.field_49637, new class_9280(hookCmd));
        }
        return cachedTip;
    }

    // ---- The registry, keyed by hand custom model data. ----

    private static final Map<Integer, HookType> BY_HAND = new HashMap<>();

    /** The registered type for a hand {@code cmd}, or {@code null}; 0 never maps to a type. */
    public static HookType byHandCmd(int cmd) {
        // Checking 0 first means a type registered with hand custom model data 0 could never be
        // looked up.
        if (cmd == 0) return null;
        return BY_HAND.get(cmd);
    }

    /** The type held in either hand (main hand first), falling back to {@link #DEFAULT}. */
    public static HookType resolve(class_1657 player) {
        // The off hand is consulted only when the main hand holds no registered type. A grapple in
        // the main hand always wins.
        HookType t = byHandCmd(GrappleItem.customModelData(player.method_6047()));
        if (t == null) t = byHandCmd(GrappleItem.customModelData(player.method_6079()));
        return t != null ? t : DEFAULT;
    }

    /**
     * This relies on BY_HAND being declared above DEFAULT and WEB. Static fields initialise in
     * text order, so moving the map below them would leave it null here.
     */
    private static HookType register(HookType t) {
        // A second type with the same hand custom model data silently replaces the first one.
        BY_HAND.put(t.handCmd, t);
        return t;
    }

    // ---- Registered instances. ----

    public static final HookType DEFAULT = register(new HookType("default",
            Constants.CMD_GRAPPLE_HAND, Constants.CMD_GRAPPLE_ROPE_HAND, Constants.CMD_GRAPPLE_HOOK,
            class_2960.method_60655(Constants.MOD_ID, "textures/item/huk.png"), 0xFFFFFFFF,
            LayerKind.CUTOUT, new Motion(
                    Defaults.HOOK_TRAVEL_SPEED, Defaults.HOOK_GRAVITY, Defaults.HOOK_DRAG,
                    Defaults.DANGLE_DRAG, Defaults.MIN_ROPE, Defaults.MAX_ROPE, Defaults.FLIGHT_MAX_TICKS,
                    Defaults.G_SWING, Defaults.DAMPING, Defaults.REST_DAMP_IDLE, Defaults.INPUT_ACCEL,
                    Defaults.BETA_IN, Defaults.BETA_IN_MAX, Defaults.REEL_ACCEL,
                    Defaults.DESCENT_RATE, Defaults.REEL_RAMP, Defaults.DESCENT_RAMP,
                    Defaults.LAUNCH_BOOST, Defaults.LAUNCH_UP, Defaults.MAX_LAUNCH_SPEED, Defaults.LAUNCH_MIN_SPEED,
                    Defaults.REEL_SPEED), GrappleSounds.SoundSet.DEFAULT));

    /** Web grapple; it has no hook tip item. */
    public static final HookType WEB = register(new HookType("web",
            Constants.CMD_GRAPPLE_WEB_HAND, Constants.CMD_GRAPPLE_WEB_HAND, 0,
            class_2960.method_60655("minecraft", "textures/block/cobweb.png"), 0xFFE8F0E8,
            LayerKind.CUTOUT, new Motion(
                    2.6, 0.03, 0.99, 0.98, 2.0, 24.0, 50,
                    0.07, 0.99, 0.9, 0.075, 0.4, 0.5,
                    0.22, 0.32, 0.18, 0.18, 0.5, 0.4, 5.0, 0.6, 0.62),
            GrappleSounds.SoundSet.WEB));
}
