// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's Hand (class_1268): MAIN_HAND, OFF_HAND. */
public enum class_1268 { field_5808, field_5810 }
