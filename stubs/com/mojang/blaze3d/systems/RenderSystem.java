// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.class_5944;

/** Stand-in for Minecraft's RenderSystem: holds the shader set for the next draw. */
public final class RenderSystem {
    private static Supplier<class_5944> shader = () -> null;

    private RenderSystem() {}

    public static void setShader(Supplier<class_5944> program) {
        shader = program;
    }

    public static class_5944 getShader() {
        // The supplier runs on every read here. Minecraft's setShader calls it once and keeps the
        // result.
        return shader.get();
    }
}
