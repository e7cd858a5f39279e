// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's OverlayTexture (class_4608): DEFAULT_UV. */
public final class class_4608 {
    public static final int field_21444 = 655360;

    private class_4608() {}
}
