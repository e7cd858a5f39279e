// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

import java.util.function.BiConsumer;

/** Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the connection to the server. */
public class class_634 {
    private final BiConsumer<class_2960, byte[]> server;

    public class_634(BiConsumer<class_2960, byte[]> server) {
        this.server = server;
    }

    /** Stand-in only: a payload's bytes on its channel, to the server. */
    public void send(class_2960 channel, byte[] data) {
        server.accept(channel, data);
    }
}
