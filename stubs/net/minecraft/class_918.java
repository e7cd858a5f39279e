// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

/** Stand-in for Minecraft's ItemRenderer (class_918): records each item drawn, with its matrix. */
public class class_918 {
    /** An item drawn, how, and where (the position matrix it was drawn with). */
    public record Drawn(class_1799 stack, class_811 mode, Matrix4f pose) {}

    public final List<Drawn> drawn = new ArrayList<>();

    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices,
                             class_4597 consumers, class_1937 world, int seed) {
        drawn.add(new Drawn(stack, mode, new Matrix4f(matrices.method_23760().method_23761())));
    }
}
