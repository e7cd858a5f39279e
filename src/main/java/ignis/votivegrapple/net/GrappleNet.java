/*
 * Exchanges grapple messages over one payload type registered for both directions. Each message is
 * a byte array that starts with a one-byte tag from Constants, followed by fields in a fixed
 * order. The send methods build start, end, sync, mode and hello messages; the hello carries
 * Constants.PROTOCOL_VERSION and is either sent at once or armed for tickHello. Incoming bytes are
 * decoded by handleS2C on the client's executor, which passes the fields to the log,
 * GrappleController or RemoteGrappleStore.
 */
package ignis.votivegrapple.net;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import ignis.votivegrapple.Constants;
import ignis.votivegrapple.client.VotiveGrappleClient;
import ignis.votivegrapple.client.net.RemoteGrappleStore;
import ignis.votivegrapple.state.GrappleController;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_243;
import net.minecraft.class_310;

public final class GrappleNet {
    private GrappleNet() {}

    /**
     * Only armHello sets this flag, while disarmHello and tickHello clear it, so one arming yields
     * at most one hello.
     */
    private static boolean helloPending;

    public static void register() {
        PayloadTypeRegistry.playC2S().register(GrapplePayloads.ID, GrapplePayloads.CODEC);
        PayloadTypeRegistry.playS2C().register(GrapplePayloads.ID, GrapplePayloads.CODEC);
        // The callback only takes the array and schedules handleS2C with client.execute, so
        // decoding and the controller and store updates run on the client's executor rather than
        // inside the networking callback.
        ClientPlayNetworking.registerGlobalReceiver(GrapplePayloads.ID, (p, ctx) -> {
            byte[] data = p.data();
            ctx.client().execute(() -> handleS2C(ctx.client(), data));
        });
    }

    public static void sendHello() {
        ClientPlayNetworking.send(new GrapplePayloads(buildHello()));
    }

    public static void armHello() { helloPending = true; }

    public static void disarmHello() { helloPending = false; }

    public static void tickHello(class_310 client) {
        if (!helloPending) return;
        // While client.method_1562() is null nothing is sent, the flag stays set, and the check
        // repeats on the next tick; clearing the flag before sending stops a second send.
        if (client.method_1562() == null) return;
        helloPending = false;
        sendHello();
    }

    public static void sendStart(class_243 anchor, byte hookTypeId, int durationTicks, String soundId) {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeByte(Constants.C2S.GRAPPLE_ON);
        out.writeByte(hookTypeId);
        out.writeDouble(anchor.field_1352); out.writeDouble(anchor.field_1351); out.writeDouble(anchor.field_1350);
        out.writeInt(durationTicks);
        // writeUTF cannot take null, so a missing sound id is sent as an empty string; with an
        // empty id the message is 1+1+24+4+2 = 32 bytes.
        out.writeUTF(soundId == null ? "" : soundId);
        ClientPlayNetworking.send(new GrapplePayloads(out.toByteArray()));
    }

    public static void sendEnd() {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeByte(Constants.C2S.GRAPPLE_OFF);
        ClientPlayNetworking.send(new GrapplePayloads(out.toByteArray()));
    }

    public static void sendSync(byte state, byte hookTypeId, class_243 pos) {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeByte(Constants.C2S.GRAPPLE_SYNC);
        out.writeByte(state);
        out.writeByte(hookTypeId);
        out.writeDouble(pos.field_1352); out.writeDouble(pos.field_1351); out.writeDouble(pos.field_1350);
        ClientPlayNetworking.send(new GrapplePayloads(out.toByteArray()));
    }

    public static void sendMode(byte modeId) {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeByte(Constants.C2S.MODE);
        out.writeByte(modeId);
        ClientPlayNetworking.send(new GrapplePayloads(out.toByteArray()));
    }

    private static byte[] buildHello() {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeByte(Constants.C2S.HELLO);
        out.writeInt(Constants.PROTOCOL_VERSION);
        return out.toByteArray();
    }

    private static void handleS2C(class_310 client, byte[] data) {
        // An empty array has no tag to read, so it is dropped here instead of making readByte
        // fail.
        if (data.length == 0) return;
        ByteArrayDataInput in = ByteStreams.newDataInput(data);
        byte type = in.readByte();
        // Each branch reads its fields in a fixed order that must match the sending side; an
        // unknown tag falls through with nothing done, and a message shorter than its layout makes
        // a read throw.
        if (type == Constants.S2C.HELLO_ACK) {
            int serverProto = in.readInt();
            byte ok = in.readByte();
            VotiveGrappleClient.LOGGER.info("[VotiveGrapple] server ack proto={} ok={}", serverProto, ok);
        } else if (type == Constants.S2C.WEB_ABILITY) {
            // Any nonzero byte counts as granted.
            boolean granted = in.readByte() != 0;
            GrappleController.setWebAbility(granted);
        } else if (type == Constants.S2C.FORCE_OFF) {
            GrappleController.forceOff();
        } else if (type == Constants.S2C.REMOTE_STATE) {
            // After the tag this message holds an int entity id, the phase and hook type bytes,
            // and three doubles: 30 bytes.
            int entityId = in.readInt();
            byte phase = in.readByte();
            byte typeId = in.readByte();
            double ax = in.readDouble(), ay = in.readDouble(), az = in.readDouble();
            RemoteGrappleStore.put(entityId, phase, typeId, ax, ay, az);
        }
    }
}
