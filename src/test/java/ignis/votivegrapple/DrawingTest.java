/*
 * Renders frames through Harness after setting up grapple sessions, then checks what reached the
 * draw calls: rope vertices in each render mode, the hook-tip item, the third-person arm pose and
 * rope end, and the first-person held-item pose. RopeRenderer emits points relative to the camera,
 * so the helpers add the camera position back and compare in world space against the anchor, the
 * muzzle or a wrap point. Each test begins with Harness.join, and the AfterEach hook calls
 * Harness.leave so that no session or config change reaches the next test.
 */
package ignis.votivegrapple;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ignis.votivegrapple.client.render.GrapplePose;
import ignis.votivegrapple.state.GrappleController;
import ignis.votivegrapple.state.GrappleState;

import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_293;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_591;
import net.minecraft.class_742;
import net.minecraft.class_811;
import net.minecraft.class_918;
import net.minecraft.class_9280;
import net.minecraft.class_9334;

import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The drawing jobs: the rope in each mode, the hook tip, third-person pose and hand tip, first-person grip. */
class DrawingTest {

    /**
     * Runs after every test, passed or failed; the hook-tip test also calls leave partway through
     * before joining a second time.
     */
    @AfterEach
    void leave() {
        Harness.leave();
    }

    /**
     * RopeRenderer subtracts this position from every point it emits, so the helpers below add it
     * back.
     */
    private static class_243 cam() {
        return Harness.mc.field_1773.method_19418().method_19326();
    }

    /** The world positions drawn into a layer by the last frame. */
    private static List<class_243> drawn(class_1921 layer) {
        // A layer that has no buffer reads as an empty list, not null; the remote-distance test
        // depends on this to assert that nothing was drawn.
        class_287 buf = Harness.mc.buffers.buffers.get(layer);
        return buf == null ? List.of() : world(buf.vertices);
    }

    /**
     * Vertices come back as floats, which is why the position checks use tolerances such as 1e-4
     * rather than exact equality.
     */
    private static List<class_243> world(List<Vector3f> vertices) {
        class_243 cam = cam();
        return vertices.stream().map(v -> new class_243(v.x, v.y, v.z).method_1019(cam)).collect(Collectors.toList());
    }

    /**
     * On an empty list this returns Double.MAX_VALUE, so a nearness assert fails instead of
     * throwing.
     */
    private static double nearest(List<class_243> points, class_243 to) {
        return points.stream().mapToDouble(p -> p.method_1022(to)).min().orElse(Double.MAX_VALUE);
    }

    /** The drawn point farthest from the straight line a-b, as its offset from that line. */
    private static class_243 farthestOff(List<class_243> points, class_243 a, class_243 b) {
        class_243 dir = b.method_1020(a).method_1029();
        // Starting from the zero vector means an empty list, or points that all lie on the line,
        // returns a zero-length offset.
        class_243 worst = class_243.field_1353;
        for (class_243 p : points) {
            class_243 off = p.method_1020(a);
            // Removes the component along the line and keeps the perpendicular part; for
            // a=(0,0,0), b=(2,0,0) and p=(1,-0.3,0) this leaves (0,-0.3,0), whose negative y is
            // what the sag check reads.
            off = off.method_1020(dir.method_1021(off.method_1026(dir)));
            if (off.method_1033() > worst.method_1033()) worst = off;
        }
        return worst;
    }

    /**
     * Uses the same call RopeRenderer.hand makes for the local player when the camera is not in
     * third person, at the tickDelta of 1.0 that every render call here passes.
     */
    private static class_243 muzzle() {
        return GrapplePose.firstPersonMuzzle(Harness.player.method_5836(1.0F), Harness.player.method_5828(1.0F));
    }

    @Test
    void theRopeRunsFromTheHandToTheAnchorInEveryMode() throws Exception {
        Harness.join(true);
        Harness.attach();
        class_243 anchor = GrappleController.anchor();

        Harness.mc.render(1.0F, false);
        List<class_243> model = drawn(class_1921.method_23576(HookType.DEFAULT.ropeTex()));
        // The test counts 16 vertices per model link, so the resulting piece count must fall
        // inside the clamp that RopeRenderer.cut applies.
        int pieces = model.size() / 16;
        assertTrue(pieces >= Defaults.ROPE_MIN_SEGMENTS && pieces <= Defaults.ROPE_MAX_SEGMENTS, "pieces " + pieces);
        // Model vertices only need to come within 0.05 of each end, whereas the line modes below
        // are checked exactly.
        assertTrue(nearest(model, anchor) < 0.05 && nearest(model, muzzle()) < 0.05);

        // RopeRenderer reads the mode from the config on every frame, so the next render switches
        // to line drawing.
        Harness.config("rope-render=lines\n");
        Harness.mc.render(1.0F, false);
        List<class_243> lines = drawn(class_1921.method_23594());
        // The path places the hook first and the hand last, so the first line vertex lies on the
        // anchor and the last on the muzzle.
        assertEquals(0.0, lines.get(0).method_1022(anchor), 1.0E-4);
        assertEquals(0.0, lines.get(lines.size() - 1).method_1022(muzzle()), 1.0E-4);

        Harness.config("rope-render=gl\n");
        Harness.mc.render(1.0F, false);
        // GL mode bypasses the layer buffers and draws through class_286 directly, so its output
        // is read from class_286.drawn and class_286.shaders instead of drawn().
        assertEquals(class_293.class_5596.field_29345, class_286.drawn.get(0).mode());
        assertEquals("position_color", class_286.shaders.get(0).name());
        List<class_243> strip = world(class_286.drawn.get(0).vertices());
        // Lines mode emits two vertices per piece, while a strip emits one per rope point; n
        // pieces therefore give 2n line vertices and n+1 strip vertices.
        assertEquals(lines.size() / 2 + 1, strip.size());
        assertEquals(0.0, strip.get(0).method_1022(anchor), 1.0E-4);
        assertEquals(0.0, strip.get(strip.size() - 1).method_1022(muzzle()), 1.0E-4);
    }

    @Test
    void theRopeBendsThroughWrapPointsAndOnlyASlackRopeSags() throws Exception {
        Harness.join(true);
        Harness.config("rope-render=lines\n");
        Harness.attach();
        class_243 anchor = GrappleController.anchor();
        Harness.mc.render(1.0F, false);
        // Right after attaching, the single free span is expected to be taut, so its sag is zero
        // and every point lies on the anchor-to-muzzle line.
        assertEquals(0.0, farthestOff(drawn(class_1921.method_23594()), anchor, muzzle()).method_1033(), 1.0E-4);

        // A single block at (1,5,0), with the player moved to x 3.5, puts the block in the line to
        // the anchor; the wrap point then sits at pivots index 1, between the anchor and the body.
        Harness.world.fill(1, 5, 0, 1, 5, 0);
        Harness.player.setPos(3.5, 1.0, 0.5);
        Harness.tick(1);
        class_243 bend = GrappleController.pivots().get(1);
        Harness.mc.render(1.0F, false);
        // cut ends each span at t = 1, where sag*4t(1-t) is zero, so the wrap point itself is a
        // drawn vertex.
        assertEquals(0.0, nearest(drawn(class_1921.method_23594()), bend), 1.0E-4);

        // Moving up to y 6 leaves slack; the test expects taut below 0.5, which gives the free
        // span over half of SAG_MAX, applied downward at its middle (t = 0.5 gives the full drop).
        Harness.player.setPos(3.5, 6.0, 0.5);
        Harness.tick(1);
        assertTrue(GrappleController.taut() < 0.5);
        Harness.mc.render(1.0F, false);
        class_243 sag = farthestOff(drawn(class_1921.method_23594()), anchor, muzzle());
        assertTrue(sag.field_1351 < -0.1, "sags by " + sag);
    }

    @Test
    void theDefaultHookTipIsDrawnAtTheHookAndTheWebHasNone() throws Exception {
        Harness.join(true);
        Harness.use();
        Harness.mc.render(1.0F, false);
        // Only draws in the display mode that drawTip uses are kept, which separates the hook tip
        // from the held grapple.
        List<class_918.Drawn> tips = Harness.mc.method_1480().drawn.stream().filter(d -> d.mode() == class_811.field_4315).toList();
        assertEquals(1, tips.size());
        assertEquals(new class_9280(Constants.CMD_GRAPPLE_HOOK), tips.get(0).stack().method_57824(class_9334.field_49637));
        Vector3f at = tips.get(0).pose().getTranslation(new Vector3f());
        class_243 hook = GrappleController.hookRenderPos(1.0F);
        // The recorded translation already includes drawTip's offset, scale and centring, so the
        // check only requires it to lie within HOOK_LEN + 1 of the hook.
        assertTrue(new class_243(at.x, at.y, at.z).method_1019(cam()).method_1022(hook) < Defaults.HOOK_LEN + 1.0);
        Harness.leave();

        Harness.join(true);
        Harness.webMode();
        Harness.use();
        Harness.mc.render(1.0F, false);
        // The web session is still flying, so its rope is drawn, yet no item draw of any kind is
        // recorded because the web type has no hook tip.
        assertEquals(GrappleState.FLYING, GrappleController.state());
        assertTrue(Harness.mc.method_1480().drawn.isEmpty());
    }

    @Test
    void aRemoteGrappleIsDrawnUnlessFartherThan64Blocks() throws Exception {
        Harness.join(true);
        Harness.config("rope-render=lines\n");
        class_742 other = new class_742(Harness.world);
        other.setPos(3.5, 1.0, 0.5);
        Harness.world.addEntity(other);
        // The hook is placed at (3.5, 9.92, 0.5) for another player's entity id, and the first
        // line vertex must land exactly on that point.
        Harness.server.remoteState(other.method_5628(), GrappleState.ATTACHED_SWING.ordinal(), 0, 3.5, 9.92, 0.5);
        Harness.tick(1);
        Harness.mc.render(1.0F, false);
        assertEquals(0.0, drawn(class_1921.method_23594()).get(0).method_1022(new class_243(3.5, 9.92, 0.5)), 1.0E-4);

        // With the player moved to x 70.5 and the hook height unchanged, the line layer is
        // expected to stay empty.
        other.setPos(70.5, 1.0, 0.5);
        Harness.server.remoteState(other.method_5628(), GrappleState.ATTACHED_SWING.ordinal(), 0, 70.5, 9.92, 0.5);
        Harness.tick(1);
        Harness.mc.render(1.0F, false);
        assertTrue(drawn(class_1921.method_23594()).isEmpty());
    }

    @Test
    void inThirdPersonTheArmsGripTheBodyLeansAndTheRopeLeavesTheCapturedHand() throws Exception {
        Harness.join(true);
        Harness.config("rope-render=lines\n");
        Harness.attach();
        Harness.player.method_18799(new class_243(1.0, 0.0, 0.0));
        // The second argument selects the third-person render here, which runs the entity pass
        // that captures the hand tip.
        Harness.mc.render(1.0F, true);
        class_591<class_742> model = Harness.mc.playerRenderer.method_4038();
        assertEquals(-2.2F, model.field_3401.field_3654, 1.0E-6);
        // Moving to its left (+x at yaw 0), the body leans left, as it leans forward when moving forward.
        assertEquals(-0.3F + 0.015F, model.field_3401.field_3674, 1.0E-6);
        assertEquals(0.03F, model.field_3391.field_3674, 1.0E-6);
        // These two asserts copy one model part's angle onto another, so both parts take the same
        // grip.
        assertEquals(model.field_3401.field_3654, model.field_3486.field_3654);
        assertEquals(model.field_27433.field_3674, model.field_3484.field_3674);

        List<class_243> lines = drawn(class_1921.method_23594());
        class_243 hand = lines.get(lines.size() - 1);
        class_243 shoulder = Harness.player.method_19538().method_1031(-5.0 / 16.0, 1.501 - 2.0 / 16.0, 0.0);
        // The shoulder is offset -5/16 in x and 1.501 - 2/16 up from the feet; the captured hand
        // is expected at hypot(0.7, 0.05) ≈ 0.7018 from it.
        assertEquals(Math.hypot(0.7, 0.05), hand.method_1022(shoulder), 1.0E-3);
        // RopeRenderer.hand consumed the tip while drawing, so a second consume returns null.
        assertNull(GrapplePose.consumeTpTip(Harness.player.method_5628()), "the tip is used up by the frame that drew it");

        // Without the entity pass, nothing is captured: the rope starts at the analytic hand.
        class_4184 camera = Harness.mc.field_1773.method_19418();
        // Clearing the buffers means drawn() reports only what the direct event call below
        // produces.
        Harness.mc.buffers.buffers.clear();
        // Firing AFTER_ENTITIES on its own runs RopeRenderer.render with no entity pass to capture
        // a tip, so hand() falls back to analyticTpTip.
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext(new class_4587(),
                Harness.mc.buffers, camera, Harness.mc.method_60646(), Harness.world));
        lines = drawn(class_1921.method_23594());
        class_243 analytic = GrapplePose.analyticTpTip(Harness.player, 1.0F);
        assertEquals(0.0, lines.get(lines.size() - 1).method_1022(analytic), 1.0E-4);
        assertEquals(0.0, analytic.method_1020(Harness.player.method_19538()).method_1022(new class_243(-0.36, 1.05, 0.30)), 1.0E-9,
                "the analytic hand is right of the body and ahead of it, as the captured one is right of it");
    }

    @Test
    void theHeldGrappleTakesTheGripOnlyWhileGrappling() throws Exception {
        Harness.join(true);
        Harness.mc.render(1.0F, false);
        // With no session, m11 of 1.0 means the held item carries no pitch; once attached, it
        // equals cos(FP_GRIP_PITCH), the value a grip rotated about x by that pitch produces.
        assertEquals(1.0F, Harness.mc.method_1480().drawn.get(0).pose().m11(), 1.0E-6);
        Harness.attach();
        Harness.mc.render(1.0F, false);
        class_918.Drawn held = Harness.mc.method_1480().drawn.get(0);
        assertEquals(class_811.field_4322, held.mode());
        assertEquals((float) Math.cos(Defaults.FP_GRIP_PITCH), held.pose().m11(), 1.0E-6);
    }
}
