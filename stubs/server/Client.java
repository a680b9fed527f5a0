/*
 * Part of the stand-in server (see StandInServer): one connected game, the player logged in on it
 * and where that player is.
 */
package server;

import java.io.DataOutputStream;
import java.io.IOException;

final class Client {
    final DataOutputStream out;
    final int port;
    /** Null until the log-in is accepted. */
    Player player;
    /** The area the player stands in, -1 while in none. */
    int area = -1;
    int x;
    int y;
    int facing;

    Client(DataOutputStream out, int port) {
        this.out = out;
        this.port = port;
    }

    /** Writes one frame: [type][u16 length][payload]. */
    void send(int type, byte[] payload) throws IOException {
        synchronized (out) {
            out.writeByte(type);
            out.writeShort(payload.length);
            out.write(payload);
            out.flush();
        }
        StandInServer.log("sent " + (byte) type + " (" + payload.length + " bytes) to " + (player != null ? player.name : String.valueOf(port)));
    }

    /** Sends and swallows a write error: a client that went away is dropped by its own thread. */
    void post(int type, Packet packet) {
        try {
            send(type, packet.bytes());
        } catch (IOException e) {
            StandInServer.log("could not send " + type + " to " + port);
        }
    }
}
