/*
 * Part of the stand-in server (see StandInServer): the game lobby. It keeps rooms of tables, each
 * with seats, an owner, a stake, a password and ready flags, and answers from them. The wire
 * format is the one GameMessageHandler (client) reads; what the code leaves open is written down
 * there, in its class comment. Each area's lobby door (-56 from cell 71) leads to the lobby of one
 * game; a client is in the lobby from its -56 on, until it asks for the city again (-42); only
 * then does this part take the lobby's types.
 */
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

final class Lobby implements Part {
    /**
     * The game of this lobby (the choice of 61: 1 caro, 3 the 13-card game, 5 the board game, 7 the
     * 9-card game), and the area whose lobby door (cell 71) leads to it: each area has its own.
     */
    final int game;
    final int area;
    /** Seats at a table: the card games (3, 7) seat four, as their clients' maxPlayers says. */
    final int SEATS;
    static final int ROOMS = 4;
    static final int TABLES = 8;
    /** Turn length sent with the start, in seconds. */
    static final int TURN = 30;

    final Table[] tables = new Table[ROOMS * TABLES];
    /** Client -> its Table (null value: in the lobby, at no table); absent: not in the lobby. */
    final Hashtable at = new Hashtable();
    private final Table none = new Table(0, 0);

    Lobby(int game, int area) {
        this.game = game;
        this.area = area;
        this.SEATS = game == 3 || game == 7 ? 4 : 2;
        for (int i = 0; i < tables.length; i++) {
            tables[i] = new Table(i / TABLES + 1, i % TABLES + 1);
        }
    }

    final class Table {
        final int room;
        final int id;
        final Client[] seats = new Client[SEATS];
        final boolean[] ready = new boolean[SEATS];
        int owner = -1;
        String password = "";
        boolean playing;
        int round = 1;

        Table(int room, int id) {
            this.room = room;
            this.id = id;
        }

        /** Rooms 1-2 play for 100, rooms 3-4 for 500. */
        int stake() {
            return room <= 2 ? 100 : 500;
        }

        int seated() {
            int n = 0;
            for (int i = 0; i < SEATS; i++) {
                n += seats[i] != null ? 1 : 0;
            }
            return n;
        }

        int seatOf(int playerId) {
            for (int i = 0; i < SEATS; i++) {
                if (seats[i] != null && seats[i].player.id == playerId) {
                    return i;
                }
            }
            return -1;
        }

        /** 8 [rt, int owner, int round, per seat: int id (-1: empty), the seat, bool ready, short icon]. */
        Packet state() throws IOException {
            Packet packet = new Packet();
            writePlace(packet, this);
            packet.writeInt(owner);
            packet.writeInt(round);
            for (int i = 0; i < SEATS; i++) {
                if (seats[i] == null) {
                    packet.writeInt(-1);
                } else {
                    writeSeat(packet, seats[i].player);
                    packet.writeBoolean(ready[i]);
                    packet.writeShort(-1);
                }
            }
            return packet;
        }

        /**
         * After a game whose end the client shows until the table comes again (the 13-card game):
         * the table is no longer playing, and each seated player gets it anew (8, as on sitting
         * down), which takes the client's table back between games.
         */
        void reopen() {
            synchronized (Lobby.this) {
                playing = false;
                try {
                    sendAll(8, state(), null);
                } catch (IOException e) {
                }
            }
        }

        void sendAll(int type, Packet packet, Client except) {
            for (int i = 0; i < SEATS; i++) {
                if (seats[i] != null && seats[i] != except) {
                    seats[i].post(type, packet);
                }
            }
        }
    }

    public synchronized boolean handle(StandInServer server, Client client, byte type, DataInputStream in) throws IOException {
        if (type == -56) {
            if (client.area != area) {
                return false;
            }
            in.readByte(); // the mode: -1 from the world's lobby cell
            left(server, client);
            World.leave(server, client);
            at.put(client, none);
            Packet choice = new Packet();
            choice.writeByte(game);
            client.send(61, choice.bytes());
            return true;
        }
        if (!at.containsKey(client)) {
            return false;
        }
        if (type == -42) { // back to the city: the world answers it
            left(server, client);
            return false;
        }
        Table table = at.get(client) == none ? null : (Table) at.get(client);
        switch (type) {
            case 6:
                sendRooms(client);
                return true;
            case 7:
                sendTables(client, in.readByte());
                return true;
            case 8: {
                byte room = in.readByte();
                byte id = in.readByte();
                String password = in.readUTF();
                Table wanted = room >= 1 && room <= ROOMS && id >= 1 && id <= TABLES ? tables[(room - 1) * TABLES + id - 1] : null;
                if (table != null || wanted == null || !sit(client, wanted, password)) {
                    StandInServer.log("refused table " + room + "/" + id + " to " + client.player.name);
                    sendTables(client, room); // a refusal leaves the player on the table list
                }
                return true;
            }
            case 28:
            case 56: {
                int room = 0;
                if (type == 56) {
                    in.readShort();
                    room = in.readByte();
                }
                for (int i = 0; i < tables.length && table == null; i++) {
                    Table free = tables[i];
                    if ((room == 0 || free.room == room) && free.password.length() == 0 && sit(client, free, "")) {
                        return true;
                    }
                }
                sendRooms(client);
                return true;
            }
            default:
                break;
        }
        if ((game == 1 || game == 5) && Boards.take(game, table, client, type, in)) {
            return true; // the board games' moves (Boards)
        }
        if (type != 9 && type != 11 && type != 15 && type != 16 && type != 19 && type != 20) {
            return false; // the chosen game's own types
        }
        if (table == null) {
            return true; // a table's type from a player at none
        }
        in.readShort(); // room and table: this part goes by where it seated the client
        int seat = table.seatOf(client.player.id);
        Packet packet = new Packet();
        switch (type) {
            case 9:
                writePlace(packet, table);
                packet.writeInt(client.player.id);
                packet.writeUTF(in.readUTF());
                table.sendAll(9, packet, client); // the sender shows its own line
                return true;
            case 16:
                table.ready[seat] = in.readBoolean();
                packet.writeInt(client.player.id);
                packet.writeBoolean(table.ready[seat]);
                table.sendAll(16, packet, null);
                return true;
            case 15:
                stand(table, seat);
                return true;
            case 11: {
                int kicked = table.seatOf(in.readInt());
                if (table.owner == client.player.id && kicked >= 0 && kicked != seat && !table.playing) {
                    writePlace(packet, table);
                    packet.writeInt(table.seats[kicked].player.id);
                    table.sendAll(11, packet, null);
                    remove(table, kicked);
                }
                return true;
            }
            case 19: {
                int next = table.seatOf(in.readInt());
                if (table.owner == client.player.id && next >= 0) {
                    setOwner(table, table.seats[next].player.id);
                }
                return true;
            }
            default: // 20: the owner starts once every other seated player is ready
                start(table, client);
                return true;
        }
    }

    public synchronized void left(StandInServer server, Client client) {
        Object table = at.get(client);
        if (table instanceof Table && table != none) {
            stand((Table) table, ((Table) table).seatOf(client.player.id));
        }
        at.remove(client);
    }

    /** Seats the client at the table when a seat is free and the password fits; answers 8. */
    private boolean sit(Client client, Table table, String password) throws IOException {
        int seat = -1;
        for (int i = SEATS - 1; i >= 0; i--) {
            seat = table.seats[i] == null ? i : seat;
        }
        if (seat < 0 || table.playing || table.seated() > 0 && !table.password.equals(password)) {
            return false;
        }
        if (table.seated() == 0) {
            table.password = password; // the first player sets the table's password
            table.owner = client.player.id;
        }
        table.seats[seat] = client;
        table.ready[seat] = false;
        at.put(client, table);
        StandInServer.log(client.player.name + " sits at table " + table.room + "/" + table.id + " seat " + seat);
        client.send(8, table.state().bytes());
        Packet joined = new Packet();
        joined.writeByte(seat);
        writeSeat(joined, client.player);
        joined.writeShort(-1);
        table.sendAll(12, joined, client);
        return true;
    }

    /** The player at that seat leaves: the others hear 14, and 19 when the owner was the one. */
    private void stand(Table table, int seat) {
        if (seat < 0) {
            return;
        }
        int id = table.seats[seat].player.id;
        remove(table, seat);
        Packet packet = new Packet();
        try {
            packet.writeInt(id);
            packet.writeInt(table.round);
        } catch (IOException e) {
        }
        table.sendAll(14, packet, null);
        for (int i = 0; i < SEATS && table.owner == id; i++) {
            if (table.seats[i] != null) {
                setOwner(table, table.seats[i].player.id);
            }
        }
    }

    /** Frees the seat and clears the ready marks; an empty table loses its owner and password. */
    private void remove(Table table, int seat) {
        at.put(table.seats[seat], none);
        table.seats[seat] = null;
        for (int i = 0; i < SEATS; i++) {
            table.ready[i] = false;
        }
        if (table.seated() == 0) {
            table.owner = -1;
            table.password = "";
            table.playing = false;
        }
    }

    private void setOwner(Table table, int id) {
        table.owner = id;
        Packet packet = new Packet();
        try {
            writePlace(packet, table);
            packet.writeInt(id);
        } catch (IOException e) {
        }
        table.sendAll(19, packet, null);
    }

    /**
     * The start: each player pays the stake (52), and 20 [room, table, byte turn seconds, int
     * first mover] opens the game (the owner moves first).
     */
    private void start(Table table, Client client) throws IOException {
        int others = 0;
        for (int i = 0; i < SEATS; i++) {
            if (table.seats[i] != null && table.seats[i] != client) {
                others += table.ready[i] ? 1 : 1000;
            }
        }
        if (table.owner != client.player.id || table.playing || others == 0 || others >= 1000) {
            return;
        }
        table.playing = true;
        table.round++;
        for (int i = 0; i < SEATS; i++) {
            table.ready[i] = false;
            if (table.seats[i] != null) {
                Packet money = new Packet();
                writePlace(money, table);
                Player player = table.seats[i].player;
                player.data.put("money", new Integer(money(player) - table.stake()));
                money.writeInt(player.id);
                money.writeInt(-table.stake());
                money.writeUTF("-" + table.stake());
                table.sendAll(52, money, null);
            }
        }
        if (game == 3) {
            Cards13.deal(table, TURN);
            return;
        }
        if (game == 7) {
            Cards9.start(table, client); // the 9-card game deals its own 20
            return;
        }
        Packet packet = new Packet();
        writePlace(packet, table);
        packet.writeByte(TURN);
        packet.writeInt(client.player.id);
        table.sendAll(20, packet, null);
    }

    /** 6: [room, fullness 0 empty / 1 some seated / 2 full, 0, group] per room, by group. */
    private void sendRooms(Client client) throws IOException {
        Packet packet = new Packet();
        for (int room = 1; room <= ROOMS; room++) {
            int seated = 0;
            for (int i = 0; i < TABLES; i++) {
                seated += tables[(room - 1) * TABLES + i].seated();
            }
            packet.writeByte(room);
            packet.writeByte(seated == 0 ? 0 : seated < TABLES * SEATS ? 1 : 2);
            packet.writeByte(0);
            packet.writeByte((room - 1) / 2);
        }
        client.send(6, packet.bytes());
    }

    /**
     * 7: [room] then per table [table, byte seated players (low nibble) and free seats (high
     * nibble), bits (1 locked, 2 playing), int stake].
     */
    private void sendTables(Client client, int room) throws IOException {
        Packet packet = new Packet();
        packet.writeByte(room);
        for (int i = 0; room >= 1 && room <= ROOMS && i < TABLES; i++) {
            Table table = tables[(room - 1) * TABLES + i];
            packet.writeByte(table.id);
            packet.writeByte(table.seated() + 16 * (SEATS - table.seated()));
            packet.writeByte((table.password.length() > 0 ? 1 : 0) + (table.playing ? 2 : 0));
            packet.writeInt(table.stake());
        }
        client.send(7, packet.bytes());
    }

    private static void writePlace(Packet packet, Table table) throws IOException {
        packet.writeByte(table.room);
        packet.writeByte(table.id);
    }

    /** The player's money: 1000 to begin with, less the stakes paid. */
    static int money(Player player) {
        Integer money = (Integer) player.data.get("money");
        return money != null ? money.intValue() : 1000;
    }

    /** [int id, UTF name, int money, look, int experience]. */
    private static void writeSeat(Packet packet, Player player) throws IOException {
        packet.writeInt(player.id);
        packet.writeUTF(player.name);
        packet.writeInt(money(player));
        World.writeLook(packet, player.look);
        packet.writeInt(0);
    }
}
