// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** Stand-in for Minecraft's MatrixStack (class_4587): a stack of position and normal matrices. */
public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.add(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    public void method_22903() {
        class_4665 top = stack.getLast();
        stack.addLast(new class_4665(new Matrix4f(top.pos), new Matrix3f(top.normal)));
    }

    public void method_22909() {
        stack.removeLast();
    }

    public class_4665 method_23760() {
        return stack.getLast();
    }

    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    public void method_46416(float x, float y, float z) {
        stack.getLast().pos.translate(x, y, z);
    }

    /**
     * For factors of equal magnitude Minecraft only flips the normal matrix by their signs; this
     * stub always scales it by reciprocals, so a uniform scale of 2 halves normals.
     */
    public void method_22905(float x, float y, float z) {
        stack.getLast().pos.scale(x, y, z);
        stack.getLast().normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
    }

    public void method_22907(Quaternionf q) {
        stack.getLast().pos.rotate(q);
        stack.getLast().normal.rotate(q);
    }

    /** One entry: the position and normal matrices. */
    public static final class class_4665 {
        private final Matrix4f pos;
        private final Matrix3f normal;

        class_4665(Matrix4f pos, Matrix3f normal) {
            this.pos = pos;
            this.normal = normal;
        }

        public Matrix4f method_23761() {
            return pos;
        }

        public Matrix3f method_23762() {
            return normal;
        }
    }
}
