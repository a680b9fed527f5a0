/*
 * Part of the stand-in server (see StandInServer): what avatars do to each other, the guide of
 * each area (an NPC) and the players' profiles.
 * Avatars: a fight request (-25 [int target]) goes to the target as 92 [byte 0, int from]; the
 * target accepts (-68 [byte 1, int from]) or refuses (-19 [int from, bool false]). The requester
 * first gets 92 [byte 2, int target], which only ends its wait, then both sides get the result
 * -20 [int actor, int target, byte result, UTF message, int tick]: 0 a fight, which gives both
 * 20 points of experience (tier; 100 make a level, stage), or -1 with a message for a refusal or a
 * target that is not in the area. An interaction that needs no answer (-20 [int target, byte
 * code]) goes to both and the area as that result; a stun the player already showed (59 [int
 * target, short 100]) goes to the others in the area. A trade request (-21 [int target]) is an
 * invitation, which Chat passes on; -19 is this part's only while a fight request is open.
 * Guides: each area has one, id 2000000001 + level, standing at cell (12, 6); World sends it with
 * the area's actors. Its menu (-54 [int id]) is 95 [int id, int level, UTF title, byte n, n x UTF
 * choice]; a choice (-77 [int id, byte level, byte choice]) is answered with rich text (113
 * [UTF caption, UTF body, byte 0]): who is here; the areas as icons (96, each area's offset its
 * level), whose pick (-52 [int level, int id]) tells who is there; or a menu (114 [int id, byte
 * level, byte n, n x UTF, byte 0]), whose pick (-72 [int id, byte level, int index]) tells the
 * player's record.
 * Profiles: -53 [int id] is answered with 94 [int id, byte kind, rank, slot, count, stage, tier,
 * lock], the stats kept for that player.
 */
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

final class Social implements Part {
    static final int NPC = 2000000001;
    static final int TICK = 40;
    private static final String[] CHOICES = {"Who is here?", "Places", "My record"};
    private static final String[] RECORD = {"Fights", "Level"};

    public boolean handle(StandInServer server, Client client, byte type, DataInputStream in) throws IOException {
        in.mark(1 << 16);
        if (client.player != null && take(server, client, type, in)) {
            return true;
        }
        in.reset(); // not this part's: the next part reads it from the start
        return false;
    }

    private boolean take(StandInServer server, Client client, byte type, DataInputStream in) throws IOException {
        switch (type) {
            case -25: {
                Client other = near(server, client, in.readInt());
                if (other == null) {
                    refuse(client, client.player.id, "Nobody to fight here.", null);
                    return true;
                }
                other.player.data.put("fight", new Integer(client.player.id));
                StandInServer.log(client.player.name + " asks " + other.player.name + " to fight");
                other.post(92, command(0, client.player.id));
                return true;
            }
            case -68:
            case -19: {
                boolean accepted = type == -68 ? in.readByte() == 1 : false;
                int from = in.readInt();
                if (type == -19) {
                    accepted = in.readBoolean();
                }
                if (!new Integer(from).equals(client.player.data.get("fight"))) {
                    return false;
                }
                client.player.data.remove("fight");
                Client requester = near(server, client, from);
                StandInServer.log(client.player.name + (accepted ? " accepts " : " refuses ") + from);
                if (requester == null) {
                    refuse(client, from, "They have gone.", null);
                } else if (!accepted) {
                    refuse(requester, client.player.id, client.player.name + " refused.", client);
                } else {
                    requester.post(92, command(2, client.player.id));
                    result(server, requester, client.player.id, 0);
                    gain(requester.player);
                    gain(client.player);
                }
                return true;
            }
            case -20: {
                int target = in.readInt();
                result(server, client, target, in.readByte());
                return true;
            }
            case 59: {
                int target = in.readInt();
                if (in.readShort() != 100) {
                    return false;
                }
                World.toArea(server, client, -20, result(client.player.id, target, 100, "", -1));
                return true;
            }
            case -53:
                profile(server, client, in.readInt());
                return true;
            case -54: {
                int id = in.readInt();
                if (id != NPC + client.area) {
                    return false;
                }
                Packet menu = new Packet();
                menu.writeInt(id);
                menu.writeInt(client.area);
                menu.writeUTF("Guide");
                strings(menu, CHOICES);
                client.post(95, menu);
                return true;
            }
            case -77:
                return choose(server, client, in.readInt(), in.readByte(), in.readByte());
            case -52: {
                int level = in.readInt();
                if (in.readInt() != NPC + client.area) {
                    return false;
                }
                text(client, "Area " + level, names(server, level));
                return true;
            }
            case -72: {
                if (in.readInt() != NPC + client.area) {
                    return false;
                }
                in.readByte();
                byte[] stats = stats(client.player);
                int index = in.readInt();
                text(client, RECORD[index], index == 0 ? "ę2Won: " + client.player.data.get("fights")
                        : "ę2Level " + stats[4] + ", " + stats[5] + "% on the way");
                return true;
            }
            default:
                return false;
        }
    }

    public void left(StandInServer server, Client client) {
    }

    /** The guide of the client's area, as World writes actors. */
    static void writeNpc(Packet packet, Client client) throws IOException {
        packet.writeInt(NPC + client.area);
        packet.writeUTF("Guide");
        packet.writeShort(12 * 24 + 12);
        packet.writeShort(6 * 24 + 23);
        packet.writeByte(0);
        packet.writeByte(0);
    }

    private static boolean choose(StandInServer server, Client client, int id, int level, int choice) throws IOException {
        if (id != NPC + client.area) {
            return false;
        }
        StandInServer.log(client.player.name + " picks " + choice + " of the guide of area " + level);
        if (choice == 0) {
            text(client, CHOICES[0], names(server, client.area));
        } else if (choice == 1) {
            Packet entries = new Packet();
            entries.writeByte(4);
            for (int i = 0; i < 4; i++) {
                entries.writeUTF("Area " + i);
                entries.writeShort(0);
                entries.writeInt(i);
            }
            client.post(96, entries);
        } else {
            Packet menu = new Packet();
            menu.writeInt(id);
            menu.writeByte(level);
            strings(menu, RECORD);
            menu.writeByte(0);
            client.post(114, menu);
        }
        return true;
    }

    /** The names of the players in that area, one a line, centred (rich text "ę2"). */
    private static String names(StandInServer server, int area) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < server.clients.size(); i++) {
            Client other = (Client) server.clients.elementAt(i);
            if (other.player != null && other.area == area) {
                text.append("ę2").append(other.player.name).append('\n');
            }
        }
        return text.length() > 0 ? text.toString() : "ę2Nobody";
    }

    private static void text(Client client, String caption, String body) throws IOException {
        Packet panel = new Packet();
        panel.writeUTF(caption);
        panel.writeUTF(body);
        panel.writeByte(0);
        client.post(113, panel);
    }

    private static void profile(StandInServer server, Client client, int id) throws IOException {
        Client other = server.client(id);
        if (other == null) {
            return;
        }
        byte[] stats = stats(other.player);
        Packet packet = new Packet();
        packet.writeInt(id);
        packet.write(stats);
        client.post(94, packet);
    }

    /** kind, rank, slot, count, stage (level), tier (experience), lock. */
    private static byte[] stats(Player player) {
        byte[] stats = (byte[]) player.data.get("stats");
        if (stats == null) {
            stats = new byte[] {50, 50, 50, 50, 1, 0, 50};
            player.data.put("stats", stats);
            player.data.put("fights", new Integer(0));
        }
        return stats;
    }

    private static void gain(Player player) {
        byte[] stats = stats(player);
        stats[5] += 20;
        if (stats[5] >= 100) {
            stats[5] -= 100;
            stats[4]++;
        }
        player.data.put("fights", new Integer(((Integer) player.data.get("fights")).intValue() + 1));
    }

    /** The result of the client's action on the target, to both and the others in the area. */
    private static void result(StandInServer server, Client client, int target, int code) {
        Packet packet = result(client.player.id, target, code, "", TICK);
        StandInServer.log(client.player.name + " and " + target + ": " + code);
        client.post(-20, packet);
        World.toArea(server, client, -20, packet);
    }

    private static Packet result(int actor, int target, int code, String message, int tick) {
        Packet packet = new Packet();
        try {
            packet.writeInt(actor);
            packet.writeInt(target);
            packet.writeByte(code);
            packet.writeUTF(message);
            packet.writeInt(tick);
        } catch (IOException e) {
        }
        return packet;
    }

    /** A refusal to the requester (its wait ends first) and, if given, to the one who refused. */
    private static void refuse(Client requester, int target, String message, Client refuser) {
        requester.post(92, command(2, target));
        requester.post(-20, result(requester.player.id, target, -1, message, 0));
        if (refuser != null) {
            refuser.post(-20, result(requester.player.id, target, -1, "You refused " + requester.player.name + ".", 0));
        }
    }

    private static Packet command(int mode, int id) {
        Packet packet = new Packet();
        try {
            packet.writeByte(mode);
            packet.writeInt(id);
        } catch (IOException e) {
        }
        return packet;
    }

    /** That player's client when it stands in the same area, else null. */
    private static Client near(StandInServer server, Client client, int id) {
        Client other = server.client(id);
        return other != null && other != client && other.area == client.area && client.area >= 0 ? other : null;
    }

    private static void strings(Packet packet, String[] texts) throws IOException {
        packet.writeByte(texts.length);
        for (int i = 0; i < texts.length; i++) {
            packet.writeUTF(texts[i]);
        }
    }
}
