/*
 * Part of the stand-in server (see StandInServer): the log-in (-30) and the new avatar (-31). An
 * unknown name is registered with its password. The avatar made keeps its gender and look, which
 * the -31 answer and every later log-in send back as the accepted log-in.
 */
package server;

import java.io.DataInputStream;
import java.io.IOException;

final class Account implements Part {
    public boolean handle(StandInServer server, Client client, byte type, DataInputStream in) throws IOException {
        if (type == -31 && client.player != null) {
            Player player = client.player;
            player.rage = in.readByte();
            short[] look = new short[in.readByte()];
            for (int i = 0; i < look.length; i++) {
                look[i] = in.readShort();
            }
            player.look = look;
            StandInServer.log("avatar of " + player.name + ": rage " + player.rage + ", " + look.length + " items");
            client.send(-31, accepted(player).bytes());
            return true;
        }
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
            reply = accepted(player);
        }
        client.send(-30, reply.bytes());
        return true;
    }

    /** The accepted log-in: [0, int id, int session, UTF name, byte rage, look, 0, 0]. */
    static Packet accepted(Player player) throws IOException {
        Packet reply = new Packet();
        reply.writeByte(0);
        reply.writeInt(player.id);
        reply.writeInt(player.id * 7919);
        reply.writeUTF(player.name);
        // rage: 0 until the avatar is made, which sends the player to the avatar maker
        reply.writeByte(player.rage);
        World.writeLook(reply, player.look);
        reply.writeByte(0); // action-menu entries
        reply.writeByte(0); // move-menu entries
        return reply;
    }

    public void left(StandInServer server, Client client) {
    }
}
