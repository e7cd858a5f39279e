// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's SoundCategory (class_3419): PLAYERS. */
public enum class_3419 { field_15248 }
