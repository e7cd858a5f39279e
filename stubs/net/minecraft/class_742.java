// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's AbstractClientPlayerEntity (class_742); other players are plain instances. */
public class class_742 extends class_1657 {
    public class_742(class_1937 world) {
        super(world);
    }
}
