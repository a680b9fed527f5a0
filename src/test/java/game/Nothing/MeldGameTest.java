package game.Nothing;

import static org.junit.Assert.assertEquals;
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
        StandInServer server = Emulator.startServer();
        Emulator.start();
        Emulator.enterWorld("ann", "a");
        int ann = Emulator.playerId();
        for (int level = 1; level <= 3; level++) {
            Emulator.walkTo(19, 3, level); // the portal to the next level
        }
        Emulator.walkTo(12, 1, -1); // the 9-card game's lobby door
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
        Vector seats = (Vector) Emulator.get("MatchScene", "players");
        for (int i = 0; i < 100 && !Emulator.type("MapActor").getField("ready").getBoolean(seats.elementAt(1)); i++) {
            Thread.sleep(50);
        }
        Emulator.press(Emulator.SOFT_RIGHT); // ann starts
        DataInputStream deal = read(bob, 20);
        deal.skipBytes(1 + 9); // the turn's seconds, bob's 9 cards
        assertEquals(ann, deal.readInt());
        assertEquals(34, deal.readInt()); // 52 cards less two hands
        assertEquals(9, ((Vector) field(table, "hand")).size());
        for (int round = 0; round < 4; round++) {
            waitForKey(table, "centerCommand", "drawCommand"); // ann's turn
            Emulator.press(Emulator.FIRE); // draw
            DataInputStream drew = read(bob, 49);
            assertEquals(ann, drew.readInt());
            assertEquals(33 - 2 * round, drew.readInt());
            if (round == 3) { // the last round: lay the sets down first
                waitForKey(table, "rightCommand", "layCommand");
                Emulator.press('2'); // raise the card at the cursor
                Emulator.press('4');
                Emulator.press('2'); // and the one before it
                Emulator.press(Emulator.FIRE); // two cards are no set: refused
                assertEquals(2, ((Byte) field(table, "phase")).intValue()); // still laying down
                Emulator.press(Emulator.SOFT_RIGHT); // lay down: no sets
                assertEquals(ann, read(bob, 65).readInt());
            }
            waitForKey(table, "centerCommand", "discardCommand");
            Emulator.press(Emulator.FIRE); // discard the card at the cursor
            DataInputStream discard = read(bob, 21);
            assertEquals(ann, discard.readInt());
            assertEquals(bob.id, discard.readInt()); // bob is next
            bob.send(49, place);
            byte card = read(bob, 63).readByte();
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
        DataInputStream hands = read(bob, 51);
        hands.skipBytes(16);
        boolean annWins = hands.readInt() <= hands.readInt(); // the points of ann's and bob's seats
        waitForHands(table, true);
        DataInputStream paid = read(bob, 52);
        assertEquals(annWins ? ann : bob.id, paid.readInt());
        assertEquals(200, paid.readInt()); // the two stakes
        int[] money = (int[]) Emulator.type("MapActor").getField("attrs").get(seats.elementAt(annWins ? 0 : 1));
        for (int i = 0; i < 100 && money[0] != 1100; i++) {
            Thread.sleep(50);
        }
        assertEquals(1000 - 100 + 200, money[0]); // ann's table shows the winner's money
        bob.read(70);
        waitForHands(table, false); // between games again
        server.close();
    }

    /** The next frame of that type from the table, past its [room, table]. */
    private static DataInputStream read(SocketPlayer bob, int type) throws Exception {
        DataInputStream in = bob.read(type);
        in.skipBytes(2);
        return in;
    }

    /** Waits up to 5 s for the hands of the game's end to show on ann's table, or to go. */
    private static void waitForHands(Object table, boolean shown) throws Exception {
        for (int i = 0; i < 100 && (field(table, "leftovers") != null) != shown; i++) {
            Thread.sleep(50);
        }
        assertEquals(shown, field(table, "leftovers") != null);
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
