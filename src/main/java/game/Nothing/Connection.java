package game.Nothing;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.StreamConnection;

/**
 * The socket link to the game server. A frame is [type byte][length, two bytes, high first]
 * [payload] both ways. After the server's -27 key packet (read by PacketReader) every byte in
 * both directions is XORed with the key, one key byte after another; before it everything is
 * plain. PacketReader reads on one thread and MessageSenderThread writes on another.
 */
public final class Connection {
    static Connection instance;

    /** Set when a connect attempt was given up after the timeout. */
    public static boolean timedOut;

    StreamConnection socket;
    DataInputStream input;
    DataOutputStream output;
    boolean encrypted;
    byte[] cipherKey;
    /** Position in cipherKey of the next byte read and of the next byte written. */
    private int readIndex;
    private int writeIndex;
    int receivedBytes;
    int sentBytes;
    /** Bytes moved both ways, as "12.3Kb". */
    String trafficLabel = "";
    PacketDispatcher handler;
    /** A link the player wants; only its loss is reported. */
    boolean active;
    /** Keeps the sender thread going. */
    boolean running;
    boolean connected;
    boolean connecting;
    long connectTime;
    Session session;
    final MessageSenderThread sender;

    Connection() {
        this.sender = new MessageSenderThread(this);
        this.handler = PacketDispatcher.getInstance();
        this.session = Session.getInstance();
    }

    /**
     * The current link. Packets sent before it is connected wait in its queue.
     */
    public static Connection getInstance() {
        if (instance == null) {
            instance = new Connection();
        }
        return instance;
    }

    final boolean isOpen() {
        return this.connected;
    }

    /** Writes one frame and counts it in sentBytes. */
    static void send(Connection connection, PacketBuffer packet) throws IOException {
        byte[] payload = packet.bytesOut.toByteArray();
        if (connection.encrypted) {
            connection.output.writeByte(encrypt(connection, packet.type));
            connection.output.writeByte(encrypt(connection, (byte) (payload.length >> 8)));
            connection.output.writeByte(encrypt(connection, (byte) payload.length));
            for (int i = 0; i < payload.length; i++) {
                payload[i] = encrypt(connection, payload[i]);
            }
        } else {
            connection.output.writeByte(packet.type);
            connection.output.writeShort(payload.length);
        }
        connection.output.write(payload);
        connection.output.flush();
        connection.sentBytes += payload.length + 3;
    }

    static byte decrypt(Connection connection, byte value) {
        byte result = (byte) (value ^ connection.cipherKey[connection.readIndex]);
        connection.readIndex = (connection.readIndex + 1) % connection.cipherKey.length;
        return result;
    }

    private static byte encrypt(Connection connection, byte value) {
        byte result = (byte) (value ^ connection.cipherKey[connection.writeIndex]);
        connection.writeIndex = (connection.writeIndex + 1) % connection.cipherKey.length;
        return result;
    }

    static javax.microedition.io.Connection getSocket(Connection connection) {
        return connection.socket;
    }

    /**
     * Closes the streams and the socket and stops the sender thread. The player is offline
     * afterwards.
     */
    static void cleanup(Connection connection) {
        connection.running = false;
        connection.connected = false;
        connection.connecting = false;
        try {
            if (connection.input != null) {
                connection.input.close();
            }
            if (connection.output != null) {
                connection.output.close();
            }
            if (connection.socket != null) {
                connection.socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        connection.input = null;
        connection.output = null;
        connection.socket = null;
        connection.session.online = false;
    }
}
