package game.Nothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Method;
import java.net.Socket;

import org.junit.Test;

import server.StandInServer;

public class LobbyTest {
    private DataInputStream in;
    private DataOutputStream out;

    /**
     * Jobs 29-30: ann (the game) and bob (a plain socket) reach the room list, meet at a table,
     * chat, get kicked and come back, mark ready and start; a locked table refuses a wrong password.
     */
    @Test
    public void twoPlayersMeetAtATable() throws Exception {
        final StandInServer server = new StandInServer(7000);
        Thread serving = new Thread() {
            public void run() {
                server.serve();
            }
        };
        serving.setDaemon(true);
        serving.start();
        // Both have made their avatars already (a look of one item).
        Method account = StandInServer.class.getDeclaredMethod("account", String.class, String.class);
        account.setAccessible(true);
        for (int i = 0; i < 2; i++) {
            Object player = account.invoke(server, i == 0 ? "ann" : "bob", "a");
            java.lang.reflect.Field look = player.getClass().getDeclaredField("look");
            look.setAccessible(true);
            look.set(player, new short[] {0});
        }

        Emulator.start();
        Emulator.waitForScreen("GameSelectMenu");
        Emulator.press(Emulator.FIRE);
        Emulator.waitForScreen("ChapterListScreen");
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.FIRE);
        Emulator.waitForScreen("FormScreen");
        Emulator.typeText("ann");
        Emulator.press(Emulator.DOWN);
        Emulator.typeText("a");
        Emulator.press(Emulator.SOFT_RIGHT);
        for (int i = 0; i < 200 && !Emulator.get("main.GameMidlet", "state").equals(new Integer(9)); i++) {
            Thread.sleep(50);
        }
        int ann = Emulator.type("Walker").getField("id").getInt(Emulator.get("main.GameMidlet", "player"));
        // Until the world lands, one bare catalogue object stands in for the items it sends, the
        // table level for the area the player is in, and the call GameMap makes on cell 71 takes
        // the player to the lobby.
        Object[] catalogue = (Object[]) java.lang.reflect.Array.newInstance(Emulator.type("MapObject"), 1);
        catalogue[0] = Emulator.type("TileEntity").newInstance();
        Emulator.type("Painter").getField("objects").set(null, catalogue);
        Object map = Emulator.get("main.Director", "gameMap");
        map.getClass().getMethod("loadLevel", int.class).invoke(map, new Integer(61));
        Object controller = Emulator.type("Controller").getMethod("getInstance").invoke(null);
        controller.getClass().getMethod("selectMode", byte.class).invoke(controller, new Byte((byte) -1));
        Emulator.waitForDialog();
        Emulator.press(Emulator.FIRE);
        Emulator.waitForScreen("InventoryScreen");

        Socket socket = new Socket("127.0.0.1", 7000);
        socket.setSoTimeout(10000);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        send(-30, "bob", "a", null);
        DataInputStream login = read(-30);
        login.readByte();
        int bob = login.readInt();
        send(-56, null, null, new byte[] {-1});
        assertEquals(5, read(61).readByte());
        send(6, null, null, new byte[0]);
        assertEquals(1, read(6).readByte()); // room 1 first
        send(8, null, "pw", new byte[] {1, 2}); // bob takes table 2 with a password
        read(8);

        Emulator.press(Emulator.FIRE); // room 1
        Emulator.waitForScreen("ItemGridScreen2");
        Emulator.press(-4); // table 2 is locked: its password is asked
        Emulator.press(Emulator.FIRE);
        Emulator.typeText("x");
        Emulator.press(Emulator.FIRE);
        Thread.sleep(1000);
        Emulator.waitForScreen("ItemGridScreen2");
        send(15, null, null, new byte[] {1, 2}); // bob leaves table 2
        Emulator.press(-3);
        Emulator.press(Emulator.FIRE); // ann takes table 1
        Emulator.waitForScreen("MatchScene");

        send(8, null, "", new byte[] {1, 1}); // bob joins it
        DataInputStream table = read(8);
        table.readShort();
        assertEquals(ann, table.readInt()); // ann owns it
        table.readInt();
        assertEquals(ann, table.readInt()); // and sits in seat 0
        Method findPlayer = Emulator.type("MatchScene").getMethod("findPlayer", int.class);
        assertNotNull(waitFor(findPlayer, bob, true));

        send(9, null, "hello", new byte[] {1, 1}); // chat both ways
        Object bobAtAnn = findPlayer.invoke(null, new Integer(bob));
        for (int i = 0; i < 100 && Emulator.type("Walker").getField("speechBubble").get(bobAtAnn) == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(Emulator.type("Walker").getField("speechBubble").get(bobAtAnn));
        Emulator.typeText("hi");
        Emulator.press(Emulator.FIRE);
        DataInputStream chat = read(9);
        chat.readShort();
        assertEquals(ann, chat.readInt());
        assertEquals("hi", chat.readUTF());
        Emulator.press(Emulator.SOFT_LEFT); // menu: start, manage, ...
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.SOFT_LEFT); // manage: the players to kick
        Emulator.press(Emulator.SOFT_LEFT); // bob
        DataInputStream kick = read(11);
        kick.readShort();
        assertEquals(bob, kick.readInt());
        assertNull(waitFor(findPlayer, bob, false));

        send(8, null, "", new byte[] {1, 1}); // bob comes back and marks ready
        read(8);
        assertNotNull(waitFor(findPlayer, bob, true));
        send(16, null, null, new byte[] {1, 1, 1});
        read(16);
        Emulator.press(Emulator.SOFT_RIGHT); // ann starts
        DataInputStream start = read(20);
        start.readShort();
        assertEquals(30, start.readByte());
        assertEquals(ann, start.readInt());
        for (int i = 0; i < 100 && !Emulator.type("MatchScene").getField("isOver").getBoolean(null); i++) {
            Thread.sleep(50);
        }
        assertTrue(Emulator.type("MatchScene").getField("isOver").getBoolean(null));
        socket.close();
        server.close();
    }

    /** Waits up to 5 s for the seat of that player to be taken (or to go), and returns it. */
    private static Object waitFor(Method findPlayer, int id, boolean seated) throws Exception {
        Object player = findPlayer.invoke(null, new Integer(id));
        for (int i = 0; i < 100 && (player != null) != seated; i++) {
            Thread.sleep(50);
            player = findPlayer.invoke(null, new Integer(id));
        }
        return player;
    }

    /** One frame: the bytes, then the strings. */
    private void send(int type, String first, String second, byte[] bytes) throws Exception {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(payload);
        data.write(bytes != null ? bytes : new byte[0]);
        if (first != null) {
            data.writeUTF(first);
        }
        if (second != null) {
            data.writeUTF(second);
        }
        out.writeByte(type);
        out.writeShort(payload.size());
        out.write(payload.toByteArray());
    }

    /** Skips frames up to the next one of that type, and returns the stream at its payload. */
    private DataInputStream read(int type) throws Exception {
        while (true) {
            byte got = in.readByte();
            byte[] payload = new byte[in.readUnsignedShort()];
            in.readFully(payload);
            if (got == type) {
                return new DataInputStream(new ByteArrayInputStream(payload));
            }
        }
    }
}
