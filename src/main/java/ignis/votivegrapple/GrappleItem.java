package ignis.votivegrapple;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_9280;
import net.minecraft.class_9334;

/**
 * Identification helpers for the votive grapple items.
 */
public final class GrappleItem {
    private GrappleItem() {}

    /** The effective custom model data of `stack`, or 0 if absent. */
    public static int customModelData(class_1799 stack) {
        if (stack == null || stack.method_7960()) return 0;
        class_9280 comp =
                stack.method_57824(class_9334.field_49637);
        return comp == null ? 0 : comp.comp_2382();
    }

    /**
     * Resolve which {@link HookType} a stack's hand custom model data represents, or null.
     */
    public static HookType typeOf(class_1799 stack) {
        return HookType.byHandCmd(customModelData(stack));
    }

    public static boolean matches(class_1799 stack) {
        return typeOf(stack) != null;
    }

    /**
     * True for any grapple-owned custom model data value.
     */
    public static boolean isGrappleCmd(class_1799 stack) {
        int cmd = customModelData(stack);
        return cmd == Constants.CMD_GRAPPLE_HAND
                || cmd == Constants.CMD_GRAPPLE_ROPE_HAND
                || cmd == Constants.CMD_GRAPPLE_HOOK
                || cmd == Constants.CMD_GRAPPLE_SEGMENT
                || cmd == Constants.CMD_GRAPPLE_WEB_HAND
                || cmd == Constants.CMD_GRAPPLE_WEB_ROPE_HAND
                || cmd == Constants.CMD_GRAPPLE_WEB_HOOK
                || cmd == Constants.CMD_GRAPPLE_WEB_SEGMENT;
    }

    /** True if either of the player's hands is holding a votive grapple item. */
    public static boolean isHolding(class_1657 player) {
        if (player == null) return false;
        return matches(player.method_6047()) || matches(player.method_6079());
    }
}
