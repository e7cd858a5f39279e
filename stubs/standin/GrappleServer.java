// Stand-in for the companion server plugin, not its code (see README).
package standin;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import ignis.votivegrapple.Constants;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;

/**
 * Stand-in for the companion server plugin on {@code votivegrapple:main}: answers HELLO with
 * HELLO_ACK, records every packet the mod sends, and pushes server packets to the client.
 */
public final class GrappleServer {
    private static final class_2960 CHANNEL =
            class_2960.method_60655(Constants.CHANNEL_NAMESPACE, Constants.CHANNEL_PATH);

    /** Every packet the mod sent, in order, and what this server pushed back. */
    public final List<byte[]> received = new ArrayList<>();
    public final List<String> pushed = new ArrayList<>();

    public void receive(class_2960 channel, byte[] data) {
        if (!channel.equals(CHANNEL)) return;
        received.add(data);
        if (data.length > 0 && data[0] == Constants.C2S.HELLO) {
            ByteArrayDataOutput ack = ByteStreams.newDataOutput();
            ack.writeByte(Constants.S2C.HELLO_ACK);
            ack.writeInt(Constants.PROTOCOL_VERSION);
            ack.writeByte(1);
            push("HELLO_ACK protocol=" + Constants.PROTOCOL_VERSION, ack.toByteArray());
        }
    }

    /** Any server packet, as its bytes, and what it is. */
    public void push(String what, byte[] data) {
        pushed.add(what);
        ClientPlayNetworking.receive(CHANNEL, data);
    }

    public void webAbility(boolean granted) {
        push("WEB_ABILITY " + granted, new byte[] {Constants.S2C.WEB_ABILITY, (byte) (granted ? 1 : 0)});
    }

    public void forceOff() {
        push("FORCE_OFF", new byte[] {Constants.S2C.FORCE_OFF});
    }

    /** Another player's grapple: phase (a GrappleState ordinal), hook type on the wire, and position. */
    public void remoteState(int entityId, int phase, int type, double x, double y, double z) {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeByte(Constants.S2C.REMOTE_STATE);
        out.writeInt(entityId);
        out.writeByte(phase);
        out.writeByte(type);
        out.writeDouble(x);
        out.writeDouble(y);
        out.writeDouble(z);
        push("REMOTE_STATE entity=" + entityId + " phase=" + phase, out.toByteArray());
    }

    /** The packets received with type byte {@code type}. */
    public List<byte[]> ofType(byte type) {
        return received.stream().filter(p -> p.length > 0 && p[0] == type).toList();
    }

    /** One received packet, readable. */
    public static String describe(byte[] p) {
        ByteArrayDataInput in = ByteStreams.newDataInput(p);
        return switch (in.readByte()) {
            case Constants.C2S.HELLO -> "HELLO protocol=" + in.readInt();
            case Constants.C2S.GRAPPLE_ON -> String.format("START mode=%d anchor=(%.2f, %.2f, %.2f) ticks=%d sound=%s",
                    in.readByte(), in.readDouble(), in.readDouble(), in.readDouble(), in.readInt(), in.readUTF());
            case Constants.C2S.GRAPPLE_OFF -> "END";
            case Constants.C2S.MODE -> "MODE " + in.readByte();
            case Constants.C2S.GRAPPLE_SYNC -> String.format("SYNC phase=%d type=%d pos=(%.2f, %.2f, %.2f)",
                    in.readByte(), in.readByte(), in.readDouble(), in.readDouble(), in.readDouble());
            default -> "? " + p.length + " bytes";
        };
    }
}
