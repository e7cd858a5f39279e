// Stand-in for Fabric API, not its code: only what the mod calls (see README).
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_1937;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_9779;

/** Stand-in for Fabric API's world render context: camera-relative matrices, buffers, camera, tick, world. */
public record WorldRenderContext(class_4587 matrixStack, class_4597 consumers, class_4184 camera,
                                 class_9779 tickCounter, class_1937 world) {
}
