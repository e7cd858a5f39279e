// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's ItemCooldownManager (class_1796): records each item's cooldown in ticks. */
public class class_1796 {
    public final Map<class_1792, Integer> cooldowns = new HashMap<>();

    public void method_7906(class_1792 item, int ticks) {
        cooldowns.put(item, ticks);
    }
}
