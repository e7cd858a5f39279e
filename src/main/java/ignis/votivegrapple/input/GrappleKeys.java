/*
 * Routes client input to the grapple controller. A right-click use event fires the grapple or
 * re-fires it, depending on the controller's state. A key bound to L by default toggles web mode
 * once that ability is granted. register() wires both handlers, and each end-of-tick handler
 * drains key presses before advancing the controller.
 */
package ignis.votivegrapple.input;

import ignis.votivegrapple.GrappleItem;
import ignis.votivegrapple.state.GrappleController;
import ignis.votivegrapple.state.GrappleState;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

/** Клиент: ПКМ по шару (стрельба) / переприцел в падении; клавиша «Паутина» — toggle Паутины Арахнида. */
public final class GrappleKeys {
    private GrappleKeys() {}

    /**
     * Assigned in register() and read only by the tick handler.
     */
    private static class_304 webKey;

    public static void register() {
        UseItemCallback.EVENT.register(GrappleKeys::onUseItem);

        webKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.votivegrapple.web", class_3675.class_307.field_1668, GLFW.GLFW_KEY_L, "category.votivegrapple"));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // While client.field_1687 is null, both key handling and controller ticking are
            // skipped.
            if (client.field_1687 == null) return;
            // Loops so that each press queued during one tick toggles once; presses made before
            // the ability is granted are consumed and ignored.
            while (webKey.method_1436()) {
                if (GrappleController.webAbilityGranted() && client.field_1724 != null) {
                    boolean on = GrappleController.toggleWebMode();
                    client.field_1724.method_7353(class_2561.method_43470(on
                            ? "§aПаутина Арахнида: вкл"
                            : "§7Паутина Арахнида: выкл"), true);
                }
            }
            // Runs after key handling, so a toggle made in this tick is already seen by the
            // controller.
            GrappleController.tick(client);
        });
    }

    private static class_1271<class_1799> onUseItem(
            class_1657 player, class_1937 world, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Only main-hand use in a client-side world is handled; everything else gets the same
        // pass-through result.
        if (!world.field_9236 || hand != class_1268.field_5808) return class_1271.method_22430(stack);

        // While web mode is active, any held stack fires, not just a grapple item.
        if (!GrappleController.isWebActive() && !GrappleItem.matches(stack)) {
            return class_1271.method_22430(stack);
        }

        GrappleState st = GrappleController.state();
        // States other than IDLE and DANGLING do nothing, yet still return method_22428 rather
        // than the pass-through result.
        if (st == GrappleState.IDLE) {
            GrappleController.fire(class_310.method_1551());
            player.method_6104(hand);
        } else if (st == GrappleState.DANGLING) {
            GrappleController.refire(class_310.method_1551());
            player.method_6104(hand);
        }
        return class_1271.method_22428(stack);
    }
}
