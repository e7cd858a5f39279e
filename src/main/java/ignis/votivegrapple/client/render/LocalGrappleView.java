package ignis.votivegrapple.client.render;

import ignis.votivegrapple.HookType;
import ignis.votivegrapple.state.GrappleController;
import ignis.votivegrapple.state.GrappleState;

import java.util.List;

import net.minecraft.class_243;

/**
 * Thin delegate to the local {@link GrappleController} for the player of this
 * client.
 */
public final class LocalGrappleView implements GrappleView {

    public static final LocalGrappleView INSTANCE = new LocalGrappleView();

    private LocalGrappleView() {}

    @Override public GrappleState phase() { return GrappleController.state(); }

    @Override public class_243 anchor() { return GrappleController.anchor(); }

    /** Interpolated hook position at sub-tick alpha. Delegates to GrappleController. */
    @Override public class_243 hookRenderPos(float tickDelta) { return GrappleController.hookRenderPos(tickDelta); }

    @Override public HookType type() { return GrappleController.activeType(); }

    @Override public List<class_243> pivots() { return GrappleController.pivots(); }

    @Override public double taut() { return GrappleController.taut(); }

    @Override public double lMax() { return GrappleController.lMax(); }
}
