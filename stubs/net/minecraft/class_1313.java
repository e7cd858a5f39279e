// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's MovementType (class_1313): SELF. */
public enum class_1313 { field_6308 }
