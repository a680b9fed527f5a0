package game.Nothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import org.junit.Test;

import server.StandInServer;

public class CardGameTest {
    private SocketPlayer bob;
    private Object screen;
    private int ann;

    /**
     * Job 31: bob (a socket) opens a 13-card table on level 2, ann (the game) joins and marks ready
     * with her right soft key, bob starts; both get 13 cards and play by turns, ann's card that does
     * not beat bob's is refused, bob's hand empties first; after the ranks the table is between games
     * again (the lobby's 8), with ann's menu and Ready keys back.
     */
    @Test
    public void twoPlayersPlayThirteenCards() throws Exception {
        System.setProperty("cards13.seed", "4"); // a deal where bob, seat 0, holds the lowest card
        StandInServer server = Emulator.startServer();
        Emulator.start();
        Emulator.enterWorld("ann", "ab");
        ann = Emulator.playerId();
        Emulator.walkTo(19, 3, 1); // the portals at the east end of row 3 lead on to levels 1 and 2
        Emulator.walkTo(19, 3, 2);
        Emulator.walkTo(12, 1, -1); // the lobby door
        Emulator.waitForScreen("InventoryScreen");
        bob = new SocketPlayer("bob", "cd");
        bob.send(50, new Object[] {new Byte((byte) 2), new Byte((byte) -1), new Short((short) 0), new Short((short) 0)});
        bob.send(-56, new Object[] {new Byte((byte) -1)});
        assertEquals(3, bob.read(61).readByte());
        bob.send(8, new Object[] {new Byte((byte) 1), new Byte((byte) 1), ""}); // bob owns table 1
        bob.read(8);
        Emulator.press(Emulator.FIRE); // room 1
        Emulator.waitForScreen("ItemGridScreen2");
        Emulator.press(Emulator.FIRE); // table 1
        screen = Emulator.waitForScreen("ItemListScreen2");
        java.lang.reflect.Field rightKey = Emulator.type("Constants").getField("rightCommand");
        java.lang.reflect.Field walking = Emulator.type("Walker").getField("state"); // 1 on the way to the seat
        java.lang.reflect.Field marks = Emulator.type("MapActor").getField("ready");
        Object ready = Emulator.get("MatchScene", "turnHint");
        Vector seats = (Vector) Emulator.get("MatchScene", "players");
        java.lang.reflect.Field id = Emulator.type("Walker").getField("id");
        Object annSeat = seats.elementAt(1);
        for (int i = 0; i < 200 && (rightKey.get(screen) != ready || id.getInt(annSeat) != ann || walking.getByte(annSeat) == 1); i++) {
            Thread.sleep(50);
            annSeat = seats.elementAt(1);
        }
        assertTrue(rightKey.get(screen) == ready); // the joiner's right soft key: Ready
        Emulator.press(Emulator.SOFT_RIGHT);
        for (int i = 0; i < 100 && !marks.getBoolean(annSeat); i++) {
            Thread.sleep(50);
        }
        assertTrue(marks.getBoolean(annSeat));
        DataInputStream marked = bob.read(16);
        assertEquals(ann, marked.readInt());
        assertTrue(marked.readBoolean());
        bob.send(20, new Object[] {new Byte((byte) 1), new Byte((byte) 1)}); // bob starts
        DataInputStream deal = bob.read(20);
        deal.skip(2);
        assertEquals(30, deal.readByte());
        Vector hand = new Vector();
        for (int i = 0; i < 13; i++) {
            hand.addElement(new Byte(deal.readByte()));
        }
        assertEquals(bob.id, deal.readInt()); // the first mover
        java.lang.reflect.Field boardItems = Emulator.type("ItemListScreen2").getDeclaredField("boardItems");
        boardItems.setAccessible(true);
        Vector board = null;
        for (int i = 0; i < 100 && (board = (Vector) boardItems.get(screen)) == null; i++) {
            Thread.sleep(50); // the deal reaches ann's game after bob's
        }
        waitFor(board, 13);
        play(take(hand, true), ann); // bob opens with his lowest card; ann beats it with hers
        byte lowest = Emulator.type("Card").getField("code").getByte(board.elementAt(0));
        Emulator.press('4'); // the cursor starts on the third card
        Emulator.press('4');
        Emulator.press('2'); // picks the card up
        Emulator.press(Emulator.SOFT_LEFT); // plays it
        DataInputStream played = frame(21);
        assertEquals(ann, played.readInt());
        assertEquals(1, played.readByte());
        assertEquals(lowest, played.readByte());
        assertEquals(bob.id, played.readInt());
        waitFor(board, 12);
        play(take(hand, false), ann);
        Emulator.press('2'); // her lowest card does not beat bob's highest: refused, still her turn
        Emulator.press(Emulator.SOFT_LEFT);
        assertEquals(ann, turn());
        Emulator.press('2'); // she puts it back and passes: bob's next frame is the pass
        pass();
        while (hand.size() > 1) { // bob opens each new round with a single, ann passes
            play(take(hand, true), ann);
            pass();
        }
        play(take(hand, true), ann); // his last
        for (int seat = 0; seat < 2; seat++) { // bob first with both stakes, ann second
            DataInputStream rank = frame(51);
            assertEquals(seat == 0 ? bob.id : ann, rank.readInt());
            assertEquals(seat, rank.readByte());
            assertEquals(200 * (1 - seat), rank.readInt());
        }
        frame(50);
        Object bobSeat = Emulator.type("MatchScene").getMethod("findPlayer", int.class).invoke(null, new Integer(bob.id));
        java.lang.reflect.Field money = Emulator.type("MapActor").getField("attrs"); // [0]: money
        for (int i = 0; i < 100 && ((int[]) money.get(bobSeat))[0] != 1100; i++) {
            Thread.sleep(50);
        }
        assertEquals(1100, ((int[]) money.get(bobSeat))[0]); // 1000, less the stake, plus both
        java.lang.reflect.Field waiting = Emulator.type("MatchScene").getField("isWaiting");
        for (int i = 0; i < 100 && !waiting.getBoolean(null); i++) {
            Thread.sleep(50);
        }
        assertTrue(waiting.getBoolean(null)); // the ranks show
        java.lang.reflect.Field leftKey = Emulator.type("Constants").getField("leftCommand");
        Object menu = Emulator.get("MatchScene", "menu");
        for (int i = 0; i < 200 && (leftKey.get(screen) != menu || rightKey.get(screen) != ready); i++) {
            Thread.sleep(50);
        }
        assertTrue(leftKey.get(screen) == menu); // between games: the table's menu (Leave) ...
        assertTrue(rightKey.get(screen) == ready); // ... and Ready for the next game
        server.close();
    }

    /** Bob plays one card; the server names next, and ann's game follows. */
    private void play(byte card, int next) throws Exception {
        bob.send(21, new Object[] {new Byte((byte) 1), new Byte((byte) 1), new Byte((byte) 1), new Byte(card)});
        DataInputStream echo = frame(21);
        assertEquals(bob.id, echo.readInt());
        echo.skip(2);
        assertEquals(next, echo.readInt());
        for (int i = 0; i < 100 && turn() != next; i++) {
            Thread.sleep(50);
        }
    }

    /** Ann passes with the right soft key and confirms; the new round is bob's. */
    private void pass() throws Exception {
        assertEquals(ann, turn());
        Emulator.press(Emulator.SOFT_RIGHT);
        Emulator.waitForDialog();
        Emulator.press(Emulator.SOFT_LEFT);
        DataInputStream passed = frame(49);
        passed.readInt();
        assertEquals(bob.id, passed.readInt());
        assertTrue(passed.readBoolean());
    }

    /** The id of the player on turn, as ann's game has it. */
    private int turn() throws Exception {
        return Emulator.type("MatchScene").getField("turnPlayerId").getInt(screen);
    }

    /** Bob's next frame, which must be of that type; its payload past room and table. */
    private DataInputStream frame(int type) throws Exception {
        byte got = bob.in.readByte();
        byte[] payload = new byte[bob.in.readUnsignedShort()];
        bob.in.readFully(payload);
        assertEquals(type, got);
        return new DataInputStream(new ByteArrayInputStream(payload, 2, payload.length));
    }

    private static void waitFor(Vector board, int size) throws Exception {
        for (int i = 0; i < 100 && board.size() != size; i++) {
            Thread.sleep(50);
        }
        assertEquals(size, board.size());
    }

    /** Takes bob's lowest or highest card from his hand. */
    private static byte take(Vector hand, boolean lowest) {
        Byte card = (Byte) hand.elementAt(0);
        for (int i = 0; i < hand.size(); i++) {
            Byte other = (Byte) hand.elementAt(i);
            card = (other.byteValue() < card.byteValue()) == lowest ? other : card;
        }
        hand.removeElement(card);
        return card.byteValue();
    }
}
