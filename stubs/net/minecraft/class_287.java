// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

/** Stand-in for Minecraft's BufferBuilder (class_287): records the vertex positions it is given. */
public class class_287 implements class_4588 {
    private final class_293.class_5596 mode;
    public final List<Vector3f> vertices = new ArrayList<>();

    public class_287(class_293.class_5596 mode) {
        this.mode = mode;
    }

    @Override
    public class_4588 method_22912(float x, float y, float z) {
        vertices.add(new Vector3f(x, y, z));
        return this;
    }

    @Override
    public class_4588 method_39415(int argb) {
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        return this;
    }

    @Override
    public class_4588 method_22922(int overlay) {
        return this;
    }

    @Override
    public class_4588 method_60803(int light) {
        return this;
    }

    @Override
    public class_4588 method_22914(float x, float y, float z) {
        return this;
    }

    public class_9801 method_60800() {
        return new class_9801(mode, vertices);
    }
}
