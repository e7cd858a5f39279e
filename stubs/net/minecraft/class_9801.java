// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

import java.util.List;

import org.joml.Vector3f;

/** Stand-in for Minecraft's BuiltBuffer (class_9801): a finished batch of vertices. */
public record class_9801(class_293.class_5596 mode, List<Vector3f> vertices) {
}
