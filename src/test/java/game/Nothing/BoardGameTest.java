package game.Nothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

import server.StandInServer;

public class BoardGameTest {
    /**
     * Jobs 33 and 35: ann (the game) owns a table of the square's lobby and bob (a plain socket)
     * sits with her; ann starts the 9x10 board game and moves a soldier by keys; out of turn her
     * keys move nothing; bob's move shows on her board; her illegal move is refused and not sent,
     * her next move, by taps, is; bob's end packet ends the game and ann sees the results. In a
     * second game bob's reply lands while ann's move slides, and her next move goes out.
     */
    @Test(timeout = 180000)
    public void aBoardGameAtATable() throws Exception {
        StandInServer server = Emulator.startServer();
        Emulator.start();
        Emulator.enterWorld("ann", "ab");
        int ann = Emulator.playerId();
        SocketPlayer bob = Tables.sitDown(0, 10, 5);
        Object board = Emulator.get("GameScreen", "board");
        assertEquals(Boolean.FALSE, Emulator.get("BoardView", "flipped")); // ann moves first, from the bottom
        // The soldier on the left, 3 rows up from the cursor's start, goes one row forward.
        Emulator.press(Emulator.UP);
        Emulator.press(Emulator.UP);
        Emulator.press(Emulator.UP);
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.UP);
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.SOFT_RIGHT); // sends the move
        DataInputStream move = bob.read(21);
        move.readShort();
        assertEquals(ann, move.readInt());
        assertEquals(3 + 9 * 16, move.readByte() & 255);
        assertEquals(3 + 8 * 16, move.readByte() & 255);
        assertEquals(bob.id, move.readInt());
        byte[] before = (byte[]) tiles(board).clone();
        Emulator.press(Emulator.FIRE); // bob's turn: ann's soldier does not move again
        Emulator.press(Emulator.UP);
        Emulator.press(Emulator.FIRE);
        assertTrue(java.util.Arrays.equals(before, tiles(board)));
        // bob's soldier on the same file steps forward (tiles as ann's board keeps them).
        bob.send(21, new Object[] {new Short((short) 0x101), new Byte((byte) 99), new Byte((byte) 115)});
        bob.read(21);
        for (int i = 0; i < 100 && tiles(board)[115] == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(8 * 2 + 1 + 6, tiles(board)[115]); // bob's soldier
        // ann's chariot (bottom left) may not move diagonally: refused, nothing sent.
        for (int i = 0; i < 5; i++) {
            Emulator.press(Emulator.DOWN);
        }
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.UP);
        Emulator.press(-4);
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.SOFT_RIGHT);
        assertEquals(9 + 4, tiles(board)[3 + 12 * 16]);
        // Then a soldier moves by taps (a tap on the target sends the move), which is what bob
        // gets; bob ends the game with his next move.
        tapCell(board, 2, 6);
        tapCell(board, 2, 5);
        move = bob.read(21);
        move.skipBytes(6);
        assertEquals(5 + 9 * 16, move.readByte() & 255);
        bob.send(22, new Object[] {new Short((short) 0x101), new Byte((byte) 115), new Byte((byte) 131),
            new Byte((byte) 6), new Byte((byte) 10), new Byte((byte) 1), new Byte((byte) 0)});
        DataInputStream results = bob.read(37);
        assertEquals(1, results.readByte());
        assertEquals(bob.id, results.readInt());
        Field lines = Emulator.type("TextPopup").getDeclaredField("lines");
        lines.setAccessible(true);
        for (int i = 0; i < 100 && Emulator.get("main.Director", "popup") == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(Emulator.get("main.Director", "popup"));
        Vector shown = (Vector) lines.get(Emulator.get("main.Director", "popup"));
        assertEquals("bob: won", shown.elementAt(0));
        assertEquals("ann: lost", shown.elementAt(2));
        assertEquals("Experience: +0%   Money: -100$.", shown.elementAt(3));
        // A second game, from a set position: bob's reply comes in while ann's move still slides;
        // it slides in turn, and then ann moves again.
        Emulator.press(Emulator.FIRE); // closes the prompt, then the results
        Emulator.press(Emulator.FIRE);
        bob.send(16, new Object[] {new Short((short) 0x101), new Byte((byte) 1)});
        Thread.sleep(1000);
        Emulator.press(Emulator.SOFT_RIGHT); // ann starts
        bob.read(20);
        for (int i = 0; i < 100 && Emulator.get("GameScreen", "board") == board; i++) {
            Thread.sleep(50);
        }
        board = Emulator.get("GameScreen", "board");
        byte[] tiles = tiles(board);
        java.util.Arrays.fill(tiles, (byte) 0);
        tiles[7 + 12 * 16] = 9; // ann's general, and her chariot under the cursor
        tiles[3 + 12 * 16] = 13;
        tiles[8 + 4 * 16] = 17; // bob's general and chariot
        tiles[11 + 8 * 16] = 21;
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.DOWN); // to the top row: a long slide
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.SOFT_RIGHT);
        bob.read(21);
        bob.send(21, new Object[] {new Short((short) 0x101), new Byte((byte) (11 + 8 * 16)), new Byte((byte) (11 + 12 * 16))});
        bob.read(21);
        Thread.sleep(3000);
        tapCell(board, 4, 9); // ann's general steps out of the check
        tapCell(board, 4, 8);
        assertEquals(9, tiles[7 + 11 * 16]);
        move = bob.read(21);
        move.skipBytes(6);
        assertEquals(7 + 12 * 16, move.readByte() & 255);
        server.close();
    }

    /** Taps the cell at column x, row y of ann's view of the board. */
    private static void tapCell(Object board, int x, int y) throws Exception {
        int[] at = new int[3];
        String[] names = {"originX", "originY", "cellSize"};
        for (int i = 0; i < 3; i++) {
            Field field = board.getClass().getDeclaredField(names[i]);
            field.setAccessible(true);
            at[i] = field.getInt(board);
        }
        Emulator.tap(at[0] + x * at[2] + at[2] / 2, at[1] + y * at[2] + at[2] / 2 + 7);
    }

    /** The tiles of the position ann's board keeps (TileGrid.states). */
    private static byte[] tiles(Object board) throws Exception {
        Field state = board.getClass().getDeclaredField("state");
        state.setAccessible(true);
        return (byte[]) Emulator.type("TileGrid").getField("states").get(state.get(board));
    }
}
