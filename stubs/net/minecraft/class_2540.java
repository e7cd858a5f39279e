// Stand-in for Minecraft 1.21, not its code: only what the mod calls (see README).
package net.minecraft;

import java.util.Arrays;

/** Stand-in for Minecraft's PacketByteBuf (class_2540): bytes written at one end, read from the other. */
public class class_2540 {
    private byte[] data;
    private int readIndex;
    private int writeIndex;

    public class_2540() {
        this(new byte[0]);
    }

    public class_2540(byte[] data) {
        this.data = data;
        writeIndex = data.length;
    }

    public class_2540 method_52983(byte[] bytes) {
        data = Arrays.copyOf(data, writeIndex + bytes.length);
        System.arraycopy(bytes, 0, data, writeIndex, bytes.length);
        writeIndex += bytes.length;
        return this;
    }

    public int readableBytes() {
        return writeIndex - readIndex;
    }

    public class_2540 method_52979(byte[] into) {
        if (into.length > readableBytes()) throw new IndexOutOfBoundsException("only " + readableBytes() + " bytes left");
        System.arraycopy(data, readIndex, into, 0, into.length);
        readIndex += into.length;
        return this;
    }
}
