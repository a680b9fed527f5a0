package game.Nothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

import server.StandInServer;

public class CardGameTest {
    private SocketPlayer bob;

    /**
     * Job 31: ann (the game) walks to the 13-card lobby on level 2, bob (a socket) joins her table;
     * ann starts, both get 13 cards; bob, who holds the lowest card, and ann play by turns; ann's
     * card that does not beat bob's is refused by the game, she passes; bob empties his hand and
     * both learn ranks and money.
     */
    @Test
    public void twoPlayersPlayThirteenCards() throws Exception {
        System.setProperty("cards13.seed", "3"); // a deal where bob, seat 1, holds the lowest card
        final StandInServer server = new StandInServer(7000);
        new Thread() {
            public void run() {
                server.serve();
            }
        }.start();
        Emulator.start();
        Emulator.enterWorld("ann", "ab");
        int ann = Emulator.type("Walker").getField("id").getInt(Emulator.get("main.GameMidlet", "player"));
        walkTo(19, 3, 1); // the portals at the east end of row 3 lead on to levels 1 and 2
        walkTo(19, 3, 2);
        walkTo(12, 1, -1); // the lobby door
        Emulator.waitForScreen("InventoryScreen");
        bob = new SocketPlayer("bob", "cd");
        bob.send(50, new Object[] {new Byte((byte) 2), new Byte((byte) -1), new Short((short) 0), new Short((short) 0)});
        bob.send(-56, new Object[] {new Byte((byte) -1)});
        assertEquals(3, bob.read(61).readByte());
        Emulator.press(Emulator.FIRE); // room 1
        Emulator.waitForScreen("ItemGridScreen2");
        Emulator.press(Emulator.FIRE); // table 1
        Emulator.waitForScreen("ItemListScreen2");
        bob.send(8, new Object[] {new Byte((byte) 1), new Byte((byte) 1), ""});
        bob.read(8);
        bob.send(16, new Object[] {new Byte((byte) 1), new Byte((byte) 1), new Byte((byte) 1)});
        bob.read(16);
        Emulator.press(Emulator.SOFT_LEFT); // the menu, whose first item starts
        Emulator.press(Emulator.SOFT_LEFT);
        DataInputStream deal = bob.read(20);
        deal.readShort();
        assertEquals(30, deal.readByte());
        Vector hand = new Vector();
        for (int i = 0; i < 13; i++) {
            hand.addElement(new Byte(deal.readByte()));
        }
        assertEquals(bob.id, deal.readInt()); // the first mover
        Object screen = Emulator.screen();
        Vector board = (Vector) field("ItemListScreen2", "boardItems").get(screen);
        for (int i = 0; i < 200 && board.size() < 13; i++) {
            Thread.sleep(50);
        }
        assertEquals(13, board.size());
        Field code = Emulator.type("Card").getField("code");
        Field localScore = Emulator.type("MatchScene").getField("localScore");
        play(smallest(hand), ann); // bob opens with the lowest card; ann beats it with her lowest
        byte lowest = code.getByte(board.elementAt(0));
        Emulator.press('4'); // the cursor starts on the third card
        Emulator.press('4');
        Emulator.press('2'); // picks the card up
        Emulator.press(Emulator.SOFT_LEFT);
        DataInputStream played = frame(21);
        assertEquals(ann, played.readInt());
        assertEquals(1, played.readByte());
        assertEquals(lowest, played.readByte());
        assertEquals(bob.id, played.readInt());
        assertEquals(12, board.size());
        byte highest = largest(hand);
        play(highest, ann);
        Emulator.press('2'); // her lowest card does not beat bob's highest: refused, still her turn
        Emulator.press(Emulator.SOFT_LEFT);
        assertEquals(12, board.size());
        assertEquals(ann, localScore.getInt(screen));
        Emulator.press('2'); // she puts it back and passes; nothing of hers went out before the pass
        pass(bob.id, true);
        while (hand.size() > 1) { // bob opens each new round with a single, ann passes
            play(smallest(hand), ann);
            pass(bob.id, true);
        }
        play(smallest(hand), -1);
        DataInputStream first = frame(51); // by seat: ann, then bob
        assertEquals(ann, first.readInt());
        assertEquals(1, first.readByte()); // second
        assertEquals(0, first.readInt());
        DataInputStream second = frame(51);
        assertEquals(bob.id, second.readInt());
        assertEquals(0, second.readByte()); // first
        assertEquals(200, second.readInt()); // both stakes
        frame(50);
        Field money = Emulator.type("MapActor").getField("attrs"); // [0]: the money
        Object bobSeat = Emulator.type("MatchScene").getMethod("findPlayer", int.class).invoke(null, new Integer(bob.id));
        for (int i = 0; i < 100 && ((int[]) money.get(bobSeat))[0] != 1100; i++) {
            Thread.sleep(50);
        }
        assertEquals(1100, ((int[]) money.get(bobSeat))[0]);
        assertTrue(Emulator.type("MatchScene").getField("isWaiting").getBoolean(null));
        server.close();
    }

    /** Bob plays one card; ann's game shows it and gives the turn to next. */
    private void play(byte card, int next) throws Exception {
        bob.send(21, new Object[] {new Byte((byte) 1), new Byte((byte) 1), new Byte((byte) 1), new Byte(card)});
        DataInputStream echo = frame(21);
        assertEquals(bob.id, echo.readInt());
        echo.skip(2);
        assertEquals(next, next == -1 ? -1 : echo.readInt());
        Object screen = Emulator.screen();
        for (int i = 0; i < 100 && localScore(screen) != next && next != -1; i++) {
            Thread.sleep(50);
        }
        assertEquals(next == -1 ? localScore(screen) : next, localScore(screen));
    }

    /** Ann passes with the right soft key and confirms; bob hears the pass. */
    private void pass(int next, boolean newRound) throws Exception {
        Emulator.press(Emulator.SOFT_RIGHT);
        Emulator.waitForDialog();
        Emulator.press(Emulator.SOFT_LEFT);
        DataInputStream passed = frame(49);
        passed.readInt();
        assertEquals(next, passed.readInt());
        assertEquals(newRound, passed.readBoolean());
    }

    private static int localScore(Object screen) throws Exception {
        return Emulator.type("MatchScene").getField("localScore").getInt(screen);
    }

    /** Bob's next frame, which must be of that type; its payload past room and table. */
    private DataInputStream frame(int type) throws Exception {
        byte got = bob.in.readByte();
        byte[] payload = new byte[bob.in.readUnsignedShort()];
        bob.in.readFully(payload);
        assertEquals(type, got);
        return new DataInputStream(new java.io.ByteArrayInputStream(payload, 2, payload.length));
    }

    private static byte smallest(Vector hand) {
        byte low = 127;
        for (int i = 0; i < hand.size(); i++) {
            low = (byte) Math.min(low, ((Byte) hand.elementAt(i)).byteValue());
        }
        hand.removeElement(new Byte(low));
        return low;
    }

    private static byte largest(Vector hand) {
        byte high = -1;
        for (int i = 0; i < hand.size(); i++) {
            high = (byte) Math.max(high, ((Byte) hand.elementAt(i)).byteValue());
        }
        hand.removeElement(new Byte(high));
        return high;
    }

    private static Field field(String type, String name) throws Exception {
        Field field = Emulator.type(type).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Taps toward the cell until the player is on that level (or, for -1, on another screen): a
     * cell off the screen's right edge is approached by a tap at the edge of its row.
     */
    private static void walkTo(int cellX, int cellY, int level) throws Exception {
        for (int i = 0; i < 12; i++) {
            if (level == -1 ? !Emulator.type("CityScreen").isInstance(Emulator.screen()) : Emulator.type("CityScreen").getField("levelIndex").getByte(null) == level) {
                return;
            }
            Object camera = Emulator.get("Camera", "instance");
            int x = cellX * 24 + 12 - camera.getClass().getField("scrollX").getInt(camera);
            Emulator.tap(Math.min(x, 230), cellY * 24 + 12 - camera.getClass().getField("scrollY").getInt(camera));
            Thread.sleep(2500);
        }
    }
}
