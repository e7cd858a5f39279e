package net.minecraft;

/** Stand-in for Minecraft's ShaderProgram (class_5944), known by name. */
public record class_5944(String name) {
}
