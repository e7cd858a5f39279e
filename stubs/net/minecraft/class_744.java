// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's Input (class_744): forward, sideways, jump and sneak as the keys set them. */
public class class_744 {
    public float field_3905;
    public float field_3907;
    public boolean field_3904;
    public boolean field_3903;
}
