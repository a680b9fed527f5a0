package game.Nothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Socket;

import org.junit.Test;

import server.StandInServer;

public class LobbyTest {
    private DataInputStream in;
    private DataOutputStream out;

    /**
     * Jobs 29-30: ann (the game) and bob (a plain socket) reach the room list and enter room 1; a
     * locked table refuses ann's wrong password; they meet at a table, chat, ann kicks bob, bob
     * comes back and marks ready, and ann, the owner, starts.
     */
    @Test
    public void twoPlayersMeetAtATable() throws Exception {
        StandInServer server = Emulator.startServer();
        Emulator.start();
        Emulator.enterWorld("ann", "a");
        int ann = Emulator.playerId();
        // ann walks to the lobby door of the square (cell 10, 1), which takes her to the lobby.
        Emulator.walkTo(10, 1, -1);
        Emulator.waitForScreen("InventoryScreen");
        Thread.sleep(500);
        Socket socket = new Socket("127.0.0.1", 7000);
        socket.setSoTimeout(10000);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        send(-30, new byte[0], "bob");
        int bob = read(-30, 1).readInt();
        send(-31, new byte[] {1, 5, 0, 10, 0, 20, 0, 30, 0, 40, 0, 4}, null); // his avatar
        send(-42, new byte[] {9}, null); // into the square, whose lobby door he takes
        send(-56, new byte[] {-1}, null);
        assertEquals(5, read(61, 0).readByte());
        send(6, new byte[0], null);
        assertEquals(1, read(6, 0).readByte()); // room 1 is the first
        send(7, new byte[] {1}, null);
        assertEquals(1, read(7, 0).readByte());
        send(8, new byte[] {1, 2}, "pw"); // bob takes table 2 with a password
        read(8, 0);
        Emulator.press(Emulator.FIRE); // room 1
        Emulator.waitForScreen("ItemGridScreen2");
        Emulator.press(-4); // right: table 2, which asks for its password
        Emulator.press(Emulator.FIRE);
        Emulator.typeText("x");
        Emulator.press(Emulator.FIRE);
        Thread.sleep(1000);
        Emulator.waitForScreen("ItemGridScreen2"); // refused
        send(15, new byte[] {1, 2}, null); // bob leaves table 2
        Emulator.press(-3);
        Emulator.press(Emulator.FIRE); // ann takes table 1
        Emulator.waitForScreen("MatchScene");
        send(8, new byte[] {1, 1}, ""); // bob joins her
        DataInputStream table = read(8, 2);
        assertEquals(ann, table.readInt()); // the owner
        table.readInt();
        assertEquals(ann, table.readInt()); // seat 0
        Method findPlayer = Emulator.type("MatchScene").getMethod("findPlayer", int.class);
        assertNotNull(seat(findPlayer, bob, true));
        send(9, new byte[] {1, 1}, "hello"); // shown before ann's line reaches bob
        Emulator.typeText("hi");
        Emulator.press(Emulator.FIRE);
        DataInputStream chat = read(9, 2);
        assertEquals(ann, chat.readInt());
        assertEquals("hi", chat.readUTF());
        assertNotNull(Emulator.type("Walker").getField("speechBubble").get(seat(findPlayer, bob, true)));
        Emulator.press(Emulator.SOFT_LEFT); // the menu: start, manage, ...
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.SOFT_LEFT); // manage: the players to kick
        Emulator.press(Emulator.SOFT_LEFT); // bob
        assertEquals(bob, read(11, 2).readInt());
        assertNull(seat(findPlayer, bob, false));
        send(8, new byte[] {1, 1}, ""); // bob comes back and marks ready
        assertNotNull(seat(findPlayer, bob, true));
        send(16, new byte[] {1, 1, 1}, null);
        read(16, 0);
        Emulator.press(Emulator.SOFT_RIGHT); // ann starts
        DataInputStream start = read(20, 2);
        assertEquals(30, start.readByte());
        assertEquals(ann, start.readInt());
        Field playing = Emulator.type("MatchScene").getField("isPlaying");
        for (int i = 0; i < 200 && !playing.getBoolean(null); i++) {
            Thread.sleep(50);
        }
        assertTrue(playing.getBoolean(null));
        socket.close();
        server.close();
    }

    /** Waits up to 10 s for the player to be seated at ann's table (or gone), and returns the seat. */
    private static Object seat(Method findPlayer, int id, boolean seated) throws Exception {
        for (int i = 0; i < 200 && (findPlayer.invoke(null, new Integer(id)) != null) != seated; i++) {
            Thread.sleep(50);
        }
        return findPlayer.invoke(null, new Integer(id));
    }

    /** One frame from bob: the bytes, then the text (for -30 his name and password "a"). */
    private void send(int type, byte[] bytes, String text) throws Exception {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(payload);
        data.write(bytes);
        if (text != null) {
            data.writeUTF(text);
        }
        if (type == -30) {
            data.writeUTF("a");
        }
        out.writeByte(type);
        out.writeShort(payload.size());
        out.write(payload.toByteArray());
    }

    /** Skips bob's frames up to the next one of that type; its payload past the first bytes. */
    private DataInputStream read(int type, int skip) throws Exception {
        while (true) {
            byte got = in.readByte();
            byte[] payload = new byte[in.readUnsignedShort()];
            in.readFully(payload);
            if (got == type) {
                return new DataInputStream(new ByteArrayInputStream(payload, skip, payload.length));
            }
        }
    }
}
