package game.Nothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

import server.StandInServer;

public class MeldGameTest {
    /**
     * Job 32: ann (the game) walks to level 3's lobby door and opens a 9-card table, bob (a socket)
     * joins and is ready, ann starts; both get 9 cards and play four rounds of draw and discard,
     * each move seen by the other; in the last round ann's set of two cards is refused by her
     * client before she lays down; the game ends with the hands shown and the pot paid.
     */
    @Test
    public void twoPlayersPlayTheNineCardGame() throws Exception {
        final StandInServer server = new StandInServer(7000);
        new Thread() {
            public void run() {
                server.serve();
            }
        }.start();
        Emulator.start();
        Emulator.enterWorld("ann", "a");
        int ann = Emulator.type("Walker").getField("id").getInt(Emulator.get("main.GameMidlet", "player"));
        for (int level = 0; level < 3; level++) {
            walkTo(19, 3); // the portal to the next level
        }
        walkTo(12, 1); // the 9-card game's lobby door
        Emulator.waitForScreen("InventoryScreen");
        SocketPlayer bob = new SocketPlayer("bob", "b");
        bob.send(50, new Object[] {new Byte((byte) 3), new Byte((byte) -1), new Short((short) 60), new Short((short) 119)});
        bob.send(-56, new Object[] {new Byte((byte) -1)});
        assertEquals(7, bob.read(61).readByte());
        Emulator.press(Emulator.FIRE); // room 1
        Emulator.waitForScreen("ItemGridScreen2");
        Emulator.press(Emulator.FIRE); // table 1
        Object table = Emulator.waitForScreen("StatsScreen");
        Byte[] place = {new Byte((byte) 1), new Byte((byte) 1)};
        bob.send(8, new Object[] {place[0], place[1], ""});
        bob.read(8);
        bob.send(16, new Object[] {place[0], place[1], new Byte((byte) 1)});
        Field ready = Emulator.type("MapActor").getField("spareFlag");
        Object bobSeat = ((Vector) Emulator.get("MatchScene", "players")).elementAt(1);
        for (int i = 0; i < 100 && !ready.getBoolean(bobSeat); i++) {
            Thread.sleep(50);
        }
        Emulator.press(Emulator.SOFT_RIGHT); // ann starts
        DataInputStream deal = bob.read(20);
        deal.skipBytes(3);
        Vector hand = new Vector();
        for (int i = 0; i < 9; i++) {
            hand.addElement(new Byte(deal.readByte()));
        }
        assertEquals(ann, deal.readInt());
        assertEquals(34, deal.readInt()); // 52 cards less two hands
        Vector annHand = (Vector) field(table, "hand");
        assertEquals(9, annHand.size());
        for (int round = 0; round < 4; round++) {
            waitForKey(table, "centerCommand", "drawCommand"); // ann's turn
            Emulator.press(Emulator.FIRE); // draw
            DataInputStream drew = bob.read(49);
            drew.skipBytes(2);
            assertEquals(ann, drew.readInt());
            assertEquals(33 - 2 * round, drew.readInt());
            if (round == 3) { // the last round: lay the sets down first
                waitForKey(table, "rightCommand", "layCommand");
                Emulator.press('2'); // raise the card at the cursor
                Emulator.press('4');
                Emulator.press('2'); // and the one before it
                Emulator.press(Emulator.FIRE); // two cards are no set: refused
                for (int i = 0; i < annHand.size(); i++) {
                    assertEquals(0, Emulator.type("Card").getField("state").getByte(annHand.elementAt(i)));
                }
                assertEquals(2, ((Byte) field(table, "phase")).intValue());
                Emulator.press(Emulator.SOFT_RIGHT); // lay down: no sets
                DataInputStream laid = bob.read(65);
                laid.skipBytes(2);
                assertEquals(ann, laid.readInt());
                assertFalse(laid.readBoolean());
            }
            waitForKey(table, "centerCommand", "discardCommand");
            assertEquals(10, annHand.size());
            Emulator.press(Emulator.FIRE); // discard the card at the cursor
            DataInputStream discard = bob.read(21);
            discard.skipBytes(2);
            assertEquals(ann, discard.readInt());
            assertEquals(bob.id, discard.readInt());
            discard.readByte();
            assertEquals(9, annHand.size());
            bob.send(49, place);
            DataInputStream drawn = bob.read(63);
            drawn.skipBytes(2);
            byte card = drawn.readByte();
            if (round == 3) {
                bob.send(65, place); // no sets
            }
            bob.send(21, new Object[] {place[0], place[1], new Byte(card)});
            int[] bobPile = ((int[][]) field(table, "discards"))[1];
            for (int i = 0; i < 100 && bobPile[round] != card; i++) {
                Thread.sleep(50);
            }
            assertEquals(card, bobPile[round]); // bob's discard on ann's table
        }
        DataInputStream hands = bob.read(51);
        hands.skipBytes(2 + 16);
        int annPoints = hands.readInt();
        int bobPoints = hands.readInt();
        assertNotNull(field(table, "leftovers")); // the hands shown
        DataInputStream paid = bob.read(52);
        paid.skipBytes(2);
        int winner = paid.readInt();
        assertEquals(annPoints <= bobPoints ? ann : bob.id, winner);
        assertEquals(200, paid.readInt()); // the two stakes
        Object winnerSeat = ((Vector) Emulator.get("MatchScene", "players")).elementAt(winner == ann ? 0 : 1);
        int[] money = (int[]) Emulator.type("MapActor").getField("attrs").get(winnerSeat);
        for (int i = 0; i < 100 && money[0] != 1100; i++) {
            Thread.sleep(50);
        }
        assertEquals(1000 - 100 + 200, money[0]); // ann's table shows the winner's money
        bob.read(70);
        Field playing = Emulator.type("MatchScene").getField("isOver");
        for (int i = 0; i < 100 && playing.getBoolean(null); i++) {
            Thread.sleep(50);
        }
        assertFalse(playing.getBoolean(null));
        server.close();
    }

    /** Taps the way to cell (x, y) of the current level until the player leaves the level. */
    private static void walkTo(int x, int y) throws Exception {
        Field level = Emulator.type("GameMap").getField("currentLevel");
        int start = level.getInt(null);
        Class city = Emulator.type("CityScreen");
        for (int i = 0; i < 6 && level.getInt(null) == start && city.isInstance(Emulator.screen()); i++) {
            Object camera = Emulator.get("Camera", "instance");
            int sx = x * 24 + 12 - camera.getClass().getField("scrollX").getInt(camera);
            Emulator.tap(sx < 230 ? sx : 230, y * 24 + 12 - camera.getClass().getField("scrollY").getInt(camera));
            Thread.sleep(2500);
        }
        assertTrue(level.getInt(null) != start || !city.isInstance(Emulator.screen()));
        Thread.sleep(1000);
    }

    private static Object field(Object table, String name) throws Exception {
        Field field = table.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(table);
    }

    /** Waits up to 10 s for the soft key (centerCommand, rightCommand) to offer the table's command. */
    private static void waitForKey(Object table, String key, String command) throws Exception {
        Field soft = Emulator.type("Constants").getField(key);
        for (int i = 0; i < 200 && soft.get(table) != field(table, command); i++) {
            Thread.sleep(50);
        }
        assertTrue(soft.get(table) == field(table, command));
    }
}
