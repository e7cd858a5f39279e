// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's ModelTransformationMode (class_811): NONE, FIRST_PERSON_LEFT_HAND, FIRST_PERSON_RIGHT_HAND. */
public enum class_811 { field_4315, field_4321, field_4322 }
