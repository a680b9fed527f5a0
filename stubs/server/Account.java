/*
 * Part of the stand-in server (see StandInServer): the log-in (-30), followed by the map's signs
 * (116) and the player's money (Items.sendMoney), and the new avatar (-31). An unknown name is
 * registered with its password. The avatar made keeps its gender and look, which the -31 answer
 * and every later log-in send back as the accepted log-in. -33 [UTF user, UTF password] registers
 * a free name, or, logged in, binds it with that password to the account; -34 [UTF old, UTF new]
 * changes the password. Both are checked against the stored accounts and answered with a notice
 * (76 [UTF text]).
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
        if (type == -33 || type == -34) {
            client.post(76, notice(type == -33 ? bind(server, client, in.readUTF(), in.readUTF())
                    : changePassword(client, in.readUTF(), in.readUTF())));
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
        if (client.player == player) {
            client.post(116, signs());
            Items.sendMoney(client);
        }
        return true;
    }

    /**
     * The square's signs (116): [byte n, n x (UTF title, UTF caption, int page, UTF url, UTF text,
     * UTF number, byte m, m x (byte x, byte y, byte level + 1))]; a link in the top left corner and
     * a text to send in the top right one.
     */
    private static Packet signs() throws IOException {
        Packet signs = new Packet();
        signs.writeByte(2);
        String[] texts = {"News", "Open the news page?", "http://wap.portal.example/news", "", "",
                "Tell us", "Send us a text?", "", "Hello from the square", "8100"};
        for (int i = 0; i < texts.length; i += 5) {
            signs.writeUTF(texts[i]);
            signs.writeUTF(texts[i + 1]);
            signs.writeInt(-1);
            signs.writeUTF(texts[i + 2]);
            signs.writeUTF(texts[i + 3]);
            signs.writeUTF(texts[i + 4]);
            signs.writeByte(1);
            signs.writeByte(i == 0 ? 1 : 18);
            signs.writeByte(1);
            signs.writeByte(1); // the square, level 0
        }
        return signs;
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
        reply.writeByte(1); // action-menu entries: the top-up services (Services, -60)
        reply.writeUTF("Top up");
        reply.writeInt(Services.TOP_UP);
        reply.writeByte(0); // move-menu entries
        return reply;
    }

    public void left(StandInServer server, Client client) {
    }

    /** Logged in, the name is bound to the account; else a new account is registered under it. */
    private static String bind(StandInServer server, Client client, String name, String password) {
        synchronized (server.players) {
            Player owner = (Player) server.players.get(name);
            if (owner != null && owner != client.player) {
                return "The name " + name + " is taken.";
            }
            if (client.player == null) {
                server.account(name, password);
                return "Registered " + name + ": log in with it.";
            }
            server.players.put(name, client.player);
            client.player.password = password;
        }
        StandInServer.log("bound " + name + " to " + client.player.name);
        return "Account bound: log in as " + name + ".";
    }

    private static String changePassword(Client client, String old, String password) {
        if (client.player == null) {
            return "Log in first.";
        }
        if (!client.player.password.equals(old)) {
            return "Wrong password.";
        }
        client.player.password = password;
        StandInServer.log("new password for " + client.player.name);
        return "Password changed.";
    }

    static Packet notice(String text) throws IOException {
        Packet packet = new Packet();
        packet.writeUTF(text);
        return packet;
    }
}
