// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Stand-in for Minecraft's VertexConsumer (class_4588). */
public interface class_4588 {
    class_4588 method_22912(float x, float y, float z);

    class_4588 method_39415(int argb);

    class_4588 method_22913(float u, float v);

    class_4588 method_22922(int overlay);

    class_4588 method_60803(int light);

    class_4588 method_22914(float x, float y, float z);

    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f p = matrix.transformPosition(x, y, z, new Vector3f());
        return method_22912(p.x, p.y, p.z);
    }

    default class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
        Vector3f n = entry.method_23762().transform(x, y, z, new Vector3f());
        return method_22914(n.x, n.y, n.z);
    }
}
