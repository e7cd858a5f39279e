// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's RenderTickCounter (class_9779): the frame's fraction of a tick. */
public class class_9779 {
    public float tickDelta = 1.0F;

    public float method_60637(boolean ignoreFreeze) {
        return tickDelta;
    }
}
