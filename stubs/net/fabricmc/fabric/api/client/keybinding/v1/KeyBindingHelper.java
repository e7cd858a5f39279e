// Stand-in for Fabric API, not its code: only what the mod calls (see README).
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

/** Stand-in for Fabric API's key binding helper: the bindings that mods registered. */
public final class KeyBindingHelper {
    public static final List<class_304> REGISTERED = new ArrayList<>();

    private KeyBindingHelper() {}

    public static class_304 registerKeyBinding(class_304 binding) {
        REGISTERED.add(binding);
        return binding;
    }

    /** Stand-in only: the registered binding with a translation key. */
    public static class_304 byTranslationKey(String key) {
        return REGISTERED.stream().filter(k -> k.translationKey.equals(key)).findFirst().orElseThrow();
    }
}
