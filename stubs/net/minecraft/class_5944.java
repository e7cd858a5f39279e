// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's ShaderProgram (class_5944), known by name. */
public record class_5944(String name) {
}
