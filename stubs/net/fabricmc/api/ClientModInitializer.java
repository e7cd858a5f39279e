// Stand-in for Fabric Loader, not its code: only what the mod needs (see README).
package net.fabricmc.api;

/** Stand-in for Fabric Loader's client entrypoint type. */
public interface ClientModInitializer {
    void onInitializeClient();
}
