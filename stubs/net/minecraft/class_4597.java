// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft's VertexConsumerProvider (class_4597). */
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** Stand-in for the immediate provider: one recording buffer per layer. */
    class class_4598 implements class_4597 {
        public final Map<class_1921, class_287> buffers = new LinkedHashMap<>();

        @Override
        public class_287 getBuffer(class_1921 layer) {
            return buffers.computeIfAbsent(layer, l -> new class_287(null));
        }
    }
}
