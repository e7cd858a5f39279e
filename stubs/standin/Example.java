// The example: does the game's part through the stand-ins (see README).
package standin;

import ignis.votivegrapple.Constants;
import ignis.votivegrapple.state.GrappleController;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_9280;
import net.minecraft.class_9334;

/**
 * The game's part, in short: starts the mod as Fabric does, joins a world under a stone ceiling with a
 * grapple in hand, fires up, swings a few ticks with jump held, and draws one frame.
 */
public final class Example {
    private Example() {}

    public static void main(String[] args) throws Exception {
        Launch.start();
        class_310 mc = class_310.method_1551();
        GrappleServer server = new GrappleServer();
        class_1937 world = new class_1937();
        world.fill(-8, 0, -8, 8, 0, 8);
        world.fill(-8, 10, -8, 8, 10, 8);
        class_746 player = new class_746(world);
        player.setPos(0.5, 1.0, 0.5);
        player.setRotation(0.0F, -60.0F);
        class_1799 grapple = new class_1799(class_1802.field_8145);
        grapple.method_57379(class_9334.field_49637, new class_9280(Constants.CMD_GRAPPLE_HAND));
        player.setStack(class_1268.field_5808, grapple);
        mc.join(world, player, server::receive);
        mc.method_1574();
        step("joined", mc, server);

        mc.useKey.press();
        mc.useKey.release();
        mc.method_1574();
        step("fired", mc, server);
        System.out.println("  cooldown " + player.method_7357().cooldowns);
        for (int i = 0; i < 20 && GrappleController.anchor() == null; i++) mc.method_1574();
        step("attached", mc, server);
        System.out.println("  action bar " + player.actionBar + ", particles " + world.particles.size());

        player.field_3913.field_3904 = true;
        for (int i = 0; i < 5; i++) {
            mc.method_1574();
            System.out.println("  swing: position " + player.method_19538() + " velocity " + player.method_18798());
        }
        step("swung with jump held", mc, server);

        mc.render(0.5F, true);
        mc.buffers.buffers.forEach((layer, buf) -> System.out.println("  drew " + buf.vertices.size() + " vertices in " + layer));
        System.out.println("  items drawn " + mc.method_1480().drawn.stream().map(d -> d.stack().toString()).toList());
    }

    private static void step(String what, class_310 mc, GrappleServer server) {
        System.out.println(what + ": state " + GrappleController.state() + ", anchor " + GrappleController.anchor()
                + ", position " + mc.field_1724.method_19538());
        server.received.forEach(p -> System.out.println("  sent " + GrappleServer.describe(p)));
        server.received.clear();
        server.pushed.forEach(p -> System.out.println("  received " + p));
        server.pushed.clear();
        mc.field_1687.sounds.forEach(s -> System.out.println("  sound " + s.id() + " at " + s.at()));
        mc.field_1687.sounds.clear();
    }
}
