/*
 * Part of the stand-in server (see StandInServer): the 9-card game of the lobby behind level 3's
 * door (Lobby(7, 3)). Its rules are those of the client's table, StatsScreen (class comment); the
 * wire format is the one GamePacketHandler reads, written down in its class comment. The lobby
 * hands a started table to start(): this part deals 9 cards to each seated player, keeps the deck,
 * the discard piles and the sets laid down, checks that a move comes from the player on turn at
 * the right step, relays it with the next player, and at the end sends the hands, pays the pot of
 * the stakes to the fewest points, and closes the game. The system property cards9.seed makes the
 * deal repeatable; by default each deal differs.
 */
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

final class Cards9 implements Part {
    /** Client -> the Game it plays in. */
    static final Hashtable games = new Hashtable();
    /** Seconds after the hands (51) until the table is back between games (70). */
    static final int SHOW_HANDS = 4;

    static final class Game {
        final Lobby.Table table;
        final Vector deck = new Vector();
        /** Per seat: hand, discard pile, cards taken from discards, sets laid (byte[] each). */
        final Vector[] hands = new Vector[4];
        final Vector[] piles = new Vector[4];
        final Vector[] taken = new Vector[4];
        final Vector[] sets = new Vector[4];
        /** Per seat: has played its last turn; has laid down this game; has left the game. */
        final boolean[] done = new boolean[4];
        final boolean[] laid = new boolean[4];
        final boolean[] gone = new boolean[4];
        /** The players dealt in, who paid the stake. */
        int players;
        int turn;
        /** The step of the player on turn: 0 take, 1 lay down (last round), 2 discard. */
        int step;
        /** The card just discarded, on offer to the next player, and its pile; -1: none. */
        int offer = -1;
        int offerSeat = -1;
        boolean over;

        Game(Lobby.Table table) {
            this.table = table;
            for (int i = 0; i < 4; i++) {
                hands[i] = new Vector();
                piles[i] = new Vector();
                taken[i] = new Vector();
                sets[i] = new Vector();
            }
        }

        Client at(int seat) {
            return seat < table.seats.length ? table.seats[seat] : null;
        }

        int seatOf(Client client) {
            for (int i = 0; i < table.seats.length; i++) {
                if (table.seats[i] == client) {
                    return i;
                }
            }
            return -1;
        }

        void sendAll(int type, Packet packet) {
            table.sendAll(type, packet, null);
        }

        Packet packet() throws IOException {
            Packet packet = new Packet();
            packet.writeByte(table.room);
            packet.writeByte(table.id);
            return packet;
        }
    }

    /** Called by the lobby for the owner's start, after the stakes: shuffles and deals (20). */
    static void start(Lobby.Table table, Client first) throws IOException {
        Game game = new Game(table);
        Long seed = Long.getLong("cards9.seed");
        Random random = seed != null ? new Random(seed.longValue()) : new Random();
        for (int i = 0; i < 52; i++) {
            game.deck.insertElementAt(new Integer(i), random.nextInt(i + 1));
        }
        for (int seat = 0; seat < game.table.seats.length; seat++) {
            if (game.at(seat) == null) {
                game.done[seat] = true;
                continue;
            }
            games.put(game.at(seat), game);
            game.players++;
            for (int i = 0; i < 9; i++) {
                game.hands[seat].addElement(game.deck.elementAt(game.deck.size() - 1));
                game.deck.removeElementAt(game.deck.size() - 1);
            }
        }
        for (int i = game.table.seats.length; i < 4; i++) {
            game.done[i] = true;
        }
        game.turn = game.seatOf(first);
        StandInServer.log("9-card game at table " + table.room + "/" + table.id + ": " + table.seated() + " players, " + game.deck.size() + " cards in the deck");
        for (int seat = 0; seat < game.table.seats.length; seat++) {
            if (game.at(seat) != null) {
                Packet deal = game.packet();
                deal.writeByte(Lobby.TURN);
                for (int i = 0; i < 9; i++) {
                    deal.writeByte(code(game.hands[seat], i));
                }
                deal.writeInt(first.player.id);
                deal.writeInt(game.deck.size());
                game.at(seat).send(20, deal.bytes());
            }
        }
    }

    public synchronized boolean handle(StandInServer server, Client client, byte type, DataInputStream in) throws IOException {
        Game game = (Game) games.get(client);
        if (game != null && (type == 15 || type == -42 || type == -56)) {
            left(server, client); // leaving the table: the lobby answers it next
            return false;
        }
        if (game == null || type != 21 && type != 49 && type != 64 && type != 65 && type != 67) {
            return false;
        }
        in.readShort(); // room and table
        int seat = game.seatOf(client);
        if (game.over || seat != game.turn) {
            StandInServer.log("9-card: " + client.player.name + " is not on turn; " + type + " dropped");
            return true;
        }
        Vector hand = game.hands[seat];
        Packet packet = game.packet();
        switch (type) {
            case 49: // draw from the deck
                if (game.step != 0) {
                    return true;
                }
                if (game.deck.size() == 0) {
                    end(game); // no card left to draw
                    return true;
                }
                Integer card = (Integer) game.deck.lastElement();
                game.deck.removeElement(card);
                hand.addElement(card);
                game.offer = -1;
                packet.writeInt(client.player.id);
                packet.writeInt(game.deck.size());
                game.sendAll(49, packet);
                Packet drawn = game.packet();
                drawn.writeByte(card.intValue());
                client.send(63, drawn.bytes());
                taken(game, seat);
                return true;
            case 64: { // take the discard on offer into a set with two cards of the hand
                int first = in.readByte();
                int second = in.readByte();
                int wanted = in.readByte();
                if (game.step != 0 || wanted != game.offer || !hand.contains(new Integer(first)) || !hand.contains(new Integer(second))
                        || !isSet(new int[] {first, second, wanted})) {
                    StandInServer.log("9-card: " + client.player.name + " may not take " + wanted);
                    return true;
                }
                game.piles[game.offerSeat].removeElement(new Integer(wanted));
                hand.addElement(new Integer(wanted));
                game.taken[seat].addElement(new Integer(wanted));
                packet.writeInt(client.player.id);
                // The taker's last discard goes to the pile taken from, which keeps its count.
                boolean moved = game.piles[seat].size() > 0;
                packet.writeBoolean(moved);
                if (moved) {
                    Object last = game.piles[seat].lastElement();
                    game.piles[seat].removeElement(last);
                    game.piles[game.offerSeat].addElement(last);
                    packet.writeByte(((Integer) last).intValue());
                }
                packet.writeByte(wanted);
                game.offer = -1;
                game.sendAll(64, packet);
                taken(game, seat);
                return true;
            }
            case 65: // lay down the sets: the groups end with -1
                if (game.step != 1) {
                    return true;
                }
                layDown(game, seat, in, packet);
                return true;
            case 67: { // add cards to the sets of the others; the answer goes to the sender
                while (game.step == 2 && game.laid[seat] && in.available() > 0) {
                    int code = in.readByte();
                    if (hand.contains(new Integer(code)) && attach(game, seat, code)) {
                        hand.removeElement(new Integer(code));
                        Packet added = game.packet();
                        added.writeBoolean(true);
                        added.writeByte(code);
                        client.send(67, added.bytes());
                        return true;
                    }
                }
                packet.writeBoolean(false);
                client.send(67, packet.bytes());
                return true;
            }
            default: { // 21: discard
                int code = in.readByte();
                if (game.step != 2 || !hand.contains(new Integer(code)) || game.taken[seat].contains(new Integer(code))) {
                    StandInServer.log("9-card: " + client.player.name + " may not discard " + code);
                    return true;
                }
                hand.removeElement(new Integer(code));
                game.piles[seat].addElement(new Integer(code));
                game.done[seat] = game.piles[seat].size() >= 4;
                int next = nextSeat(game, seat);
                game.offer = code;
                game.offerSeat = seat;
                game.turn = next;
                game.step = 0;
                for (int i = 0; i < game.table.seats.length; i++) {
                    if (game.at(i) != null) {
                        Packet discard = game.packet();
                        discard.writeInt(client.player.id);
                        discard.writeInt(next < 0 ? -1 : game.at(next).player.id);
                        discard.writeByte(code);
                        discard.writeByte(i == next && canTake(game.hands[i], code) ? 1 : 0);
                        game.at(i).send(21, discard.bytes());
                    }
                }
                if (next < 0) {
                    end(game);
                }
                return true;
            }
        }
    }

    /** After taking a card: in the last round (3 discards on the pile) lay down first. */
    private static void taken(Game game, int seat) {
        game.step = game.piles[seat].size() >= 3 ? 1 : 2;
    }

    /**
     * 65 [rt, int id, bool has sets, bool out, then when it has sets: 4 ints (per seat, the sets
     * laid so far) and the cards of the sets, -1 between two sets].
     */
    private static void layDown(Game game, int seat, DataInputStream in, Packet packet) throws IOException {
        Vector hand = game.hands[seat];
        Vector group = new Vector();
        Vector groups = new Vector();
        while (true) {
            int code = in.available() > 0 ? in.readByte() : -1;
            if (code != -1) {
                group.addElement(new Integer(code));
                continue;
            }
            int[] codes = new int[group.size()];
            boolean held = true;
            for (int i = 0; i < codes.length; i++) {
                codes[i] = ((Integer) group.elementAt(i)).intValue();
                held = held && hand.contains(group.elementAt(i));
            }
            if (codes.length > 0 && held && isSet(codes)) {
                groups.addElement(codes);
                for (int i = 0; i < codes.length; i++) {
                    hand.removeElement(new Integer(codes[i]));
                }
            }
            group.removeAllElements();
            if (in.available() == 0) {
                break;
            }
        }
        for (int i = 0; i < groups.size(); i++) {
            game.sets[seat].addElement(groups.elementAt(i));
        }
        game.laid[seat] = true;
        game.step = 2;
        boolean out = hand.size() == 0;
        packet.writeInt(game.at(seat).player.id);
        packet.writeBoolean(groups.size() > 0);
        packet.writeBoolean(out);
        if (groups.size() > 0) {
            for (int i = 0; i < 4; i++) {
                packet.writeInt(game.sets[i].size());
            }
            for (int i = 0; i < groups.size(); i++) {
                int[] codes = (int[]) groups.elementAt(i);
                for (int k = 0; k < codes.length; k++) {
                    packet.writeByte(codes[k]);
                }
                if (i < groups.size() - 1) {
                    packet.writeByte(-1);
                }
            }
        }
        StandInServer.log("9-card: " + game.at(seat).player.name + " lays down " + groups.size() + " sets");
        game.sendAll(65, packet);
        if (out) {
            end(game);
        }
    }

    /** Puts the card on the first set of another seat that it extends, as the client shows it. */
    private static boolean attach(Game game, int seat, int code) {
        for (int i = 0; i < 4; i++) {
            for (int j = 0; i != seat && j < game.sets[i].size(); j++) {
                int[] set = (int[]) game.sets[i].elementAt(j);
                int[] longer = new int[set.length + 1];
                System.arraycopy(set, 0, longer, 0, set.length);
                longer[set.length] = code;
                if (isSet(longer)) {
                    game.sets[i].setElementAt(longer, j);
                    return true;
                }
            }
        }
        return false;
    }

    /** The next seat after this one that still plays; -1 when none does. */
    private static int nextSeat(Game game, int seat) {
        for (int i = 1; i <= 4; i++) {
            if (!game.done[(seat + i) % 4]) {
                return (seat + i) % 4;
            }
        }
        return -1;
    }

    /**
     * The end: 51 [rt, 4 ints (per seat, the money won), 4 ints (per seat, the points), then per
     * seat the cards left, -1 between two seats]; 52 pays the pot of the stakes to the fewest
     * points (the first such seat) who is still at the table; 68 [rt, byte the table's round]; then, after the
     * hands have been shown a while, 70 [rt, int 0] and the table is between games again.
     */
    private static void end(final Game game) throws IOException {
        game.over = true;
        int[] points = new int[4];
        int winner = -1;
        for (int seat = 0; seat < 4; seat++) {
            for (int k = 0; k < game.hands[seat].size(); k++) {
                points[seat] += value(code(game.hands[seat], k));
            }
            if (game.at(seat) != null && !game.gone[seat] && (winner < 0 || points[seat] < points[winner])) {
                winner = seat;
            }
        }
        int pot = game.table.stake() * game.players;
        Packet hands = game.packet();
        for (int i = 0; i < 4; i++) {
            hands.writeInt(i == winner ? pot : 0);
        }
        for (int i = 0; i < 4; i++) {
            hands.writeInt(points[i]);
        }
        for (int i = 0; i < 4; i++) {
            for (int k = 0; game.at(i) != null && k < game.hands[i].size(); k++) {
                hands.writeByte(code(game.hands[i], k));
            }
            if (i < 3) {
                hands.writeByte(-1);
            }
        }
        game.sendAll(51, hands);
        Player player = game.at(winner).player;
        Integer money = (Integer) player.data.get("money");
        player.data.put("money", new Integer((money != null ? money.intValue() : 1000) + pot));
        Packet paid = game.packet();
        paid.writeInt(player.id);
        paid.writeInt(pot);
        paid.writeUTF("+" + pot);
        game.sendAll(52, paid);
        Packet round = game.packet();
        round.writeByte(game.table.round);
        game.sendAll(68, round);
        StandInServer.log("9-card: " + player.name + " wins " + pot + " with " + points[winner] + " points");
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(SHOW_HANDS * 1000L);
                    Packet over = game.packet();
                    over.writeInt(0);
                    game.sendAll(70, over);
                    game.table.playing = false;
                    for (int i = 0; i < game.table.seats.length; i++) {
                        if (game.at(i) != null && games.get(game.at(i)) == game) {
                            games.remove(game.at(i));
                        }
                    }
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * A player leaves a running game: 69 [rt, int id, 4 ints (per seat, the cards in hand)] to the
     * others. With one player left the game ends; else, when the leaver was on turn, 21 with no card
     * (-1) hands the turn on.
     */
    public synchronized void left(StandInServer server, Client client) {
        Game game = (Game) games.remove(client);
        int seat = game != null ? game.seatOf(client) : -1;
        if (seat < 0 || game.over) {
            return;
        }
        game.gone[seat] = true;
        game.done[seat] = true;
        int active = 0;
        try {
            Packet packet = game.packet();
            packet.writeInt(client.player.id);
            for (int i = 0; i < 4; i++) {
                packet.writeInt(game.hands[i].size());
                active += game.at(i) != null && !game.gone[i] ? 1 : 0;
            }
            game.table.sendAll(69, packet, client);
            StandInServer.log("9-card: " + client.player.name + " leaves the game");
            if (active < 2) {
                end(game);
            } else if (seat == game.turn) {
                game.turn = nextSeat(game, seat);
                game.step = 0;
                game.offer = -1;
                Packet pass = game.packet();
                pass.writeInt(client.player.id);
                pass.writeInt(game.at(game.turn).player.id);
                pass.writeByte(-1);
                game.table.sendAll(21, pass, client);
            }
        } catch (IOException e) {
        }
    }

    /** Whether two cards of the hand make a set with the card. */
    private static boolean canTake(Vector hand, int card) {
        for (int i = 0; i < hand.size(); i++) {
            for (int k = i + 1; k < hand.size(); k++) {
                if (isSet(new int[] {code(hand, i), code(hand, k), card})) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Three or more cards of one rank, or of one suit with running values (StatsScreen.isSet). */
    static boolean isSet(int[] codes) {
        boolean sameRank = true;
        boolean sameSuit = true;
        boolean[] values = new boolean[15];
        for (int i = 0; i < codes.length; i++) {
            sameRank = sameRank && codes[i] / 4 == codes[0] / 4;
            sameSuit = sameSuit && codes[i] % 4 == codes[0] % 4;
            values[value(codes[i])] = true;
        }
        if (codes.length < 3 || sameRank) {
            return codes.length >= 3;
        }
        int low = 1;
        while (!values[low]) {
            low++;
        }
        for (int i = low; i < low + codes.length; i++) {
            sameSuit = sameSuit && values[i];
        }
        return sameSuit;
    }

    /** Card codes are 0..51, rank code / 4 from the three up; ace 1 to king 13. */
    static int value(int code) {
        int rank = code / 4;
        return rank <= 10 ? rank + 3 : rank - 10;
    }

    private static int code(Vector cards, int i) {
        return ((Integer) cards.elementAt(i)).intValue();
    }
}
