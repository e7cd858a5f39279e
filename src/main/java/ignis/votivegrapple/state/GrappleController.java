package ignis.votivegrapple.state;

import ignis.votivegrapple.Defaults;
import ignis.votivegrapple.GrappleItem;
import ignis.votivegrapple.HookType;
import ignis.votivegrapple.client.sound.GrappleSounds;
import ignis.votivegrapple.net.GrappleNet;
import ignis.votivegrapple.physics.GrapplePhysics;
import ignis.votivegrapple.physics.RopeSegments;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_746;

/**
 * Client-side grapple state machine: hook flight, dangle, and attached rope travel.
 * All session state lives on one instance; the public static methods delegate to it.
 */
public final class GrappleController {
    private static final GrappleController INSTANCE = new GrappleController();
    private GrappleState state = GrappleState.IDLE;
    /** Mode used when the hook attaches. */
    private GrappleMode preferredMode = GrappleMode.SWING;

    // --- Flight session ---
    private class_243 anchor = null;        // attach point once landed
    private int flightProgress = 0; // ticks spent flying
    /** World + player the session started in, and the body position last tick; a mismatch or an
        overly large jump breaks the session ({@link #sessionBroken}). */
    private class_1937 sessionWorld = null;
    private class_1657 sessionPlayer = null;
    private class_243 lastBody = null;
    /** Hook tip position and its previous position for render interpolation. */
    private class_243 hookPos = null;
    private class_243 hookPrevPos = null;
    private class_243 hookVel = null;
    private final RopeSegments segs = new RopeSegments();
    private double taut = 1.0;            // 0 slack .. 1 taut line
    private boolean segsUpdatedThisTick = false; // rope already refreshed by doApplyRope this tick
    // --- Server-side tether ---
    private boolean serverActive = false;

    // --- Rope ---
    private double freeLen = 0.0;    // unlocked free rope length
    /** Ticks of air control remaining after a detach from a swing. */
    private int airControlTicks = 0;
    private double lMax = 0.0;             // dangle rope bound = hook-to-muzzle distance at lock

    /** Hook type for the current session; fixed at fire. */
    private HookType activeType = HookType.DEFAULT;
    /** Server-pushed web-ability grant. Gates the web option. */
    private boolean webAbilityGranted = false;
    /** Whether the web hook is the active firing option — only honored while {@link #webAbilityGranted}. */
    private boolean webMode = false;
    /** 0..1 reel strength; ramps up while the reel key is held, drops to 0 on release. */
    private double reelGain = 0.0;
    /** 0..1 descent strength; ramps toward 1 while descending and back toward 0 otherwise. */
    private double descentGain = 0.0;
    /** Smoothed idle weight (1 when no movement input), passed to the rope integrator. */
    private double idleBlend = 1.0;
    /** Smoothed "is reeling" strength; drives {@link #isReeling}. */
    private double reelFx = 0.0;
    /** Phase last broadcast via {@link GrappleNet#sendSync}. */
    private byte lastSentPhase = 0;
    /** Counts ticks since the last phase change for the throttled steady sync. */
    private int syncStreamCounter = 0;

    private GrappleController() {}

    public static GrappleController get() { return INSTANCE; }

    // ================= Fire =================

    /** Fires the hook from the player's eye along the look direction. */
    public static void fire(class_310 client) { INSTANCE.doFire(client); }

    /** Detaches any current session and fires a fresh hook. */
    public static void refire(class_310 client) { INSTANCE.doDetach(); INSTANCE.doFire(client); }

    /** Ends the current session, notifying the server if tethered. */
    public static void detach() { INSTANCE.doDetach(); }

    /** Web-mode use key: fires when idle, recasts while dangling. Returns true when web mode owns the press. */
    public static boolean onWebUseInput() {
        // Returning false leaves the press to the caller's normal handling.
        if (!isWebActive()) return false;
        class_310 client = class_310.method_1551();
        class_1657 player = client.field_1724;
        if (player == null || client.field_1687 == null) return false;
        switch (INSTANCE.state) {
            case IDLE -> {
                INSTANCE.doFire(client);
                player.method_6104(class_1268.field_5808);
            }
            case DANGLING -> { // casting again replaces the airborne hook
                INSTANCE.doDetach();
                INSTANCE.doFire(client);
                player.method_6104(class_1268.field_5808);
            }
            default -> {} // flying/attached: ignore the press
        }
        return true;
    }

    /** Detaches when the grapple owns the attack input; returns true when the input was consumed. */
    public static boolean onAttackInput() {
        return INSTANCE.doAttackInput();
    }

    /** Whether an active session claims the attack input (web mode or holding a grapple item). */
    public static boolean ownsAttack() {
        return INSTANCE.doOwnsAttack();
    }

    // ================= Tick =================

    public static void tick(class_310 client) { INSTANCE.doTick(client); }

    /** Hard reset to IDLE without notifying the server. */
    public static void reset() { INSTANCE.doReset(); }

    /** Local teardown without telling the server to end the tether; still sends the idle sync to peers. */
    public static void forceOff() { INSTANCE.doForceOff(); }

    public static boolean isGrappling() { return INSTANCE.state != GrappleState.IDLE; }

    /** True while this player's attached session drives its movement in the session world. */
    public static boolean isDriving(class_1657 p) {
        // Compared by reference to the session player and world, so a different player instance
        // never counts as driving.
        return (INSTANCE.state == GrappleState.ATTACHED_REEL || INSTANCE.state == GrappleState.ATTACHED_SWING)
                && p == INSTANCE.sessionPlayer && INSTANCE.sessionWorld == p.method_37908();
    }

    /** Applies rope travel to the player while swinging. */
    public static void applyTravel(class_1657 player) { INSTANCE.doApplyTravel(player); }

    // ================= Render/Anim queries =================

    public static GrappleState state() { return INSTANCE.state; }

    /** Smoothed reel strength above a small dead-band. */
    public static boolean isReeling() { return INSTANCE.reelFx > 0.05; }

    /** Attach point, or null while not attached. */
    public static class_243 anchor() { return INSTANCE.anchor; }

    /** The hook type for the current session (fixed at fire). */
    public static HookType activeType() { return INSTANCE.activeType; }

    // ================= Web ability =================

    /** Server-pushed web-ability grant. Revoking forces web mode off. */
    public static void setWebAbility(boolean granted) {
        INSTANCE.webAbilityGranted = granted;
        // Revoking clears the mode, so a later grant starts with web mode off.
        if (!granted) INSTANCE.webMode = false;
    }

    public static boolean webAbilityGranted() { return INSTANCE.webAbilityGranted; }

    /** Toggle web mode. Ignored when ungranted; returns the resulting mode. */
    public static boolean toggleWebMode() {
        // When ungranted the mode stays unchanged and the result is false.
        if (!INSTANCE.webAbilityGranted) return false;
        INSTANCE.webMode = !INSTANCE.webMode;
        return INSTANCE.webMode;
    }

    /** Whether the next fire casts a web instead of the equipped grapple type. */
    public static boolean isWebActive() { return INSTANCE.webAbilityGranted && INSTANCE.webMode; }

    /** Hook position interpolated by the tick fraction; falls back to the anchor. */
    public static class_243 hookRenderPos(float tickDelta) {
        if (INSTANCE.hookPos == null || INSTANCE.hookPrevPos == null) return INSTANCE.anchor;
        // Linear blend from the previous to the current position. With tickDelta 0.25 the result
        // is a quarter of the way along.
        return INSTANCE.hookPrevPos.method_1019(INSTANCE.hookPos.method_1020(INSTANCE.hookPrevPos).method_1021(tickDelta));
    }

    /** Rope pivot points for rendering. */
    public static List<class_243> pivots() { return INSTANCE.segs.points(); }

    /** Rope tautness and dangle rope bound. */
    public static double taut() { return INSTANCE.taut; }
    public static double lMax() { return INSTANCE.lMax; }

    /** Muzzle point: offset forward, to the right and down from the eye. */
    public static class_243 muzzleFrom(class_243 eye, class_243 look) {
        class_243 right = look.method_1036(new class_243(0, 1, 0));
        // A near-zero sideways vector cannot be normalized, so a fixed axis is used instead.
        right = (right.method_1027() > 1e-6) ? right.method_1029() : new class_243(1, 0, 0);
        return eye.method_1019(look.method_1021(Defaults.MUZZLE_FWD))
                .method_1019(right.method_1021(Defaults.MUZZLE_RIGHT))
                .method_1023(0, Defaults.MUZZLE_DOWN, 0);
    }

    private static class_243 muzzleTick(class_1657 p) {
        return muzzleFrom(p.method_33571(), p.method_5828(1.0F));
    }

    // ================= Throw =================

    private void doFire(class_310 client) {
        class_1657 player = client.field_1724;
        if (player == null || client.field_1687 == null) return;
        // Firing is ignored unless idle. refire and web recast detach first so they get here in
        // IDLE.
        if (state != GrappleState.IDLE) return;
        // Web mode forces the web hook; otherwise the type is resolved from the player.
        activeType = isWebActive() ? HookType.WEB : HookType.resolve(player);
        HookType.Motion m = activeType.motion();
        class_243 eye = player.method_33571();
        hookPos = eye;
        hookPrevPos = eye;
        hookVel = player.method_5828(1.0F).method_1021(m.hookTravelSpeed());
        anchor = null;
        state = GrappleState.FLYING;
        airControlTicks = 0;
        flightProgress = 0;
        sessionWorld = client.field_1687;
        sessionPlayer = player;
        lastBody = chest(player);
        segs.bind(client.field_1687, player);
        segs.seed(hookPos, chest(player)); // one chain hand→hook
        GrappleSounds.shot(player, activeType.sounds());
        applyFireCooldown(player);
    }

    /** Puts the held grapple item on a 10-tick cooldown; web casts skip it. */
    private void applyFireCooldown(class_1657 player) {
        // Web casts put no item on cooldown.
        if (isWebActive()) return;
        // The first of the two held stacks that matches gets the cooldown.
        class_1799 hook = GrappleItem.matches(player.method_6047()) ? player.method_6047()
                : GrappleItem.matches(player.method_6079()) ? player.method_6079() : null;
        if (hook != null) {
            player.method_7357().method_7906(hook.method_7909(), Defaults.COOLDOWN);
        }
    }

    // ================= Per-tick =================

    private void doTick(class_310 client) {
        // Runs before any state check because air control only acts once the session is back in
        // IDLE.
        tickAirControl(client);
        // The broken-session check runs before the held-item check so that a teleport or world
        // change ends quietly, with no detach sound or launch.
        if (state != GrappleState.IDLE && sessionBroken(client)) {
            breakSession(client); // quiet teardown, no launch velocity
            return;
        }
        // Outside web mode the session ends once the grapple item is no longer held.
        if (state != GrappleState.IDLE && !isWebActive() && !GrappleItem.isHolding(client.field_1724)) {
            doDetach();
            return;
        }

        class_1657 player = client.field_1724;
        if (player == null || client.field_1687 == null) return;

        switch (state) {
            case DANGLING -> doTickDangle(client, player);
            case FLYING -> doTickFlight(client, player);
            case ATTACHED_SWING, ATTACHED_REEL -> {
                // No rope travel ran this tick: refresh the rope and let the input ramps settle.
                if (!segsUpdatedThisTick) {
                    refreshRope(player);
                    descentGain = 0.0;
                    reelGain = 0.0;
                    idleBlend += (1.0 - idleBlend) * Defaults.IDLE_RAMP;
                }
                // Cleared after the check so that next tick's check reflects only next tick's
                // travel.
                segsUpdatedThisTick = false;
            }
            case IDLE -> {}
        }

        // Phase sync: sent immediately on a phase change, then throttled while the phase holds
        // (every 2nd tick in flight/dangle, every 10th while attached).
        byte cur = (byte) state.ordinal();
        // lastSentPhase starts at 0, the IDLE ordinal, so an idle client sends nothing until its
        // first phase change. Reordering GrappleState changes the phase values on the wire.
        if (cur != lastSentPhase) {
            GrappleNet.sendSync(cur, (byte) activeType.wireId(), posForPhase());
            lastSentPhase = cur;
            syncStreamCounter = 0;
        } else if (state != GrappleState.IDLE) {
            int interval = (state == GrappleState.FLYING || state == GrappleState.DANGLING)
                    ? Defaults.SYNC_SEND_INTERVAL_TICKS : Defaults.SYNC_KEEPALIVE_TICKS;
            // Pre-increment means the first repeat goes out on the interval-th tick after a
            // change, not on the tick right after it.
            if (++syncStreamCounter % interval == 0) {
                GrappleNet.sendSync(cur, (byte) activeType.wireId(), posForPhase());
            }
        }
    }

    /** True when the player or world is gone or changed, the player is riding, or the body moved
        further than the maximum rope length since last tick. */
    private boolean sessionBroken(class_310 client) {
        class_1657 p = client.field_1724;
        if (p == null || client.field_1687 == null) return true;
        if (sessionWorld != null && sessionWorld != client.field_1687) return true;
        if (sessionPlayer != null && sessionPlayer != p) return true;
        if (p.method_5765()) return true;
        class_243 body = chest(p);
        double jump = activeType.motion().maxRope();
        // Compares squared distances so no square root is needed. With a maximum rope of 30 the
        // limit is 900, so a body jump over 30 blocks in one tick breaks the session.
        if (lastBody != null && body.method_1025(lastBody) > jump * jump) return true;
        // Stored only when the session survives, so the next tick measures one tick of movement.
        lastBody = body;
        return false;
    }

    /** Ends a broken session; packets are only sent while connected. */
    private void breakSession(class_310 client) {
        // End and idle-sync packets are sent only while a connection exists.
        boolean live = client.method_1562() != null;
        airControlTicks = 0;
        doAbort(live, live);
    }

    /** Position sent with the phase sync: the anchor when attached, the hook tip in flight. */
    private class_243 posForPhase() {
        return switch (state) {
            // The zero vector stands in when no position exists yet.
            case ATTACHED_REEL, ATTACHED_SWING -> anchor != null ? anchor : class_243.field_1353;
            case FLYING, DANGLING -> hookPos != null ? hookPos : class_243.field_1353;
            default -> class_243.field_1353;
        };
    }

    /**
     * Integrates the hook under gravity and drag. A block hit attaches it; once the rope reaches
     * full length or the flight times out, the hook starts dangling.
     */
    private void doTickFlight(class_310 client, class_1657 player) {
        if (hookPos == null || hookVel == null) return;
        HookType.Motion m = activeType.motion();
        flightProgress++;

        hookPrevPos = hookPos;
        hookVel = hookVel.method_1031(0, -m.hookGravity(), 0).method_1021(m.hookDrag());
        class_243 next = hookPos.method_1019(hookVel);
        class_3965 hit = client.field_1687.method_17742(new class_3959(
                hookPos, next,
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));

        // On a hit the hook snaps to the hit point and the move to next is skipped.
        if (hit.method_17783() == class_239.class_240.field_1332) {
            anchor = hit.method_17784();
            hookPos = anchor;
            hookPrevPos = anchor;
            onHookAttach(player, hit.method_17780());
            return;
        }

        hookPos = next;
        segs.bind(client.field_1687, player);
        segs.update(hookPos, chest(player));
        // Either limit starts the dangle: rope length reached, or the flight tick budget used up.
        if (segs.fullLength() >= m.maxRope() || flightProgress > m.flightMaxTicks()) startDangle(player);
    }

    /** Locks the dangle bound at the current hook-to-muzzle distance. */
    private void startDangle(class_1657 player) {
        class_243 muzzle = muzzleTick(player);
        // The bound is clamped to the type's rope window, so a short throw still dangles on at
        // least minRope.
        lMax = clampRope(hookPos.method_1022(muzzle));
        state = GrappleState.DANGLING;
    }

    /**
     * Free hook swing: gravity + dangle drag, held within {@link #lMax} of the muzzle. Past the
     * bound the hook is pulled back and loses its outward radial velocity. A block hit attaches it.
     */
    private void doTickDangle(class_310 client, class_1657 player) {
        if (hookPos == null || hookVel == null) return;
        HookType.Motion m = activeType.motion();
        class_243 muzzle = muzzleTick(player);
        hookPrevPos = hookPos;
        hookVel = hookVel.method_1031(0, -m.hookGravity(), 0).method_1021(m.dangleDrag());
        class_243 next = hookPos.method_1019(hookVel);
        class_3965 hit = client.field_1687.method_17742(new class_3959(
                hookPos, next, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
        if (hit.method_17783() == class_239.class_240.field_1332) {
            anchor = hit.method_17784();
            hookPos = anchor;
            onHookAttach(player, hit.method_17780());
            return;
        }
        hookPos = next;
        class_243 d = hookPos.method_1020(muzzle);
        double dist = d.method_1033();
        // Past the bound the hook is put back on the sphere of radius lMax around the muzzle. lMax
        // is at least minRope and dist exceeds it, so the division is by a positive value.
        if (dist > lMax) {
            class_243 nrm = d.method_1021(1.0 / dist);
            hookPos = muzzle.method_1019(nrm.method_1021(lMax));
            double vr = hookVel.method_1026(nrm);
            // Only outward radial speed is removed. Inward and sideways motion is kept, so the
            // hook swings instead of stopping.
            if (vr > 0) hookVel = hookVel.method_1020(nrm.method_1021(vr));
        }
        segs.bind(client.field_1687, player);
        segs.update(hookPos, chest(player));
    }

    /** Body reference point: feet plus half the height. */
    private static class_243 chest(class_1657 p) {
        return p.method_19538().method_1031(0, p.method_17682() * 0.5, 0);
    }

    // ================= Attached =================

    /** Updates the rope toward the anchor and derives tautness from the slack of the free span. */
    private void refreshRope(class_1657 p) {
        if (anchor == null) {
            taut = 1.0;
            return;
        }
        HookType.Motion m = activeType.motion();
        segs.bind(p.method_37908(), p);
        segs.update(anchor, chest(p));
        class_243 eff = segs.closest();
        if (eff == null) {
            taut = 1.0;
            return;
        }
        double dist = chest(p).method_1022(eff);
        // Tautness is 1 once the body is at or past the free span and falls linearly to 0 across
        // TAUT_RANGE of slack. With span 10, distance 9.5 and range 1 it is 0.5.
        taut = clamp01(1.0 - (freeSpan(m) - dist) / Defaults.TAUT_RANGE);
    }

    /** Free rope length, limited by the rope left after the locked segments. */
    private double freeSpan(HookType.Motion m) {
        // Same budget rule as in doApplyRope. The result stays between minRope and the budget.
        double budget = Math.max(m.minRope(), m.maxRope() - segs.lockedLength());
        return Math.max(m.minRope(), Math.min(freeLen, budget));
    }

    /** Moves the anchor slightly off the hit face, enters the attached state and starts the server tether. */
    private void onHookAttach(class_1657 player, class_2350 hitSide) {
        // Moves the anchor out along the hit face's direction so it does not sit exactly on the
        // block surface.
        anchor = anchor.method_1019(vec(hitSide).method_1021(Defaults.ATTACH_SURFACE_OFFSET));
        hookPos = anchor;
        hookPrevPos = anchor;
        state = attachedFor(preferredMode);
        player.method_7353(class_2561.method_43470("\u00a7a\u0417\u0430\u0446\u0435\u043f"), true);
        GrappleSounds.attach(anchor, player, activeType.sounds());
        int durTicks = 1200;
        GrappleNet.sendStart(anchor, modeByte(preferredMode), durTicks, activeType.sounds().attach());
        serverActive = true;
        segs.bind(player.method_37908(), player);
        segs.rebindFar(anchor);
        class_243 eff = segs.closest();
        // Measured from the nearest rope pivot when there is one, so rope wrapped around corners
        // does not count as free length.
        freeLen = clampRope((eff != null ? eff : anchor).method_1022(chest(player)));
        taut = 1.0;
        idleBlend = 1.0;
        segsUpdatedThisTick = false;
    }

    /** Air control after a detach, while idle and airborne; ends on landing. */
    private void tickAirControl(class_310 client) {
        if (airControlTicks <= 0 || state != GrappleState.IDLE) return;
        if (!(client.field_1724 instanceof class_746 cp)) {
            airControlTicks = 0;
            return;
        }
        if (cp.method_24828()) {
            airControlTicks = 0;
            return;
        }
        class_243 wishDir = GrapplePhysics.wishDir(cp.method_36454(), cp.field_3913.field_3905,
                cp.field_3913.field_3907);
        cp.method_18799(GrapplePhysics.airControl(cp.method_18798(), wishDir));
        airControlTicks--;
    }

    private void doApplyTravel(class_1657 p) {
        if (anchor == null || state != GrappleState.ATTACHED_SWING) return;
        doApplyRope(p);
    }

    /** One rope travel step: jump reels in, sneak pays rope out, then the rope integrator sets the velocity. */
    private void doApplyRope(class_1657 p) {
        if (anchor == null || !(p instanceof class_746 cp)) return;
        // freeLen is 0 after clearSession, so it is taken from the straight anchor distance on
        // first use.
        if (freeLen <= 0.0) {
            freeLen = clampRope(anchor.method_1022(chest(p)));
        }
        refreshRope(cp);
        segsUpdatedThisTick = true;
        HookType.Motion m = activeType.motion();
        class_243 body = chest(cp);
        class_243 effAnchor = segs.closest();
        if (effAnchor == null) {
            effAnchor = anchor;
        }
        double locked = segs.lockedLength();
        double chestDist = body.method_1022(effAnchor);
        boolean reeling = cp.field_3913.field_3904;
        boolean descending = cp.field_3913.field_3903 && !cp.field_3913.field_3904;
        // Releasing jump drops the gain straight to 0. Holding it eases toward 1: with a ramp of
        // 0.25 it goes 0.25, then 0.4375.
        reelGain = reeling ? reelGain + (1.0 - reelGain) * m.reelRamp() : 0.0;
        double descentTarget = descending ? 1.0 : 0.0;
        // Unlike reelGain, this gain eases in both directions, using descentRamp on the way up and
        // RAMP_OUT on the way down.
        descentGain += (descentTarget - descentGain) * (descending ? m.descentRamp() : Defaults.RAMP_OUT);
        // Reel speed is capped so the body can still brake before reaching the minimum rope.
        double brakeAccel = GrapplePhysics.brakeAccel(m);
        double remain = Math.max(0.0, chestDist - m.minRope());
        // Negative means inward. The speed is the lower of the type's reel speed and the speed
        // that can still stop within the rope left above minRope, scaled by reelGain so it ramps
        // in.
        double reelCmd = -Math.min(m.reelSpeed(), GrapplePhysics.stopSpeed(brakeAccel, remain)) * reelGain;
        boolean reelActive = reelGain > 0.001;
        if (reelActive) {
            // Reeling only shortens the free rope toward a target just past the body, never below
            // minRope. With chestDist 8 and slack 0.5 the target is 8.5.
            double want = Math.max(m.minRope(), chestDist + Defaults.ROPE_SLACK);
            if (want < freeLen) {
                double rate = -reelCmd + Defaults.ROPE_TAKEUP;
                // The step is the reel speed plus a fixed take-up, floored at the target. With
                // freeLen 10 and rate 0.6 it becomes 9.4.
                freeLen = Math.max(want, freeLen - rate);
            }
        }
        // The budget is never below minRope, even when the locked segments use up the whole
        // maximum rope.
        double budget = Math.max(m.minRope(), m.maxRope() - locked);
        if (descentGain > 0.001 && freeLen < budget) {
            // Payout tapers linearly as freeLen nears the budget. With a stop band of 2 and 1
            // block left, sneaking pays out at half rate.
            double dBand = Math.min(1.0, (budget - freeLen) / Defaults.DESCENT_STOP_BAND);
            freeLen = Math.min(budget, freeLen + m.descentRate() * descentGain * dBand);
        }
        double lFree = freeSpan(m);
        class_243 wishDir = GrapplePhysics.wishDir(cp.method_36454(), cp.field_3913.field_3905,
                cp.field_3913.field_3907);
        // Idle means no movement direction and neither jump nor sneak held.
        boolean idleNow = wishDir.method_1027() < 1e-9 && !cp.field_3913.field_3904 && !cp.field_3913.field_3903;
        idleBlend += ((idleNow ? 1.0 : 0.0) - idleBlend) * Defaults.IDLE_RAMP;
        reelFx += ((reelActive ? 1.0 : 0.0) - reelFx) * m.reelRamp();
        class_243 v = GrapplePhysics.tickRope(body, effAnchor, cp.method_18798(), wishDir, lFree, reelCmd,
                reelActive, idleBlend, m);
        cp.method_18799(v);
        cp.method_5784(class_1313.field_6308, v);
        cp.field_6017 = 0.0F;
    }

    private static double clamp01(double x) { return x < 0 ? 0 : x > 1 ? 1 : x; }

    private static class_243 vec(class_2350 d) {
        return class_243.method_24954(d.method_10163());
    }

    /** Ends the session; detaching from a swing launches the player and grants air control. */
    private void doDetach() {
        // Captured before clearSession. Only a swing detach launches the player, not a reel
        // detach.
        boolean wasAttached = state == GrappleState.ATTACHED_SWING;
        if (serverActive) {
            GrappleNet.sendEnd();
            serverActive = false;
        }
        // Sent on every detach, even when already idle.
        GrappleNet.sendSync((byte) 0, (byte) activeType.wireId(), class_243.field_1353); // idle phase for remote viewers
        class_310 client = class_310.method_1551();
        if (state != GrappleState.IDLE && client.field_1724 != null) {
            GrappleSounds.detach(client.field_1724, activeType.sounds());
            if (wasAttached) {
                class_243 launched = GrapplePhysics.launch(client.field_1724.method_18798(),
                        client.field_1724.method_36454(), activeType.motion());
                client.field_1724.method_18799(launched);
                airControlTicks = Defaults.AIR_CONTROL_TICKS;
            }
        }
        clearSession();
    }

    /** Drops the session without a launch; the server end and the idle sync are each optional. */
    private void doAbort(boolean sendOff, boolean sendCosmetic) {
        if (sendOff && serverActive) GrappleNet.sendEnd();
        // Cleared even when no end packet was sent, so a later detach will not send one.
        serverActive = false;
        if (sendCosmetic && state != GrappleState.IDLE) {
            GrappleNet.sendSync((byte) 0, (byte) activeType.wireId(), class_243.field_1353);
        }
        clearSession();
    }

    private void clearSession() {
        state = GrappleState.IDLE;
        anchor = null;
        hookPos = null;
        hookPrevPos = null;
        hookVel = null;
        flightProgress = 0;
        freeLen = 0.0;
        lMax = 0.0;
        segs.clear();
        taut = 1.0;
        segsUpdatedThisTick = false;
        activeType = HookType.DEFAULT; // fixed at the next fire
        reelFx = 0.0;
        descentGain = 0.0;
        reelGain = 0.0;
        idleBlend = 1.0;
        sessionWorld = null;
        sessionPlayer = null;
        lastBody = null;
        lastSentPhase = 0;
        syncStreamCounter = 0;
    }

    private boolean doOwnsAttack() {
        if (state == GrappleState.IDLE) return false;
        return isWebActive() || GrappleItem.isHolding(class_310.method_1551().field_1724);
    }

    private boolean doAttackInput() {
        if (!doOwnsAttack()) return false;
        doDetach();
        return true;
    }

    private void doReset() {
        airControlTicks = 0;
        doAbort(false, false);
    }

    private void doForceOff() {
        // Does nothing when idle, so any air control still running from a detach is kept.
        if (state == GrappleState.IDLE) return;
        airControlTicks = 0;
        doAbort(false, true);
    }

    private static GrappleState attachedFor(GrappleMode mode) {
        return mode == GrappleMode.REEL ? GrappleState.ATTACHED_REEL : GrappleState.ATTACHED_SWING;
    }

    /** Clamps to the rope-length window of the active type. */
    private double clampRope(double d) {
        HookType.Motion m = activeType.motion();
        return Math.max(m.minRope(), Math.min(m.maxRope(), d));
    }

    private static byte modeByte(GrappleMode mode) {
        // Must stay in step with the REEL=0, SWING=1 mapping documented on GrappleMode.
        return (byte) (mode == GrappleMode.REEL ? 0 : 1);
    }
}
