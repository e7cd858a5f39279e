// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's ParticleTypes (class_2398): CRIT, kept as its id. */
public final class class_2398 {
    public static final class_2960 field_11205 = class_2960.method_60655("minecraft", "crit");

    private class_2398() {}
}
