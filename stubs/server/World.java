/*
 * Part of the stand-in server (see StandInServer): the world, its areas and the avatars in them.
 */
package server;

import java.io.DataInputStream;
import java.io.IOException;

final class World implements Part {
    public boolean handle(StandInServer server, Client client, byte type, DataInputStream in) throws IOException {
        return false;
    }

    public void left(StandInServer server, Client client) {
    }

    /** [byte n, n x short item code]. */
    static void writeLook(Packet packet, short[] look) throws IOException {
        packet.writeByte(look.length);
        for (int i = 0; i < look.length; i++) {
            packet.writeShort(look[i]);
        }
    }
}
