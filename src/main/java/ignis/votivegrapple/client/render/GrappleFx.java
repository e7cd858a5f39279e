/*
 * Spawns a one-time particle burst at the grapple anchor on the client tick the hook becomes
 * attached. The previous tick's state is kept in a static field so that each attachment is
 * detected once, and onTick only runs after register is called.
 */
package ignis.votivegrapple.client.render;

import ignis.votivegrapple.client.config.RopeRenderConfig;
import ignis.votivegrapple.state.GrappleController;
import ignis.votivegrapple.state.GrappleState;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_5819;

public final class GrappleFx {

    private static GrappleState prev = GrappleState.IDLE;

    private GrappleFx() {}

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(GrappleFx::onTick);
    }

    private static void onTick(class_310 mc) {
        if (mc.field_1687 == null || mc.field_1724 == null) {
            // Resetting to IDLE while either field is null means the next attached state seen is
            // treated as a fresh attachment.
            prev = GrappleState.IDLE;
            return;
        }
        GrappleState state = GrappleController.state();
        class_243 anchor = GrappleController.anchor();
        class_5819 random = mc.field_1687.method_8409();

        boolean nowAttached = state == GrappleState.ATTACHED_REEL || state == GrappleState.ATTACHED_SWING;
        // Reel and swing count alike, so switching between them fires no burst.
        boolean wasAttached = prev == GrappleState.ATTACHED_REEL || prev == GrappleState.ATTACHED_SWING;

        // Particle burst at the anchor on the tick the hook attaches.
        if (RopeRenderConfig.particlesEnabled() && nowAttached && !wasAttached && anchor != null) {
            for (int i = 0; i < 12; i++) {
                // Each velocity component is (r - 0.5) * 0.4, so r = 0.75 gives 0.1 and r = 0.25
                // gives -0.1.
                mc.field_1687.method_8466(class_2398.field_11205, true,
                        anchor.field_1352, anchor.field_1351, anchor.field_1350,
                        (random.method_43058() - 0.5) * 0.4,
                        (random.method_43058() - 0.5) * 0.4,
                        (random.method_43058() - 0.5) * 0.4);
            }
        }
        // This is updated even when particles are disabled, so turning them on mid-attachment
        // fires no burst.
        prev = state;
    }
}
