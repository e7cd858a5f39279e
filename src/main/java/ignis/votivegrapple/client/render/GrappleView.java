package ignis.votivegrapple.client.render;

import ignis.votivegrapple.HookType;
import ignis.votivegrapple.state.GrappleState;

import java.util.List;

import net.minecraft.class_243;

/**
 * The read seam for grapple render-state. A grappling player is represented by
 * one view (local via {@link LocalGrappleView}, remote via RemoteGrappleState).
 */
public interface GrappleView {

    GrappleState phase();

    /** World point where the hook is attached. */
    class_243 anchor();

    /** Sub-tick world position of the hook for rendering. */
    class_243 hookRenderPos(float tickDelta);

    /** The active grappling hook type. */
    HookType type();

    List<class_243> pivots();

    double taut();

    double lMax();
}
