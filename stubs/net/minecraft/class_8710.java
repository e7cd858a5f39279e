// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's CustomPayload (class_8710): a payload and the id of its channel. */
public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    /** A payload id. */
    record class_9154<T extends class_8710>(class_2960 id) {}
}
