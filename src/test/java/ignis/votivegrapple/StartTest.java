/*
 * Runs the mod's startup and a joined client through the Harness helpers, then checks what is
 * visible from outside. This covers the registered key and payload codecs, how the properties file
 * is written and parsed, the first packet sent after joining, and which sounds are recorded. Each
 * test joins a fresh world, and the shared config directory is put back after any test that
 * changes it.
 */
package ignis.votivegrapple;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ignis.votivegrapple.client.config.RopeRenderConfig;
import ignis.votivegrapple.net.GrapplePayloads;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1937;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Start through the loader, the config file, the handshake, and the sounds per hook type. */
class StartTest {

    /**
     * Disconnects after each test, so the next join starts from a client with no world.
     * Harness.leave does nothing if no world is set.
     */
    @AfterEach
    void leave() {
        Harness.leave();
    }

    @Test
    void loaderStartsTheModAndItRegistersItsParts() throws Exception {
        // Harness.start returns early once configDir is set, so this test passes whatever order
        // the tests run in.
        Harness.start();
        assertEquals(GLFW.GLFW_KEY_L, KeyBindingHelper.byTranslationKey("key.votivegrapple.web").code);
        // These calls throw IllegalStateException when no codec is registered for the channel, so
        // they act as assertions for both directions.
        PayloadTypeRegistry.playC2S().codec(GrapplePayloads.ID.id());
        PayloadTypeRegistry.playS2C().codec(GrapplePayloads.ID.id());
        assertTrue(Files.exists(Harness.configDir.resolve("votivegrapple.properties")));
    }

    @Test
    void configWritesDefaultsReadsTheFileAndFallsBackToModel() throws Exception {
        Harness.start();
        // A new empty directory shows that loading writes a default file when none exists.
        Path fresh = Files.createTempDirectory("fresh");
        FabricLoader.configDir = fresh;
        try {
            RopeRenderConfig.load();
            String written = Files.readString(fresh.resolve("votivegrapple.properties"));
            assertTrue(written.contains("rope-render=model") && written.contains("particles=true") && written.contains("sounds=true"));

            // This shows that spaces around "=" are allowed, that "GL" matches the mode, and that
            // "no" and "1" are read as false and true.
            Files.writeString(fresh.resolve("votivegrapple.properties"), "rope-render = GL\nparticles=no\nsounds=1\n");
            RopeRenderConfig.load();
            assertEquals(RopeRenderConfig.Mode.GL, RopeRenderConfig.ropeRender());
            assertFalse(RopeRenderConfig.particlesEnabled());
            assertTrue(RopeRenderConfig.soundsEnabled());

            Files.writeString(fresh.resolve("votivegrapple.properties"), "rope-render=spaghetti\nparticles=maybe\n");
            RopeRenderConfig.load();
            assertEquals(RopeRenderConfig.Mode.MODEL, RopeRenderConfig.ropeRender());
            assertTrue(RopeRenderConfig.particlesEnabled(), "an unknown value falls back to the default");
        } finally {
            FabricLoader.configDir = Harness.configDir;
            RopeRenderConfig.load();
        }
    }

    @Test
    void helloGoesOnTheTickAfterJoinAndTheAckIsTaken() throws Exception {
        // Joins without a tick, so the check below can show that nothing is sent during the join
        // itself.
        Harness.enter(true);
        assertTrue(Harness.server.received.isEmpty(), "nothing before the first tick");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Captures stderr while ticking, and restores it in finally so a failing tick cannot leave
        // later output swallowed.
        System.setErr(new PrintStream(log, true));
        try {
            Harness.tick(2);
        } finally {
            System.setErr(err);
        }
        // Exactly one packet is allowed over two ticks, so a repeated hello would fail here.
        assertEquals(1, Harness.server.received.size());
        assertArrayEquals(new byte[] {0x00, 0, 0, 0, 2}, Harness.server.received.get(0));
        assertTrue(log.toString().contains("server ack proto=2 ok=1"), log.toString());
    }

    @Test
    void theWebTypePlaysItsOwnSoundsAndNoneAreHeardWithSoundsOff() throws Exception {
        Harness.join(true);
        Harness.webMode();
        Harness.use();
        Harness.tick(4);
        assertEquals(List.of("minecraft:entity.spider.ambient", "minecraft:entity.spider.step"),
                Harness.world.sounds.stream().map(class_1937.Played::id).toList());
        // Leaves before joining again, so the second join starts disconnected.
        Harness.leave();

        Harness.join(true);
        // This must come after join, because join resets the config with an empty file.
        Harness.config("sounds=false\n");
        Harness.use();
        Harness.tick(4);
        // Attacking adds one more action that would play a sound, and still nothing may be
        // recorded.
        Harness.mc.attackKey.press();
        Harness.tick(1);
        assertTrue(Harness.world.sounds.isEmpty(), Harness.world.sounds.toString());
    }
}
