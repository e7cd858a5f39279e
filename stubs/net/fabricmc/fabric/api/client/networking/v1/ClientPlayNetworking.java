// Stand-in for Fabric API, not its code: only what the mod calls (see README).
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_8710;

/** Stand-in for Fabric API's client play networking: payloads go through their registered codecs. */
public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    public static void send(class_8710 payload) {
        class_634 handler = class_310.method_1551().method_1562();
        if (handler == null) throw new IllegalStateException("Cannot send packets when not in game!");
        class_2960 channel = payload.method_56479().id();
        class_2540 buf = new class_2540();
        PayloadTypeRegistry.playC2S().codec(channel).encode(buf, payload);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.method_52979(bytes);
        handler.send(channel, bytes);
    }

    /** Stand-in only: a server packet arrives on a channel, is decoded and handed to its receiver. */
    @SuppressWarnings("unchecked")
    public static void receive(class_2960 channel, byte[] data) {
        class_8710 payload = PayloadTypeRegistry.playS2C().codec(channel).decode(new class_2540(data));
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(channel);
        if (handler != null) handler.receive(payload, new Context(class_310.method_1551()));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /** What a receiver gets beside the payload. */
    public record Context(class_310 client) {}
}
