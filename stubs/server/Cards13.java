/*
 * Part of the stand-in server (see StandInServer): the rules of the 13-card game (the lobby's game
 * 3), as PacketHandler (client) reads them. When the owner starts (Lobby.start) the deck is
 * shuffled and each seated player gets 20 [rt, byte turn seconds, 13 cards, int first mover]: the
 * holder of card 0, else of the lowest card dealt; the client acknowledges with 53 [rt]. Cards are
 * 0..51 (rank code / 4, suit code % 4). A play 21 [rt, byte n, n cards] from the player on turn
 * goes to the table as 21 [rt, int id, byte n, cards, int next]; a pass 49 [rt] as 49 [rt, int id,
 * int next, bool new round]. Next is the next seat that has not passed in this round; when all the
 * others have passed, a new round opens with the last player who played. Whether a hand is valid
 * and beats the last one the client decides. When a hand is empty, the table gets 51 [rt, int id,
 * byte rank, int money, int 0] for each player (the winner, rank 0, takes the stakes of all; the
 * others rank by the cards they hold) and then 50 [rt]; the client shows the ranks and waits (Chat
 * only) until, SHOW_RESULTS seconds later, the lobby sends each player the table anew (8, as on
 * sitting down), which takes its table back between games (GameMessageHandler's 8 clears the game's
 * flags): the owner may start again. The system property cards13.seed makes the deal repeatable (a
 * test sets it); by default each deal differs.
 */
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

final class Cards13 implements Part {
    /** Client -> its Game, while it plays. */
    static final Hashtable games = new Hashtable();
    /** Seconds after the ranks (51, 50) until the table is back between games (8). */
    static final int SHOW_RESULTS = 4;

    static final class Game {
        final Lobby.Table table;
        final Vector[] hands;
        final boolean[] passed;
        int turn;
        int last = -1;

        Game(Lobby.Table table) {
            this.table = table;
            this.hands = new Vector[table.seats.length];
            this.passed = new boolean[table.seats.length];
        }
    }

    /** Shuffles, deals 13 cards to each seated player and names the first mover. */
    static synchronized void deal(Lobby.Table table, int turnSeconds) throws IOException {
        Game game = new Game(table);
        Long seed = Long.getLong("cards13.seed");
        Random random = seed != null ? new Random(seed.longValue()) : new Random();
        Vector deck = new Vector();
        for (int i = 0; i < 52; i++) {
            deck.insertElementAt(new Byte((byte) i), random.nextInt(deck.size() + 1));
        }
        int lowest = 52;
        for (int i = 0; i < table.seats.length; i++) {
            if (table.seats[i] != null) {
                game.hands[i] = new Vector();
                for (int k = 0; k < 13; k++) {
                    Byte card = (Byte) deck.elementAt(deck.size() - 1);
                    deck.removeElementAt(deck.size() - 1);
                    game.hands[i].addElement(card);
                    if (card.byteValue() < lowest) {
                        lowest = card.byteValue();
                        game.turn = i;
                    }
                }
                games.put(table.seats[i], game);
            }
        }
        StandInServer.log("13 cards dealt at table " + table.room + "/" + table.id + "; " + table.seats[game.turn].player.name + " holds card " + lowest + " and begins");
        for (int i = 0; i < table.seats.length; i++) {
            if (table.seats[i] != null) {
                Packet packet = place(table);
                packet.writeByte(turnSeconds);
                for (int k = 0; k < 13; k++) {
                    packet.writeByte(((Byte) game.hands[i].elementAt(k)).byteValue());
                }
                packet.writeInt(table.seats[game.turn].player.id);
                table.seats[i].post(20, packet);
            }
        }
    }

    public boolean handle(StandInServer server, Client client, byte type, DataInputStream in) throws IOException {
        return play(client, type, in);
    }

    private static synchronized boolean play(Client client, byte type, DataInputStream in) throws IOException {
        Game game = (Game) games.get(client);
        if (game == null || type != 21 && type != 49 && type != 53) {
            return false;
        }
        in.readShort(); // room and table
        Lobby.Table table = game.table;
        int seat = table.seatOf(client.player.id);
        if (type == 53) {
            StandInServer.log(client.player.name + " has the cards");
            return true;
        }
        if (seat != game.turn) {
            StandInServer.log("not " + client.player.name + "'s turn: " + type + " dropped");
            return true;
        }
        Packet packet = place(table);
        packet.writeInt(client.player.id);
        if (type == 21) {
            int n = in.readByte();
            packet.writeByte(n);
            for (int i = 0; i < n; i++) {
                byte card = in.readByte();
                game.hands[seat].removeElement(new Byte(card));
                packet.writeByte(card);
            }
            game.last = seat;
            int next = next(game, seat);
            packet.writeInt(table.seats[next].player.id);
            StandInServer.log(client.player.name + " plays " + n + " cards, " + game.hands[seat].size() + " left");
            table.sendAll(21, packet, null);
            if (game.hands[seat].isEmpty()) {
                end(game, seat);
            } else {
                game.turn = next;
            }
            return true;
        }
        game.passed[seat] = true;
        int next = next(game, seat);
        boolean newRound = next == game.last || game.passed[next];
        if (newRound) {
            for (int i = 0; i < game.passed.length; i++) {
                game.passed[i] = false;
            }
            next = game.last >= 0 ? game.last : next(game, seat);
        }
        game.turn = next;
        packet.writeInt(table.seats[next].player.id);
        packet.writeBoolean(newRound);
        StandInServer.log(client.player.name + " passes" + (newRound ? "; a new round for " : "; next ") + table.seats[next].player.name);
        table.sendAll(49, packet, null);
        return true;
    }

    /** The next seated player after the seat who has not passed, or the seat itself when none. */
    private static int next(Game game, int seat) {
        for (int i = 1; i < game.passed.length; i++) {
            int other = (seat + i) % game.passed.length;
            if (game.table.seats[other] != null && game.hands[other] != null && !game.passed[other]) {
                return other;
            }
        }
        return seat;
    }

    /**
     * The winner takes the stakes: 51 for each player by rank, then 50; after SHOW_RESULTS seconds
     * the table comes again (8) and may start again.
     */
    private static void end(Game game, int winner) throws IOException {
        final Lobby.Table table = game.table;
        int players = 0;
        for (int i = 0; i < table.seats.length; i++) {
            players += game.hands[i] != null ? 1 : 0;
        }
        for (int i = 0; i < table.seats.length; i++) {
            if (game.hands[i] == null || table.seats[i] == null) {
                continue;
            }
            int rank = 0;
            for (int k = 0; k < table.seats.length; k++) {
                if (game.hands[k] != null && k != i && (game.hands[k].size() < game.hands[i].size() || game.hands[k].size() == game.hands[i].size() && k < i)) {
                    rank++;
                }
            }
            int money = i == winner ? players * table.stake() : 0;
            Player player = table.seats[i].player;
            player.data.put("money", new Integer(((Integer) player.data.get("money")).intValue() + money));
            Packet packet = place(table);
            packet.writeInt(player.id);
            packet.writeByte(rank);
            packet.writeInt(money);
            packet.writeInt(0);
            StandInServer.log(player.name + " ranks " + (rank + 1) + " and wins " + money);
            table.sendAll(51, packet, null);
        }
        table.sendAll(50, place(table), null);
        for (int i = 0; i < table.seats.length; i++) {
            if (game.hands[i] != null && table.seats[i] != null) {
                games.remove(table.seats[i]);
            }
        }
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(SHOW_RESULTS * 1000L);
                } catch (InterruptedException e) {
                }
                table.reopen();
            }
        }.start();
    }

    private static Packet place(Lobby.Table table) throws IOException {
        Packet packet = new Packet();
        packet.writeByte(table.room);
        packet.writeByte(table.id);
        return packet;
    }

    public void left(StandInServer server, Client client) {
        synchronized (Cards13.class) {
            games.remove(client);
        }
    }
}
