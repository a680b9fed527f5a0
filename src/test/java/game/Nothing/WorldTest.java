package game.Nothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

import org.junit.Test;

import server.StandInServer;

public class WorldTest {
    /**
     * Jobs 8, 12, 13 and 14: a new player makes an avatar, picks a place on the city map and walks
     * in its area while a second player (a plain socket) joins, walks and sees the first leave
     * through a portal; a server that goes away shows the lost-connection message.
     */
    @Test
    public void newPlayerWalksTheWorldWithAnother() throws Exception {
        final StandInServer server = new StandInServer(7000);
        Thread serving = new Thread() {
            public void run() {
                server.serve();
            }
        };
        serving.setDaemon(true);
        serving.start();

        Emulator.start();
        Emulator.waitForScreen("GameSelectMenu");
        Emulator.press(Emulator.FIRE);
        Emulator.waitForScreen("ChapterListScreen");
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.FIRE);
        Emulator.waitForScreen("FormScreen");
        Emulator.typeText("ann");
        Emulator.press(Emulator.DOWN);
        Emulator.typeText("ab");
        Emulator.press(Emulator.SOFT_RIGHT);
        Emulator.waitForScreen("LoadoutScreen");
        Emulator.press(Emulator.SOFT_LEFT);
        Emulator.waitForScreen("GridScreen");
        Emulator.press(Emulator.FIRE); // the selected place
        Emulator.waitForScreen("CityScreen");
        int annId = Emulator.type("Walker").getField("id").getInt(Emulator.get("main.GameMidlet", "player"));

        Socket socket = new Socket("127.0.0.1", 7000);
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        DataInputStream in = new DataInputStream(socket.getInputStream());
        send(out, -30, new Object[] {"bob", "cd"});
        DataInputStream login = read(in, -30);
        login.readByte();
        int bobId = login.readInt();
        // bob makes his avatar (gender 1 and five items of the catalogue).
        send(out, -31, new Object[] {new Byte((byte) 1), new Byte((byte) 5), new Short((short) 10), new Short((short) 20),
            new Short((short) 30), new Short((short) 40), new Short((short) 4)});
        read(in, -31);
        send(out, -42, new Object[] {new Byte((byte) 9)});
        DataInputStream area = read(in, 50);
        assertEquals(0, area.readByte());
        area.skipBytes(5);
        assertEquals(1, area.readShort());
        assertEquals(annId, area.readInt());

        // bob appears in ann's area and walks there.
        Object bob = waitForActor(bobId);
        send(out, 54, new Object[] {new Short((short) 150), new Short((short) 100), new Byte((byte) 0)});
        for (int i = 0; i < 100 && Emulator.type("MapActor").getField("targetX").getInt(bob) != 150; i++) {
            Thread.sleep(50);
        }
        assertEquals(150, Emulator.type("MapActor").getField("targetX").getInt(bob));

        // ann's key walk reaches bob.
        Emulator.press(-4);
        DataInputStream walk = read(in, 54);
        assertEquals(annId, walk.readInt());

        // Taps walk ann to the portal at the right end of the row, which leads to area 1.
        for (int i = 0; i < 3; i++) {
            Emulator.tap(230, 200);
            Thread.sleep(2500);
        }
        assertEquals(annId, read(in, 91).readInt());
        assertEquals(new Integer(1), Emulator.get("GameMap", "currentLevel"));

        server.close();
        assertEquals(Emulator.get("Strings", "connectionLost"), Emulator.waitForDialog());
        assertEquals(new Integer(8), Emulator.get("main.GameMidlet", "state"));
    }

    private static Object waitForActor(int id) throws Exception {
        java.lang.reflect.Field idField = Emulator.type("Walker").getField("id");
        for (int i = 0; i < 100; i++) {
            java.util.Vector actors = (java.util.Vector) Emulator.get("GameMap", "actors");
            for (int k = 0; k < actors.size(); k++) {
                if (idField.getInt(actors.elementAt(k)) == id) {
                    return actors.elementAt(k);
                }
            }
            Thread.sleep(50);
        }
        fail("no actor " + id);
        return null;
    }

    private static void send(DataOutputStream out, int type, Object[] values) throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        DataOutputStream payload = new DataOutputStream(bytes);
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof String) {
                payload.writeUTF((String) values[i]);
            } else if (values[i] instanceof Short) {
                payload.writeShort(((Short) values[i]).shortValue());
            } else {
                payload.writeByte(((Byte) values[i]).byteValue());
            }
        }
        out.writeByte(type);
        out.writeShort(bytes.size());
        out.write(bytes.toByteArray());
        out.flush();
    }

    /** The payload of the next frame of that type; frames of other types are skipped. */
    private static DataInputStream read(DataInputStream in, int type) throws Exception {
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
