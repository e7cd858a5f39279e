/*
 * Wraps a raw byte array as one payload type whose identifier comes from Constants; GrappleNet
 * uses it in both directions.
 */
package ignis.votivegrapple.net;

import ignis.votivegrapple.Constants;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record GrapplePayloads(byte[] data) implements class_8710 {
    public static final class_8710.class_9154<GrapplePayloads> ID =
        new class_8710.class_9154<>(class_2960.method_60655(Constants.CHANNEL_NAMESPACE, Constants.CHANNEL_PATH));

    public static final class_9139<class_2540, GrapplePayloads> CODEC =
        class_9139.method_56438(
            (value, buf) -> buf.method_52983(value.data),
            (buf) -> {
                // No length prefix is written, so the decoder takes every readable byte left in
                // the buffer as the message.
                byte[] bytes = new byte[buf.readableBytes()];
                buf.method_52979(bytes);
                return new GrapplePayloads(bytes);
            }
        );

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
