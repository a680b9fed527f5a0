/*
 * Part of the stand-in server (see StandInServer): friends. Each player keeps the friends and the
 * requests of the players who asked to be one (Player.data "friends" and "asks", Vectors of
 * Player). The friend list request (-18, no payload) is answered with -18 [UTF title, int LIST,
 * byte 1 (rows are players), byte 0, short n, n x row, byte m, m x (byte option, UTF label)], a
 * row being [byte k, k x short item, int id, short icon -1, UTF name, UTF status]: the friends,
 * online or offline, then the players who asked. An option comes as -61 [int LIST, byte 0, int
 * row, byte option]: ADD is answered with the name prompt -35 [UTF text], ACCEPT and DECLINE
 * answer the request on that row. A name to add comes as -35 [UTF name] and sends that player a
 * request. Each outcome goes to the players it concerns as 99 [bool changed, UTF text]; changed
 * makes their client ask for the list again.
 */
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

final class Friends implements Part {
    static final int LIST = 13;
    static final byte ADD = 1, ACCEPT = 2, DECLINE = 3;

    public boolean handle(StandInServer server, Client client, byte type, DataInputStream in) throws IOException {
        Player me = client.player;
        if (me == null || (type != -18 && type != -35 && type != -61)) {
            return false;
        }
        in.mark(4);
        if (type == -61 && in.readInt() != LIST) {
            // another part's list
            in.reset();
            return false;
        }
        synchronized (server.players) {
            if (type == -18) {
                client.post(-18, list(server, me));
            } else if (type == -35) {
                add(server, client, in.readUTF().trim().toLowerCase());
            } else {
                in.readByte();
                int row = in.readInt();
                byte option = in.readByte();
                if (option == ADD) {
                    Packet prompt = new Packet();
                    prompt.writeUTF("Name of the player to add:");
                    client.post(-35, prompt);
                } else {
                    answer(server, client, row - of(me, "friends").size(), option == ACCEPT);
                }
            }
        }
        return true;
    }

    public void left(StandInServer server, Client client) {
    }

    private static void add(StandInServer server, Client client, String name) {
        Player me = client.player;
        Player other = (Player) server.players.get(name);
        if (other == null || other == me) {
            tell(client, false, "There is no other player called " + name + ".");
        } else if (of(me, "friends").contains(other)) {
            tell(client, false, other.name + " is your friend already.");
        } else {
            if (!of(other, "asks").contains(me)) {
                of(other, "asks").addElement(me);
            }
            StandInServer.log(me.name + " asks " + other.name + " to be a friend");
            tell(client, true, "Asked " + other.name + " to be your friend.");
            tell(server.client(other.id), true, me.name + " asks to be your friend: see your friend list.");
        }
    }

    /** Accepts or declines the request at that index of the requests. */
    private static void answer(StandInServer server, Client client, int index, boolean accept) {
        Player me = client.player;
        Vector asks = of(me, "asks");
        if (index < 0 || index >= asks.size()) {
            tell(client, false, "Pick a player who asked to be your friend.");
            return;
        }
        Player other = (Player) asks.elementAt(index);
        asks.removeElement(other);
        StandInServer.log(me.name + (accept ? " accepts " : " declines ") + other.name);
        if (!accept) {
            tell(client, true, "You declined " + other.name + ".");
            return;
        }
        of(other, "asks").removeElement(me);
        of(me, "friends").addElement(other);
        of(other, "friends").addElement(me);
        tell(client, true, other.name + " is your friend now.");
        tell(server.client(other.id), true, me.name + " is your friend now.");
    }

    private static Packet list(StandInServer server, Player me) throws IOException {
        Vector friends = of(me, "friends");
        Vector asks = of(me, "asks");
        Packet list = new Packet();
        list.writeUTF("Friends");
        list.writeInt(LIST);
        list.writeByte(1);
        list.writeByte(0);
        list.writeShort(friends.size() + asks.size());
        for (int i = 0; i < friends.size() + asks.size(); i++) {
            Player row = (Player) (i < friends.size() ? friends.elementAt(i) : asks.elementAt(i - friends.size()));
            World.writeLook(list, row.look);
            list.writeInt(row.id);
            list.writeShort(-1);
            list.writeUTF(row.name);
            list.writeUTF(i >= friends.size() ? "asks to be your friend" : server.client(row.id) != null ? "online" : "offline");
        }
        list.writeByte(asks.size() > 0 ? 3 : 1);
        list.writeByte(ADD);
        list.writeUTF("Add friend");
        if (asks.size() > 0) {
            list.writeByte(ACCEPT);
            list.writeUTF("Accept");
            list.writeByte(DECLINE);
            list.writeUTF("Decline");
        }
        return list;
    }

    /** The player's Vector under that key, made on first use. */
    private static Vector of(Player player, String key) {
        Vector players = (Vector) player.data.get(key);
        if (players == null) {
            players = new Vector();
            player.data.put(key, players);
        }
        return players;
    }

    /** 99 [bool changed, UTF text] to that client, when it is connected. */
    private static void tell(Client client, boolean changed, String text) {
        if (client == null) {
            return;
        }
        Packet packet = new Packet();
        try {
            packet.writeBoolean(changed);
            packet.writeUTF(text);
        } catch (IOException e) {
            return;
        }
        StandInServer.log("tells " + client.player.name + ": " + text);
        client.post(99, packet);
    }
}
