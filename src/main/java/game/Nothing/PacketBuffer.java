/*
 * Holds one packet's type byte together with a stream either for writing or for reading. The
 * type-only constructor prepares output over bytesOut for composing a packet. The constructor
 * taking data wraps those bytes for reading through dataIn. The no-argument form leaves both
 * streams null, with type 0.
 */
package game.Nothing;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class PacketBuffer {
    public byte type;
    ByteArrayOutputStream bytesOut;
    DataOutputStream output;
    private ByteArrayInputStream bytesIn;
    DataInputStream dataIn;

    public PacketBuffer() {
        this.bytesOut = null;
        this.output = null;
        this.bytesIn = null;
        this.dataIn = null;
    }

    public PacketBuffer(byte type) {
        this.bytesOut = null;
        this.output = null;
        this.bytesIn = null;
        this.dataIn = null;
        this.type = type;
        this.bytesOut = new ByteArrayOutputStream();
        this.output = new DataOutputStream(this.bytesOut);
    }

    public PacketBuffer(byte type, byte[] data) {
        this.bytesOut = null;
        this.output = null;
        this.bytesIn = null;
        this.dataIn = null;
        this.type = type;
        this.bytesIn = new ByteArrayInputStream(data);
        this.dataIn = new DataInputStream(this.bytesIn);
    }
}
