/*
 * Part of the stand-in server (see StandInServer): the world, its areas and the avatars in them.
 * An area is a level of the game's level archive (a.clazz) with one instance here (area 0). A
 * player enters one from the city map (-42 [byte place]: the eight places send 11, 9 or 10, and all
 * three go to the square, level 0) or
 * through a portal cell (50 [byte level, byte entry, short x, short y]); the answer is 50
 * [byte level, byte area, short x, short y, short n, n x actor] with the players already there,
 * who get 90 [actor] (spawn); the list ends with the area's guide (Social). A walk (54 [short x,
 * short y, byte dir]) goes to the others in the
 * area as 54 [int id, short x, short y, byte dir]; leaving sends them 91 [int id]. Coming back
 * from another screen (-47 [byte 9], the map request) puts the player back in the last area. A
 * pose (57 [short state]) goes to the others as 57 [int id, byte state]. The bus out of an area
 * (-57 [byte 8]) takes the player back to the city map: the answer is the log-in answer (-30).
 * The start position of a level is cell (2, 4); arriving from the city map, the client puts the
 * player at the level's bus stop itself.
 * An actor is [int id, UTF name, short x, short y, byte facing, byte n, n x short item].
 */
package server;

import java.io.DataInputStream;
import java.io.IOException;

final class World implements Part {
    /** Where a player stands on entering a level: the pixel centre of cell (2, 4). */
    static final int START_X = 2 * 24 + 12, START_Y = 4 * 24 + 23;

    public boolean handle(StandInServer server, Client client, byte type, DataInputStream in) throws IOException {
        switch (type) {
            case -42: {
                int place = in.readByte();
                if (place < 9 || place > 11) {
                    return false;
                }
                enter(server, client, 0, START_X, START_Y);
                return true;
            }
            case -47:
                if (in.readByte() != 9) {
                    return false;
                }
                enter(server, client, client.area < 0 ? 0 : client.area, client.x, client.y);
                return true;
            case -57:
                if (in.readByte() != 8) {
                    return false;
                }
                // The bus out of the area: back to the city map, which the log-in answer opens.
                leave(server, client);
                client.send(-30, Account.accepted(client.player).bytes());
                return true;
            case 50: {
                int level = in.readByte();
                in.readByte(); // entry: the cell type of the portal is the level it leads to
                enter(server, client, level, START_X, START_Y);
                return true;
            }
            case 54: {
                client.x = in.readShort();
                client.y = in.readShort();
                client.facing = in.readByte();
                StandInServer.log(client.player.name + " walks to " + client.x + "," + client.y);
                Packet walk = new Packet();
                walk.writeInt(client.player.id);
                walk.writeShort(client.x);
                walk.writeShort(client.y);
                walk.writeByte(client.facing);
                toArea(server, client, 54, walk);
                return true;
            }
            case 57: {
                Packet state = new Packet();
                state.writeInt(client.player.id);
                state.writeByte(in.readShort());
                toArea(server, client, 57, state);
                return true;
            }
            default:
                return false;
        }
    }

    public void left(StandInServer server, Client client) {
        leave(server, client);
    }

    /** Moves the player into the level's area and tells both sides who is there. */
    static void enter(StandInServer server, Client client, int level, int x, int y) throws IOException {
        leave(server, client);
        client.area = level;
        client.x = x;
        client.y = y;
        Packet reply = new Packet();
        reply.writeByte(level);
        reply.writeByte(0);
        reply.writeShort(x);
        reply.writeShort(y);
        java.util.Vector others = inArea(server, client);
        reply.writeShort(others.size() + 1);
        for (int i = 0; i < others.size(); i++) {
            writeActor(reply, (Client) others.elementAt(i));
        }
        Social.writeNpc(reply, client);
        client.send(50, reply.bytes());
        Packet spawn = new Packet();
        writeActor(spawn, client);
        toArea(server, client, 90, spawn);
    }

    /** Takes the player out of the area, telling the others. */
    static void leave(StandInServer server, Client client) {
        if (client.area < 0 || client.player == null) {
            return;
        }
        Packet drop = new Packet();
        try {
            drop.writeInt(client.player.id);
        } catch (IOException e) {
        }
        toArea(server, client, 91, drop);
        client.area = -1;
    }

    /** The other logged-in clients in the client's area. */
    static java.util.Vector inArea(StandInServer server, Client client) {
        java.util.Vector others = new java.util.Vector();
        for (int i = 0; i < server.clients.size(); i++) {
            Client other = (Client) server.clients.elementAt(i);
            if (other != client && other.player != null && other.area == client.area) {
                others.addElement(other);
            }
        }
        return others;
    }

    /** Sends the packet to everyone else in the client's area. */
    static void toArea(StandInServer server, Client client, int type, Packet packet) {
        java.util.Vector others = inArea(server, client);
        for (int i = 0; i < others.size(); i++) {
            ((Client) others.elementAt(i)).post(type, packet);
        }
    }

    static void writeActor(Packet packet, Client client) throws IOException {
        packet.writeInt(client.player.id);
        packet.writeUTF(client.player.name);
        packet.writeShort(client.x);
        packet.writeShort(client.y);
        packet.writeByte(client.facing);
        writeLook(packet, client.player.look);
    }

    /** [byte n, n x short item code]. */
    static void writeLook(Packet packet, short[] look) throws IOException {
        packet.writeByte(look.length);
        for (int i = 0; i < look.length; i++) {
            packet.writeShort(look[i]);
        }
    }
}
