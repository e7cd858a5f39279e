package ignis.votivegrapple.client.render;

import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Box mesh for a grapple rope segment: four quad faces (±X, ±Y) with outward
 * normals, half-extents x ∈ ±0.025, y ∈ ±0.025, z ∈ ±0.190625. U spans
 * 0.40625..0.46875 and V spans 0.25..0.40625.
 */
public final class RopeMesh {

    private static final float HZ = 0.190625f;
    private static final float H = 0.025f;
    private static final float U0 = 0.40625f, U1 = 0.46875f;
    private static final float V0 = 0.25f, V1 = 0.40625f;

    // Face table: {nx, ny, nz, then v1..v4 × (x, y, z, u, v) interleaved} = 3 + 20.
    private static final float[][] FACES = {
            {1, 0, 0, H, -H, -HZ, U0, V0, H, -H, HZ, U0, V1, H, H, HZ, U1, V1, H, H, -HZ, U1, V0},
            {-1, 0, 0, -H, -H, -HZ, U0, V0, -H, H, -HZ, U1, V0, -H, H, HZ, U1, V1, -H, -H, HZ, U0, V1},
            {0, 1, 0, -H, H, -HZ, U0, V0, -H, H, HZ, U0, V1, H, H, HZ, U1, V1, H, H, -HZ, U1, V0},
            {0, -1, 0, -H, -H, -HZ, U0, V0, H, -H, -HZ, U1, V0, H, -H, HZ, U1, V1, -H, -H, HZ, U0, V1},
    };

    private RopeMesh() {}

    /**
     * Emit the rope faces into the vertex consumer with the matrix entry's
     * position and normal transforms applied.
     */
    public static void emit(class_4588 vertexConsumer, class_4587.class_4665 entry,
                            int light, int argb) {
        Matrix4f pm = entry.method_23761();
        Matrix3f nm = entry.method_23762();
        Vector3f p = new Vector3f();
        Vector3f n = new Vector3f();
        for (float[] f : FACES) {
            nm.transform(f[0], f[1], f[2], n).normalize();
            for (int i = 3; i < f.length; i += 5) {
                pm.transformPosition(f[i], f[i + 1], f[i + 2], p);
                vertexConsumer.method_22912(p.x, p.y, p.z)
                        .method_39415(argb)
                        .method_22913(f[i + 3], f[i + 4])
                        .method_22922(class_4608.field_21444)
                        .method_60803(light)
                        .method_22914(n.x, n.y, n.z);
            }
        }
    }
}
