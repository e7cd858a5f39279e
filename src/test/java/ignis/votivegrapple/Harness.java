package ignis.votivegrapple;

import ignis.votivegrapple.client.config.RopeRenderConfig;
import ignis.votivegrapple.state.GrappleController;
import ignis.votivegrapple.state.GrappleState;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_9280;
import net.minecraft.class_9334;

import standin.GrappleServer;
import standin.Launch;

/** Starts the mod once, as the stand-in loader does, and puts each test in a fresh world. */
final class Harness {
    static final class_310 mc = class_310.method_1551();
    static Path configDir;
    static GrappleServer server;
    static class_1937 world;
    static class_746 player;

    private Harness() {}

    static void start() throws Exception {
        // A non-null configDir marks the mod as started, so later calls do nothing.
        if (configDir != null) return;
        configDir = Files.createTempDirectory("votivegrapple");
        // The config dir must point at the temp dir before start, so the mod writes its properties
        // there.
        FabricLoader.configDir = configDir;
        Launch.start();
    }

    /** A stone floor at y=0 and, unless open, a ceiling at y=10; the player at (0.5, 1, 0.5) looking up, grapple in hand. */
    static void join(boolean ceiling) throws Exception {
        enter(ceiling);
        tick(1);
    }

    /** Joins without ticking. */
    static void enter(boolean ceiling) throws Exception {
        start();
        // An empty file restores the defaults for every test.
        config("");
        world = new class_1937();
        world.fill(-20, 0, -20, 20, 0, 20);
        if (ceiling) world.fill(-20, 10, -20, 20, 10, 20);
        player = new class_746(world);
        player.setPos(0.5, 1.0, 0.5);
        // Yaw 0 and pitch -90 aim straight up at the ceiling.
        player.setRotation(0.0F, -90.0F);
        player.setStack(class_1268.field_5808, grapple(Constants.CMD_GRAPPLE_HAND));
        server = new GrappleServer();
        mc.join(world, player, server::receive);
        // Every join begins with the web ability revoked.
        server.webAbility(false);
    }

    static void leave() {
        // Leaving twice does no harm: a test that already left has a null field_1687.
        if (mc.field_1687 != null) mc.disconnect();
    }

    static void config(String text) throws Exception {
        Files.writeString(configDir.resolve("votivegrapple.properties"), text);
        // The config is reloaded at once, so it applies from the next tick or render.
        RopeRenderConfig.load();
    }

    static class_1799 grapple(int cmd) {
        class_1799 stack = new class_1799(class_1802.field_8145);
        stack.method_57379(class_9334.field_49637, new class_9280(cmd));
        return stack;
    }

    static void tick(int n) {
        for (int i = 0; i < n; i++) mc.method_1574();
    }

    static void use() {
        mc.useKey.press();
        mc.useKey.release();
        // The press and release both happen before the tick that sees the click.
        tick(1);
    }

    /** The server grants the web, L turns web mode on, and the main hand is emptied. */
    static void webMode() {
        server.webAbility(true);
        KeyBindingHelper.byTranslationKey("key.votivegrapple.web").press();
        tick(1);
        // The hand is emptied after toggling, because web casts come from an empty hand.
        player.setStack(class_1268.field_5808, class_1799.field_8037);
    }

    /** Fires straight up at the ceiling and ticks until the hook bites. */
    static void attach() {
        use();
        // If the hook has not bitten within 10 ticks, the state stays FLYING and later asserts
        // fail.
        for (int i = 0; i < 10 && GrappleController.state() == GrappleState.FLYING; i++) tick(1);
        // Clearing packets and sounds means tests see only what follows the attach.
        server.received.clear();
        world.sounds.clear();
    }
}
