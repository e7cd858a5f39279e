// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's PlayerEntity (class_1657): messages, item cooldowns, and its travel. */
public abstract class class_1657 extends class_1309 {
    /** Stand-in only: the messages shown in the action bar, and in chat. */
    public final List<String> actionBar = new ArrayList<>();
    public final List<String> chat = new ArrayList<>();
    private final class_1796 cooldowns = new class_1796();

    protected class_1657(class_1937 world) {
        super(world);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        (overlay ? actionBar : chat).add(message.string());
    }

    public class_1796 method_7357() {
        return cooldowns;
    }

    @Override
    public void method_6091(class_243 input) {
        super.method_6091(input);
    }
}
