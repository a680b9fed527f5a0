package game.Nothing;

import java.io.IOException;

/**
 * Base of every sender and handler. A sender writes one outgoing packet at a time: startMessage
 * opens it with its type, writeByte, putShort, putInt and writeString add the payload (or a
 * sender writes to message.output itself), and sendMessage queues it for the sender thread.
 * Write errors are printed and the packet still goes out.
 */
public abstract class BaseHandler {
    /** The packet being written; null until the first startMessage. */
    PacketBuffer message;

    public final void startMessage(byte type) {
        this.message = new PacketBuffer(type);
    }

    /** Only the low 8 bits are written. */
    public final void writeByte(int value) {
        try {
            this.message.output.writeByte(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Only the low 16 bits are written, high byte first. */
    public final void putShort(int value) {
        try {
            this.message.output.writeShort(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void putInt(int value) {
        try {
            this.message.output.writeInt(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** writeUTF: a two-byte length, then the text. */
    public final void writeString(String value) {
        try {
            this.message.output.writeUTF(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues the packet; the sender thread writes it once the connection is up. The packet is
     * left in message, so the next startMessage must come before further writes.
     */
    public final void sendMessage() {
        Connection.getInstance().sender.pendingMessages.addElement(this.message);
    }
}
