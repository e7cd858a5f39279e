// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

import java.util.Random;

/** Stand-in for Minecraft's Random (class_5819). */
public class class_5819 {
    private final Random random = new Random(0L);

    public double method_43058() {
        return random.nextDouble();
    }
}
