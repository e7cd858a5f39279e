// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's CustomModelDataComponent (class_9280). */
public record class_9280(int comp_2382) {
}
