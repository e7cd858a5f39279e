package ignis.votivegrapple.client.render;

import ignis.votivegrapple.Defaults;
import ignis.votivegrapple.client.net.RemoteGrappleState;
import ignis.votivegrapple.client.net.RemoteGrappleStore;
import ignis.votivegrapple.state.GrappleController;
import ignis.votivegrapple.state.GrappleState;

import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_4184;

/**
 * Central dispatch: given a player entity, return the right {@link GrappleView}
 * (local, remote, or {@code null} — no grapple).
 */
public final class GrappleViews {

    private GrappleViews() {}

    /** Remote views are dropped beyond 64 blocks from the camera (4096 squared). */
    public static GrappleView forEntity(class_1657 player) {
        if (player == null) return null;
        class_310 mc = class_310.method_1551();
        // Identity check against the client's own player.
        if (player == mc.field_1724) {
            // Local wearer: idle phase is "no grapple" — nothing to render.
            return GrappleController.state() == GrappleState.IDLE ? null : LocalGrappleView.INSTANCE;
        }
        RemoteGrappleState remote = RemoteGrappleStore.get(player.method_5628());
        // A missing remote entry is treated like IDLE.
        if (remote == null || remote.phase() == GrappleState.IDLE) return null;
        // Remote player too far from the camera: nothing drawn.
        class_4184 cam = mc.field_1773.method_19418();
        // Squared distances avoid a square root, so a limit of 64 compares against 4096. With no
        // camera, no culling happens.
        if (cam != null && player.method_5707(cam.method_19326()) > Defaults.REMOTE_CULL_DIST * Defaults.REMOTE_CULL_DIST) return null;
        return remote;
    }
}
