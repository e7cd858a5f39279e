// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's Arm (class_1306): LEFT, RIGHT. */
public enum class_1306 { field_6182, field_6183 }
