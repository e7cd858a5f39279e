/*
 * Keeps client mirrors of players' grapple states in a static map keyed by entity id. The map is
 * filled by put and advanced once per client tick by tickAll. A phase byte of zero removes the
 * entry, and removals also drop the matching GrapplePose data. Each tick moves the hook one step
 * toward its last received position and, for players within the cull distance, rebuilds the rope
 * between the hook or anchor and the player's mid-height.
 */
package ignis.votivegrapple.client.net;

import ignis.votivegrapple.Defaults;
import ignis.votivegrapple.client.render.GrapplePose;
import ignis.votivegrapple.state.GrappleState;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4184;

/**
 * Grapple states of players received from the server, keyed by entity id. Entries are dropped
 * when the player is gone or no update arrived for 40 client ticks.
 */
public final class RemoteGrappleStore {

	private static final Map<Integer, RemoteGrappleState> MAP = new HashMap<>();
	/**
	 * Counts tickAll calls. It stamps each update and drives the staleness check.
	 */
	private static long clientTick;

	private RemoteGrappleStore() {
	}

	public static void put(int entityId, byte phaseByte, byte typeId, double x, double y, double z) {
		if (phaseByte == 0) {
			remove(entityId);
			return;
		}
		MAP.computeIfAbsent(entityId, k -> new RemoteGrappleState())
				.accept(phaseByte, typeId, x, y, z, clientTick);
	}

	public static RemoteGrappleState get(int entityId) {
		return MAP.get(entityId);
	}

	public static void remove(int entityId) {
		if (MAP.remove(entityId) != null) {
			GrapplePose.forget(entityId);
		}
	}

	public static void clear() {
		MAP.clear();
		GrapplePose.clearAll();
	}

	/** Advances every tracked remote grapple one client tick. Called from END_CLIENT_TICK. */
	public static void tickAll(class_310 mc) {
		clientTick++;
		if (mc.field_1687 == null) {
			return;
		}
		Iterator<Map.Entry<Integer, RemoteGrappleState>> it = MAP.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Integer, RemoteGrappleState> e = it.next();
			int id = e.getKey();
			RemoteGrappleState s = e.getValue();
			class_1297 ent = mc.field_1687.method_8469(id);
			// An entry is dropped when the id names no player, when the entity is removed, or when
			// more than REMOTE_STALE_TICKS ticks have passed since its last update.
			if (!(ent instanceof class_1657 player) || ent.method_31481()
					|| clientTick - s.lastUpdateTick > Defaults.REMOTE_STALE_TICKS) {
				it.remove();
				GrapplePose.forget(id);
				continue;
			}

			if (s.hookCurr != null) {
				s.hookPrev = s.hookCurr;
				if (s.lerpSteps > 0) {
					// Moves 1/lerpSteps of the remaining gap. With lerpSteps 4, the steps cover
					// 1/4, 1/3, 1/2 and then all of what remains, landing on hookTarget after four
					// ticks if no new update arrives.
					s.hookCurr = s.hookCurr.method_1019(
							s.hookTarget.method_1020(s.hookCurr).method_1021(1.0D / s.lerpSteps));
					s.lerpSteps--;
				}
			}

			// Skip the segment rebuild for players further than 64 blocks from the camera.
			class_4184 cam = mc.field_1773.method_19418();
			if (cam != null && player.method_5707(cam.method_19326()) > Defaults.REMOTE_CULL_DIST * Defaults.REMOTE_CULL_DIST) {
				continue;
			}

			boolean attached = s.phase() == GrappleState.ATTACHED_REEL
					|| s.phase() == GrappleState.ATTACHED_SWING;
			class_243 far = attached ? s.anchor() : s.hookCurr;
			if (far == null) {
				continue;
			}
			class_243 near = player.method_19538().method_1031(0.0, player.method_17682() * 0.5, 0.0);

			s.segs.bind(mc.field_1687, player);
			// Seeds the segments only when fewer than two points exist, before the regular update.
			if (s.segs.points().size() < 2) {
				s.segs.seed(far, near);
			}
			s.segs.update(far, near);
			s.pivotsSnapshot = s.segs.points();

			if (s.phase() == GrappleState.DANGLING) {
				double d = near.method_1022(far);
				if (d > s.dangleMaxDist) {
					s.dangleMaxDist = d;
				}
				s.lMax = s.dangleMaxDist;
				s.taut = 1.0;
			} else {
				s.lMax = 0.0;
				s.taut = 1.0;
			}
		}
	}
}
