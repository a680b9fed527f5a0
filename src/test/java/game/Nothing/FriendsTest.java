package game.Nothing;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.util.Vector;

import org.junit.Test;

import server.StandInServer;

public class FriendsTest {
    /**
     * Job 25: a new player opens the friend list from the action menu, adds a second player by
     * name (a socket) who accepts, so both lists show the other online; a third player's request
     * is declined and leaves the lists as they were; an unknown name gets the server's error; a
     * row opens a private chat, and the friends board (cell 53) visits the friend's farm.
     */
    @Test
    public void playersBecomeFriendsByName() throws Exception {
        final StandInServer server = Emulator.startServer();

        SocketPlayer bob = new SocketPlayer("bob", "cd");
        Emulator.start();
        Emulator.enterWorld("ann", "ab");
        int annId = Emulator.playerId();

        assertEquals(0, openList().size());
        addFriend("zed");
        assertEquals("There is no other player called zed.", message());
        addFriend("bob");
        assertEquals("Asked bob to be your friend.", message());

        // bob sees the request in his list and accepts it.
        assertEquals("ann asks to be your friend: see your friend list.", told(bob));
        assertEquals("asks to be your friend", row(bob, 1, 0, annId));
        bob.send(-61, new Object[] {new Integer(13), new Byte((byte) 0), new Integer(0), new Byte((byte) 2)});
        assertEquals("ann is your friend now.", told(bob));
        assertEquals("bob is your friend now.", message());
        assertEquals("online", row(bob, 1, 0, annId));
        Emulator.press(Emulator.SOFT_LEFT);
        assertEquals("online", statusText(openList(), 0, "bob"));

        // carl's request is declined: no list changes.
        SocketPlayer carl = new SocketPlayer("carl", "ef");
        carl.send(-35, new Object[] {"ann"});
        assertEquals("carl asks to be your friend: see your friend list.", message());
        Emulator.press(Emulator.SOFT_LEFT);
        Vector rows = openList();
        assertEquals("asks to be your friend", statusText(rows, 1, "carl"));
        Emulator.press('8');
        Emulator.press(Emulator.SOFT_RIGHT);
        Emulator.press('8');
        Emulator.press('8');
        Emulator.press(Emulator.SOFT_LEFT); // Decline
        assertEquals("You declined carl.", message());
        Emulator.press(Emulator.SOFT_LEFT);
        assertEquals(1, openList().size());
        assertEquals("online", row(bob, 1, 0, annId));
        carl.send(-18, new Object[0]);
        assertEquals(0, list(carl.read(-18)));

        // The row of a friend opens the private chat; its back key returns to the area.
        Emulator.press(Emulator.FIRE);
        Emulator.waitForScreen("PagedScreen");
        Emulator.press(Emulator.SOFT_RIGHT);
        Emulator.waitForScreen("CityScreen");

        // The friends board at cell (5, 1) lists the friends; OK visits the farm of the one selected.
        Emulator.tap(5 * 24 + 12, 128 + 24 + 12);
        Emulator.waitForScreen("FriendListScreen");
        Emulator.press(Emulator.FIRE);
        assertEquals(new Integer(bob.id), Emulator.get("Builder", "ownerId"));
        server.close();
    }

    /** The action menu's friends icon (the seventh), then the rows shown. */
    private static Vector openList() throws Exception {
        Emulator.waitForScreen("CityScreen");
        Emulator.press(Emulator.SOFT_RIGHT);
        Object menu = Emulator.get("ItemListScreen", "instance");
        while (Emulator.type("ItemListScreen").getField("selectedIndex2").getInt(menu) != 6) {
            Emulator.press('4');
        }
        Emulator.press(Emulator.FIRE);
        Emulator.waitForScreen("FriendListScreen");
        return (Vector) Emulator.get("FriendListScreen", "items");
    }

    /** The list's menu: "Add friend" asks for a name, which is typed and sent. */
    private static void addFriend(String name) throws Exception {
        Emulator.press(Emulator.SOFT_RIGHT);
        Emulator.press(Emulator.SOFT_LEFT);
        for (int i = 0; i < 100 && Emulator.get("main.Director", "activeDialog") == null; i++) {
            Thread.sleep(50);
        }
        Emulator.typeText(name);
        Emulator.press(Emulator.FIRE);
    }

    /** The server's message, closed with OK. */
    private static String message() throws Exception {
        String text = Emulator.waitForDialog();
        Emulator.press(Emulator.FIRE);
        return text;
    }

    private static Object statusText(Vector rows, int index, String name) throws Exception {
        assertEquals(name, Emulator.type("MapActor").getField("name").get(rows.elementAt(index)));
        return Emulator.type("MapActor").getField("statusText").get(rows.elementAt(index));
    }

    private static String told(SocketPlayer player) throws Exception {
        DataInputStream in = player.read(99);
        in.readBoolean();
        return in.readUTF();
    }

    /** Asks for the socket player's list: rows in all, and the status of the row at index. */
    private static String row(SocketPlayer player, int rows, int index, int id) throws Exception {
        player.send(-18, new Object[0]);
        DataInputStream in = player.read(-18);
        assertEquals(rows, list(in));
        String status = null;
        for (int i = 0; i <= index; i++) {
            in.skipBytes(in.readByte() * 2);
            assertEquals(id, in.readInt());
            in.readShort();
            in.readUTF();
            status = in.readUTF();
        }
        return status;
    }

    /** The list's header, up to the row count. */
    private static int list(DataInputStream in) throws Exception {
        assertEquals("Friends", in.readUTF());
        in.skipBytes(6);
        return in.readShort();
    }
}
