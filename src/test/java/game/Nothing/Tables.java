package game.Nothing;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The way to a table game in a test: ann (the game) and bob (a plain socket) at one table. */
final class Tables {
    /**
     * ann walks to the lobby door at (x, 1) of the level (from the square, through the portal at
     * its right end) and takes table 1 of room 1; bob, a plain socket, comes to that lobby, sits
     * with her and marks ready, and ann starts the game. Returns bob once the game has started.
     */
    static SocketPlayer sitDown(int level, int x, int game) throws Exception {
        for (int next = 1; next <= level; next++) {
            Emulator.walkTo(19, 3, next);
        }
        Emulator.walkTo(x, 1, -1);
        Emulator.waitForScreen("InventoryScreen");
        Emulator.press(Emulator.FIRE); // room 1
        Emulator.waitForScreen("ItemGridScreen2");
        Emulator.press(Emulator.FIRE); // table 1
        Emulator.waitForScreen("MatchScene");
        SocketPlayer bob = new SocketPlayer("bob", "cd");
        bob.send(50, new Object[] {new Byte((byte) level), new Byte((byte) -1), new Short((short) 0), new Short((short) 0)});
        bob.send(-56, new Object[] {new Byte((byte) -1)});
        assertEquals(game, bob.read(61).readByte());
        bob.send(8, new Object[] {new Byte((byte) 1), new Byte((byte) 1), ""});
        bob.read(8);
        bob.send(16, new Object[] {new Short((short) 0x101), new Byte((byte) 1)});
        bob.read(16);
        Method findPlayer = Emulator.type("MatchScene").getMethod("findPlayer", int.class);
        Field ready = Emulator.type("MapActor").getField("ready");
        for (int i = 0; i < 200; i++) {
            Object seat = findPlayer.invoke(null, new Integer(bob.id));
            if (seat != null && ready.getBoolean(seat)) {
                break;
            }
            Thread.sleep(50);
        }
        Emulator.press(Emulator.SOFT_RIGHT); // ann starts
        bob.read(20);
        Field playing = Emulator.type("MatchScene").getField("isPlaying");
        for (int i = 0; i < 200 && !playing.getBoolean(null); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(500);
        return bob;
    }
}
