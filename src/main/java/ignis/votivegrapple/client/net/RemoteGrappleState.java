package ignis.votivegrapple.client.net;

import ignis.votivegrapple.Defaults;
import ignis.votivegrapple.HookType;
import ignis.votivegrapple.client.render.GrappleView;
import ignis.votivegrapple.physics.RopeSegments;
import ignis.votivegrapple.state.GrappleState;

import java.util.List;

import net.minecraft.class_243;

/**
 * Client-side mirror of one player's grapple for third-person rendering. The server sends the
 * anchor (or the hook position before it lands); the client interpolates the hook and keeps the
 * rope segments and their points.
 */
public final class RemoteGrappleState implements GrappleView {

	private GrappleState phase = GrappleState.IDLE;
	private HookType type = HookType.DEFAULT;
	private class_243 anchor;
	class_243 hookPrev;
	class_243 hookCurr;
	class_243 hookTarget;
	int lerpSteps;
	double dangleMaxDist;
	long lastUpdateTick;

	final RopeSegments segs = new RopeSegments();
	List<class_243> pivotsSnapshot = List.of();
	double taut = 1.0;
	double lMax = 0.0;

	/**
	 * The tick stamp feeds the stale check in RemoteGrappleStore.
	 */
	void accept(byte phaseByte, byte typeId, double x, double y, double z, long tick) {
		GrappleState newPhase = decodePhase(phaseByte);
		if (newPhase != phase) {
			// Reset the live hook on any phase change so a fresh grapple does not inherit a ghost.
			hookCurr = null;
			hookPrev = null;
			dangleMaxDist = 0.0;
		}
		phase = newPhase;
		type = HookType.byWireId(typeId);
		lastUpdateTick = tick;
		switch (newPhase) {
			// Attached phases only move the anchor; the hook fields keep what the last phase
			// change left.
			case ATTACHED_REEL, ATTACHED_SWING -> anchor = new class_243(x, y, z);
			case FLYING, DANGLING -> {
				class_243 s = new class_243(x, y, z);
				// The first position after a reset snaps both prev and curr to it, so
				// interpolation never starts from null.
				if (hookCurr == null) {
					hookPrev = s;
					hookCurr = s;
				}
				hookTarget = s;
				// Each packet restarts the glide toward the new target.
				lerpSteps = Defaults.REMOTE_HOOK_LERP;
			}
			default -> { /* other phases carry no position */ }
		}
	}

	private static GrappleState decodePhase(byte b) {
		GrappleState[] vals = GrappleState.values();
		// Bytes outside the enum range, negative ones included, decode to IDLE.
		return (b >= 0 && b < vals.length) ? vals[b] : GrappleState.IDLE;
	}

	@Override
	public GrappleState phase() {
		return phase;
	}

	@Override
	public class_243 anchor() {
		return anchor;
	}

	@Override
	public class_243 hookRenderPos(float tickDelta) {
		// With no hook sample the rope ends at the anchor, which is null until an attached phase
		// has been received.
		if (hookPrev == null) {
			return anchor;
		}
		// Linear blend prev + (curr - prev) * tickDelta; prev y 10, curr y 12, delta 0.25 gives
		// 10.5.
		return hookPrev.method_1019(hookCurr.method_1020(hookPrev).method_1021(tickDelta));
	}

	@Override
	public HookType type() {
		return type;
	}

	@Override
	public List<class_243> pivots() {
		return pivotsSnapshot;
	}

	@Override
	public double taut() {
		return taut;
	}

	@Override
	public double lMax() {
		return lMax;
	}
}
