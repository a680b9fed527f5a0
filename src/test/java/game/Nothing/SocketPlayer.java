package game.Nothing;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

/**
 * A second player in a test: a plain socket to the stand-in server that writes frames as the game
 * does and reads the frames the server sends it.
 */
final class SocketPlayer {
    final DataOutputStream out;
    final DataInputStream in;
    final int id;

    /** Logs in, makes an avatar (gender 1, five catalogue items) and enters the square (level 0). */
    SocketPlayer(String name, String password) throws Exception {
        Socket socket = new Socket("127.0.0.1", 7000);
        out = new DataOutputStream(socket.getOutputStream());
        in = new DataInputStream(socket.getInputStream());
        send(-30, new Object[] {name, password});
        DataInputStream login = read(-30);
        login.readByte();
        id = login.readInt();
        send(-31, new Object[] {new Byte((byte) 1), new Byte((byte) 5), new Short((short) 10), new Short((short) 20),
            new Short((short) 30), new Short((short) 40), new Short((short) 4)});
        read(-31);
        send(-42, new Object[] {new Byte((byte) 9)});
    }

    /** One frame; Strings go as UTF, Shorts, Integers and Bytes as themselves. */
    void send(int type, Object[] values) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream payload = new DataOutputStream(bytes);
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof String) {
                payload.writeUTF((String) values[i]);
            } else if (values[i] instanceof Short) {
                payload.writeShort(((Short) values[i]).shortValue());
            } else if (values[i] instanceof Integer) {
                payload.writeInt(((Integer) values[i]).intValue());
            } else {
                payload.writeByte(((Byte) values[i]).byteValue());
            }
        }
        out.writeByte(type);
        out.writeShort(bytes.size());
        out.write(bytes.toByteArray());
        out.flush();
    }

    /** The payload of the next frame of that type; frames of other types are skipped. */
    DataInputStream read(int type) throws Exception {
        while (true) {
            byte got = in.readByte();
            byte[] payload = new byte[in.readUnsignedShort()];
            in.readFully(payload);
            if (got == type) {
                return new DataInputStream(new ByteArrayInputStream(payload));
            }
        }
    }
}
