// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's ComponentType (class_9331): a data component key. */
public final class class_9331<T> {
}
