/*
 * Part of the stand-in server (see StandInServer): the log-in (-30). An unknown name is
 * registered with its password.
 */
package server;

import java.io.DataInputStream;
import java.io.IOException;

final class Account implements Part {
    public boolean handle(StandInServer server, Client client, byte type, DataInputStream in) throws IOException {
        if (type != -30) {
            return false;
        }
        String name = in.readUTF();
        String password = in.readUTF();
        Player player = server.account(name, password);
        Packet reply = new Packet();
        if (!player.password.equals(password)) {
            reply.writeByte(1);
            reply.writeUTF("Wrong password for " + name);
        } else {
            StandInServer.log("logged in " + name);
            client.player = player;
            reply.writeByte(0);
            reply.writeInt(player.id);
            reply.writeInt(player.id * 7919);
            reply.writeUTF(player.name);
            // rage: 0 until the avatar is made, which sends the player to the avatar maker
            reply.writeByte(player.look.length > 0 ? 1 : 0);
            World.writeLook(reply, player.look);
            reply.writeByte(0); // action-menu entries
            reply.writeByte(0); // move-menu entries
        }
        client.send(-30, reply.bytes());
        return true;
    }

    public void left(StandInServer server, Client client) {
    }
}
