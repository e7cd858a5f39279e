// Stand-in for Fabric API, not its code: only what the mod calls (see README).
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

/** Stand-in for Fabric API's world render events: AFTER_ENTITIES. */
public final class WorldRenderEvents {
    public static final Event<AfterEntities> AFTER_ENTITIES =
            new Event<>(listeners -> context -> listeners.forEach(l -> l.afterEntities(context)));

    private WorldRenderEvents() {}

    @FunctionalInterface
    public interface AfterEntities {
        void afterEntities(WorldRenderContext context);
    }
}
