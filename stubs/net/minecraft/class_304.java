// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

/** Stand-in for Minecraft's KeyBinding (class_304): counts presses and knows whether it is held. */
public class class_304 {
    public final String translationKey;
    public final int code;
    private int timesPressed;
    private boolean pressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public boolean method_1434() {
        return pressed;
    }

    /** Stand-in only: the key goes down, and stays held until released. */
    public void press() {
        timesPressed++;
        pressed = true;
    }

    public void release() {
        pressed = false;
    }
}
