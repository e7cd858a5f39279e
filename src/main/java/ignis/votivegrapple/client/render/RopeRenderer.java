package ignis.votivegrapple.client.render;

import com.mojang.blaze3d.systems.RenderSystem;

import ignis.votivegrapple.Defaults;
import ignis.votivegrapple.HookType;
import ignis.votivegrapple.client.config.RopeRenderConfig;
import ignis.votivegrapple.state.GrappleState;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;
import net.minecraft.class_757;
import net.minecraft.class_811;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Draws every grappling player's rope, from the hand to the hook along the wrap points, in the
 * configured mode, and the hook tip item at the hook.
 */
public final class RopeRenderer {

    private static final int FULL_BRIGHT = 0xF000F0;

    private RopeRenderer() {}

    public static void register() {
        WorldRenderEvents.AFTER_ENTITIES.register(RopeRenderer::render);
    }

    private static void render(WorldRenderContext ctx) {
        if (ctx.world() == null) return;
        float tickDelta = ctx.tickCounter().method_60637(false);
        class_243 cam = ctx.camera().method_19326();
        for (class_1657 player : ctx.world().method_18456()) {
            GrappleView view = GrappleViews.forEntity(player);
            class_243 hook = view == null ? null : view.hookRenderPos(tickDelta);
            if (hook == null) continue;
            List<class_243> path = path(view, hook, hand(ctx.camera(), player, tickDelta));
            List<class_243> rope = cut(path, view);
            switch (RopeRenderConfig.ropeRender()) {
                case MODEL -> drawModel(ctx, view.type(), rope, cam);
                case LINES -> drawLines(ctx, view.type(), rope, cam);
                case GL -> drawStrip(ctx, view.type(), rope, cam);
            }
            if (view.type().hasHookTip()) drawTip(ctx, view.type(), path, cam);
        }
    }

    /** The local player's first-person muzzle, else the hand tip captured this frame or its analytic guess. */
    private static class_243 hand(class_4184 camera, class_1657 player, float tickDelta) {
        if (player == class_310.method_1551().field_1724 && !camera.method_19333()) {
            return GrapplePose.firstPersonMuzzle(player.method_5836(tickDelta), player.method_5828(tickDelta));
        }
        class_243 tip = GrapplePose.consumeTpTip(player.method_5628());
        return tip != null ? tip : GrapplePose.analyticTpTip(player, tickDelta);
    }

    /** The pivots run from the far end to the body; the hook and the hand take their first and last places. */
    private static List<class_243> path(GrappleView view, class_243 hook, class_243 hand) {
        List<class_243> pts = new ArrayList<>(view.pivots());
        if (pts.size() < 2) return List.of(hook, hand);
        pts.set(0, hook);
        pts.set(pts.size() - 1, hand);
        return pts;
    }

    /** Points about LINK_LEN apart: spans between wrap points stay straight, the free span to the hand sags. */
    private static List<class_243> cut(List<class_243> path, GrappleView view) {
        double total = 0.0;
        for (int i = 0; i + 1 < path.size(); i++) total += path.get(i).method_1022(path.get(i + 1));
        int pieces = Math.max(Defaults.ROPE_MIN_SEGMENTS,
                Math.min(Defaults.ROPE_MAX_SEGMENTS, (int) Math.ceil(total / Defaults.LINK_LEN)));
        List<class_243> out = new ArrayList<>();
        out.add(path.get(0));
        double walked = 0.0;
        int done = 0;
        for (int i = 0; i + 1 < path.size(); i++) {
            class_243 a = path.get(i);
            class_243 span = path.get(i + 1).method_1020(a);
            walked += span.method_1033();
            int upto = Math.max(done + 1, (int) Math.round(pieces * walked / total));
            double sag = i + 2 == path.size() ? sag(view, span.method_1033()) : Defaults.LOCKED_SAG;
            for (int k = 1; k <= upto - done; k++) {
                double t = (double) k / (upto - done);
                out.add(a.method_1019(span.method_1021(t)).method_1023(0.0, sag * 4.0 * t * (1.0 - t), 0.0));
            }
            done = upto;
        }
        return out;
    }

    /** Mid-span drop of the free span: the attached rope's slack, or a dangling rope's room short of lMax. */
    private static double sag(GrappleView view, double length) {
        double slack = view.phase() == GrappleState.DANGLING
                ? (view.lMax() - length) / Defaults.TAUT_RANGE
                : 1.0 - view.taut();
        return Defaults.SAG_MAX * Math.max(0.0, Math.min(1.0, slack));
    }

    /** One rope link per piece, stretched along it, in the type's layer, texture and tint. */
    private static void drawModel(WorldRenderContext ctx, HookType type, List<class_243> rope, class_243 cam) {
        class_1921 layer = type.layerKind() == HookType.LayerKind.TRANSLUCENT
                ? class_1921.method_23580(type.ropeTex()) : class_1921.method_23576(type.ropeTex());
        class_4588 vertices = ctx.consumers().getBuffer(layer);
        class_4587 matrices = ctx.matrixStack();
        for (int i = 0; i + 1 < rope.size(); i++) {
            class_243 d = rope.get(i + 1).method_1020(rope.get(i));
            if (d.method_1027() < 1.0E-8) continue;
            class_243 mid = rope.get(i).method_1019(d.method_1021(0.5)).method_1020(cam);
            matrices.method_22903();
            matrices.method_22904(mid.field_1352, mid.field_1351, mid.field_1350);
            matrices.method_22907(new Quaternionf().rotationTo(0.0F, 0.0F, 1.0F,
                    (float) d.field_1352, (float) d.field_1351, (float) d.field_1350));
            matrices.method_22905(1.0F, 1.0F, (float) (d.method_1033() / Defaults.LINK_LEN));
            RopeMesh.emit(vertices, matrices.method_23760(), FULL_BRIGHT, type.ropeArgb());
            matrices.method_22909();
        }
    }

    /** A line per piece through the game's line layer, in the type's colour. */
    private static void drawLines(WorldRenderContext ctx, HookType type, List<class_243> rope, class_243 cam) {
        class_4588 lines = ctx.consumers().getBuffer(class_1921.method_23594());
        class_4587.class_4665 entry = ctx.matrixStack().method_23760();
        for (int i = 0; i + 1 < rope.size(); i++) {
            class_243 a = rope.get(i).method_1020(cam);
            class_243 b = rope.get(i + 1).method_1020(cam);
            class_243 n = b.method_1020(a).method_1029();
            for (class_243 p : new class_243[] {a, b}) {
                lines.method_22918(entry.method_23761(), (float) p.field_1352, (float) p.field_1351, (float) p.field_1350)
                        .method_39415(type.ropeArgb())
                        .method_60831(entry, (float) n.field_1352, (float) n.field_1351, (float) n.field_1350);
            }
        }
    }

    /** One line strip, drawn straight through the tessellator. */
    private static void drawStrip(WorldRenderContext ctx, HookType type, List<class_243> rope, class_243 cam) {
        Matrix4f pose = ctx.matrixStack().method_23760().method_23761();
        class_287 strip = class_289.method_1348().method_60827(class_293.class_5596.field_29345, class_290.field_1576);
        for (class_243 p : rope) {
            class_243 r = p.method_1020(cam);
            strip.method_22918(pose, (float) r.field_1352, (float) r.field_1351, (float) r.field_1350).method_39415(type.ropeArgb());
        }
        RenderSystem.setShader(class_757::method_34540);
        class_286.method_43433(strip.method_60800());
    }

    /** The tip item HOOK_LEN past the hook along the last span, so that the rope meets its base. */
    private static void drawTip(WorldRenderContext ctx, HookType type, List<class_243> path, class_243 cam) {
        class_243 dir = path.get(0).method_1020(path.get(1)).method_1029();
        if (dir.method_1027() < 1.0E-8) return;
        class_243 tip = path.get(0).method_1019(dir.method_1021(Defaults.HOOK_LEN)).method_1020(cam);
        class_4587 matrices = ctx.matrixStack();
        matrices.method_22903();
        matrices.method_22904(tip.field_1352, tip.field_1351, tip.field_1350);
        // The model's base-to-tip axis is -z.
        matrices.method_22907(new Quaternionf().rotationTo(0.0F, 0.0F, -1.0F,
                (float) dir.field_1352, (float) dir.field_1351, (float) dir.field_1350));
        if (Defaults.HOOK_FLIP) matrices.method_22907(new Quaternionf().rotationZ((float) Math.PI));
        matrices.method_22905(Defaults.HOOK_SCALE, Defaults.HOOK_SCALE, Defaults.HOOK_SCALE);
        // The item renderer draws the model from -0.5..0.5; put the model's tip point at the origin.
        matrices.method_22904(0.5 - Defaults.HOOK_CENTER_X - Defaults.HOOK_OFFSET_X,
                0.5 - Defaults.HOOK_CENTER_Y - Defaults.HOOK_OFFSET_Y, 0.5 - Defaults.HOOK_TIP_Z - Defaults.HOOK_OFFSET_Z);
        class_310.method_1551().method_1480().method_23178(type.tipStack(), class_811.field_4315, FULL_BRIGHT,
                class_4608.field_21444, matrices, ctx.consumers(), ctx.world(), 0);
        matrices.method_22909();
    }
}
