/*
 * Shared identifiers for the grapple: the mod and channel names, custom model data numbers for the
 * plain and web item families, a persistent data tag, a protocol version, and one-byte message ids
 * for each direction. Only constants, so nothing here holds state or needs a call order.
 */
package ignis.votivegrapple;

public final class Constants {
    public static final String MOD_ID    = "votivegrapple";
    /**
     * CHANNEL is CHANNEL_NAMESPACE and CHANNEL_PATH joined by a colon, so editing either half
     * means editing CHANNEL to keep both forms naming one channel.
     */
    public static final String CHANNEL   = "votivegrapple:main";
    public static final String CHANNEL_NAMESPACE = "votivegrapple";
    public static final String CHANNEL_PATH = "main";

    public static final int CMD_GRAPPLE_HAND       = 8020001;
    public static final int CMD_GRAPPLE_ROPE_HAND  = 8020002;
    public static final int CMD_GRAPPLE_HOOK       = 8020003;
    // Custom model data of a single rope segment item.
    public static final int CMD_GRAPPLE_SEGMENT    = 8020004;

    /**
     * Each web value is its plain counterpart plus ten, e.g. hand 8020001 becomes 8020011.
     */
    public static final int CMD_GRAPPLE_WEB_HAND       = 8020011;
    public static final int CMD_GRAPPLE_WEB_ROPE_HAND  = 8020012;
    public static final int CMD_GRAPPLE_WEB_HOOK       = 8020013;

    public static final int CMD_GRAPPLE_WEB_SEGMENT    = 8020014;

    public static final String PDC_NAMESPACE = "votivegrapple";
    public static final String PDC_KEY       = "hook";
    public static final byte   PDC_VALUE     = 1;

    public static final int PROTOCOL_VERSION = 2;

    private Constants() {}

    /**
     * The byte sets in C2S and S2C both reuse 0x00 to 0x04, so a byte names a message only
     * together with the set it is read against.
     */
    public static final class C2S {
        public static final byte HELLO        = 0x00;
        public static final byte GRAPPLE_ON   = 0x01;
        public static final byte GRAPPLE_OFF  = 0x02;
        public static final byte MODE         = 0x03;
        public static final byte GRAPPLE_SYNC = 0x04;

        private C2S() {}
    }

    public static final class S2C {
        public static final byte HELLO_ACK     = 0x00;
        public static final byte CONFIG        = 0x01;
        public static final byte REJECT        = 0x02;
        public static final byte FORCE_OFF     = 0x03;
        public static final byte WEB_ABILITY   = 0x04;
        public static final byte REMOTE_STATE  = 0x05;

        private S2C() {}
    }
}
