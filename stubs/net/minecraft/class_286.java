// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's BufferRenderer (class_286): records each batch drawn, and with which shader. */
public final class class_286 {
    public static final List<class_9801> drawn = new ArrayList<>();
    public static final List<class_5944> shaders = new ArrayList<>();

    private class_286() {}

    public static void method_43433(class_9801 buffer) {
        drawn.add(buffer);
        shaders.add(RenderSystem.getShader());
    }
}
