package net.minecraft;

/** Stand-in for Minecraft's AbstractClientPlayerEntity (class_742); other players are plain instances. */
public class class_742 extends class_1657 {
    public class_742(class_1937 world) {
        super(world);
    }
}
