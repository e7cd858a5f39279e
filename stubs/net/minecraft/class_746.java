// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's ClientPlayerEntity (class_746): the local player, moved by its input. */
public class class_746 extends class_742 {
    public final class_744 field_3913 = new class_744();

    public class_746(class_1937 world) {
        super(world);
    }

    public boolean method_3144() {
        return method_5765();
    }

    @Override
    public void tick() {
        super.tick();
        jumping = field_3913.field_3904;
        method_6091(new class_243(field_3913.field_3907, 0.0, field_3913.field_3905));
    }
}
