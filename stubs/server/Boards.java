/*
 * Part of the stand-in server (see StandInServer): the two board games played at a table of their
 * lobby (Lobby hands it the moves): the 9x10 board game (choice 5) and caro on 20x20 (choice 1).
 * The clients keep the rules of the board game; this part keeps whose turn it is, and for caro the
 * board, to see five in a row. The wire format (ServerMessageHandler reads it; rt = room, table):
 * C->S 21 [rt, byte from, byte to] a move (caro: column, row), from the player to move only
 *      22 [rt, byte from, byte to, 6, 10, 1, 0] a move that ends the game
 * S->C 21 [rt, int mover, byte from, byte to, int next mover] to both
 *      22 [rt, int mover, byte from, byte to] the last move, to both; then 52 [rt, int id, int
 *      money change, UTF] for each player paid out (the winner takes both stakes, a draw gives each
 *      stake back) and 37 [per player: byte result 1 won / 0 draw / -1 lost, int id, int experience
 *      change, int money change over the game] to both.
 * The end packet counts as the mover's win (this stand-in does not know the board game's draws);
 * caro is won by five in a row the server sees, and a full board or an end without five is a draw.
 */
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

final class Boards {
    /** Table -> its game: [0] the round it belongs to, [1] the id of the player to move. */
    private static final Hashtable games = new Hashtable();
    /** Table -> the caro board, [column][row]: 0 empty, else the id of the player who took it. */
    private static final Hashtable caro = new Hashtable();

    private Boards() {
    }

    /** Takes 21 and 22 from a player at a playing table of the board game or caro. */
    static synchronized boolean take(int game, Lobby.Table table, Client client, byte type, DataInputStream in) throws IOException {
        if (table == null || !table.playing || type != 21 && type != 22) {
            return false;
        }
        in.readShort(); // room and table: the lobby knows where the client sits
        byte from = in.readByte();
        byte to = in.readByte();
        int[] turn = (int[]) games.get(table);
        if (turn == null || turn[0] != table.round) {
            turn = new int[] {table.round, table.owner}; // the owner starts and moves first
            games.put(table, turn);
            caro.put(table, new int[20][20]);
        }
        int mover = client.player.id;
        int other = table.seats[0] == client ? 1 : 0;
        if (turn[1] != mover || table.seats[other] == null) {
            StandInServer.log("refused a move from " + client.player.name + ": not their turn, or alone at the table");
            return true;
        }
        int result = type == 22 ? 1 : -2; // -2: the game goes on
        if (game == 1) {
            int[][] board = (int[][]) caro.get(table);
            if (from < 0 || from >= 20 || to < 0 || to >= 20 || board[from][to] != 0) {
                StandInServer.log("refused an occupied or outside cell from " + client.player.name);
                return true;
            }
            board[from][to] = mover;
            int moves = 0;
            for (int i = 0; i < 400; i++) {
                moves += board[i / 20][i % 20] != 0 ? 1 : 0;
            }
            result = five(board, from, to) ? 1 : type == 22 || moves == 400 ? 0 : -2;
        }
        Packet packet = new Packet();
        packet.writeByte(table.room);
        packet.writeByte(table.id);
        packet.writeInt(mover);
        packet.writeByte(from);
        packet.writeByte(to);
        turn[1] = table.seats[other].player.id;
        if (result == -2) {
            packet.writeInt(turn[1]);
            table.sendAll(21, packet, null);
            return true;
        }
        table.sendAll(22, packet, null);
        end(table, client, table.seats[other], result);
        return true;
    }

    /** Pays out (52), tells both the results (37) and frees the table for the next game. */
    private static void end(Lobby.Table table, Client mover, Client other, int result) throws IOException {
        StandInServer.log("game over at table " + table.room + "/" + table.id + ": " + mover.player.name + (result == 1 ? " won" : " drew"));
        games.remove(table);
        caro.remove(table);
        table.playing = false;
        Packet results = new Packet();
        Client[] players = {mover, other};
        for (int i = 0; i < 2; i++) {
            int outcome = i == 0 ? result : -result;
            // The pot of both stakes goes to the winner; a draw gives each stake back.
            int paid = outcome == 1 ? 2 * table.stake() : outcome == 0 ? table.stake() : 0;
            Player player = players[i].player;
            if (paid > 0) {
                player.data.put("money", new Integer(Lobby.money(player) + paid));
                Packet money = new Packet();
                money.writeByte(table.room);
                money.writeByte(table.id);
                money.writeInt(player.id);
                money.writeInt(paid);
                money.writeUTF("+" + paid);
                table.sendAll(52, money, null);
            }
            results.writeByte(outcome);
            results.writeInt(player.id);
            results.writeInt(outcome == 1 ? table.stake() / 10 : outcome == 0 ? table.stake() / 20 : 0);
            results.writeInt(paid - table.stake());
        }
        table.sendAll(37, results, null);
    }

    /** Five or more of the same player's cells through (x, y) in a row, a column or a diagonal. */
    private static boolean five(int[][] board, int x, int y) {
        int[][] ways = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};
        for (int w = 0; w < 4; w++) {
            int count = 1;
            for (int side = -1; side <= 1; side += 2) {
                int cx = x + ways[w][0] * side;
                int cy = y + ways[w][1] * side;
                while (cx >= 0 && cx < 20 && cy >= 0 && cy < 20 && board[cx][cy] == board[x][y]) {
                    count++;
                    cx += ways[w][0] * side;
                    cy += ways[w][1] * side;
                }
            }
            if (count >= 5) {
                return true;
            }
        }
        return false;
    }
}
