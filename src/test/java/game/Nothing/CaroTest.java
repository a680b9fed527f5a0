package game.Nothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

import server.StandInServer;

public class CaroTest {
    private SocketPlayer bob;

    /**
     * Jobs 34 and 35: ann (the game) owns a caro table behind the lobby door of area 1 and bob (a
     * plain socket) sits with her; ann places stones by keys and taps, her presses out of turn
     * and on bob's stone are refused, and her fifth stone in a column wins: both get the results.
     */
    @Test(timeout = 180000)
    public void fiveInARowWins() throws Exception {
        StandInServer server = Emulator.startServer();
        Emulator.start();
        Emulator.enterWorld("ann", "ab");
        int ann = Emulator.playerId();
        bob = Tables.sitDown(1, 12, 1);
        Emulator.waitForScreen("GomokuScreen");
        // ann's first stone on the cursor's start (9, 9): fire chooses the cell, fire again sends it.
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.FIRE);
        DataInputStream move = bob.read(21);
        move.readShort();
        assertEquals(ann, move.readInt());
        assertEquals(9, move.readByte());
        assertEquals(9, move.readByte());
        assertEquals(bob.id, move.readInt());
        // Out of turn her presses send nothing; then bob takes that very cell, which she may not.
        Emulator.press(-4);
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.FIRE);
        bobPlays(10, 9);
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.FIRE);
        // The next stones go down the column at 9: by keys, by taps, by keys.
        Emulator.press(-3);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.FIRE);
        move = bob.read(21);
        move.skipBytes(6);
        assertEquals(9, move.readByte()); // (9, 10), not the refused (10, 9)
        assertEquals(10, move.readByte());
        bobPlays(0, 0);
        tapCell(9, 11);
        bob.read(21);
        bobPlays(0, 1);
        tapCell(9, 12);
        bob.read(21);
        bobPlays(0, 2);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.FIRE);
        DataInputStream results = bob.read(37);
        assertEquals(1, results.readByte());
        assertEquals(ann, results.readInt());
        for (int i = 0; i < 100 && Emulator.get("main.Director", "popup") == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(Emulator.get("main.Director", "popup"));
        Field lines = Emulator.type("TextPopup").getDeclaredField("lines");
        lines.setAccessible(true);
        Vector shown = (Vector) lines.get(Emulator.get("main.Director", "popup"));
        assertEquals("ann: won", shown.elementAt(0));
        assertEquals("Experience: +10%   Money: +100$.", shown.elementAt(1));
        assertEquals("bob: lost", shown.elementAt(2));
        server.close();
    }

    /** bob places a stone and waits until ann's board shows it. */
    private void bobPlays(int x, int y) throws Exception {
        bob.send(21, new Object[] {new Short((short) 0x101), new Byte((byte) x), new Byte((byte) y)});
        bob.read(21);
        byte[][] board = (byte[][]) Emulator.get("GomokuScreen", "board");
        for (int i = 0; i < 100 && board[x][y] == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(2, board[x][y]);
    }

    /** Taps the cell twice: choose, then send. */
    private static void tapCell(int x, int y) throws Exception {
        Object screen = Emulator.screen();
        int[] at = new int[3];
        String[] names = {"originX", "originY", "cellSize"};
        for (int i = 0; i < 3; i++) {
            Field field = screen.getClass().getDeclaredField(names[i]);
            field.setAccessible(true);
            at[i] = field.getInt(screen);
        }
        Emulator.tap(at[0] + x * at[2] + at[2] / 2, at[1] + y * at[2] + at[2] / 2);
        Emulator.tap(at[0] + x * at[2] + at[2] / 2, at[1] + y * at[2] + at[2] / 2);
    }
}
