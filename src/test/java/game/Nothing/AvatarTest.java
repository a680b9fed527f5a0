package game.Nothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.Vector;

import org.junit.Test;

import server.StandInServer;

public class AvatarTest {
    /** Job 8: a new player makes an avatar; the server keeps its look for the next log-in. */
    @Test
    public void newPlayerMakesAnAvatarThatTheServerKeeps() throws Exception {
        final StandInServer server = Emulator.startServer();

        Emulator.start();
        Emulator.waitForScreen("GameSelectMenu");
        Emulator.press(Emulator.FIRE);
        Emulator.waitForScreen("ChapterListScreen");
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.FIRE);
        Emulator.waitForScreen("FormScreen");
        Emulator.typeText("bob");
        Emulator.press(Emulator.DOWN);
        Emulator.typeText("cd");
        Emulator.press(Emulator.SOFT_RIGHT);

        Object loadout = Emulator.waitForScreen("LoadoutScreen");
        Object avatar = Emulator.get("main.GameMidlet", "newAvatar");
        Vector worn = (Vector) avatar.getClass().getField("entries").get(avatar);
        assertEquals(5, worn.size());
        // 8 moves to row 1, the type-50 item; 6 moves that on to the second of its kind.
        Emulator.press('8');
        Emulator.press('6');
        Vector offered = (Vector) field(loadout, "hairItems");
        short second = ((Short) field(offered.elementAt(1), "objectId")).shortValue();
        assertTrue(codes(worn).indexOf(new Short(second)) >= 0);
        short[] look = new short[worn.size()];
        for (int i = 0; i < look.length; i++) {
            look[i] = ((Short) codes(worn).elementAt(i)).shortValue();
        }
        byte gender = ((Byte) avatar.getClass().getField("rage").get(avatar)).byteValue();

        // The confirm key sends the look; the answer takes the player on past the avatar maker.
        Emulator.press(Emulator.SOFT_LEFT);
        Object player = Emulator.get("main.GameMidlet", "player");
        Field rage = player.getClass().getField("rage");
        for (int i = 0; i < 200 && rage.getByte(player) == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(gender, rage.getByte(player));

        // The returning player: a log-in over a plain socket answers the stored look.
        Socket socket = new Socket("127.0.0.1", 7000);
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.writeByte(-30);
        out.writeShort(9);
        out.writeUTF("bob");
        out.writeUTF("cd");
        DataInputStream in = new DataInputStream(socket.getInputStream());
        assertEquals(-30, in.readByte());
        in.readUnsignedShort();
        assertEquals(0, in.readByte());
        in.readInt();
        in.readInt();
        assertEquals("bob", in.readUTF());
        assertEquals(gender, in.readByte());
        assertEquals(look.length, in.readByte());
        for (int i = 0; i < look.length; i++) {
            assertEquals(look[i], in.readShort());
        }
        socket.close();

        // Log out and register another name in the same run: the avatar maker wears five again.
        AccountTest.choose(7);
        AccountTest.toForm();
        Emulator.typeText("x"); // the kept form holds bob: bobx is new
        Emulator.press(Emulator.SOFT_RIGHT);
        Emulator.waitForScreen("LoadoutScreen");
        assertEquals(5, worn.size());
        server.close();
    }

    private static Object field(Object owner, String name) throws Exception {
        Class type = owner.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
    }

    private static Vector codes(Vector entries) throws Exception {
        Vector codes = new Vector();
        for (int i = 0; i < entries.size(); i++) {
            codes.addElement(field(entries.elementAt(i), "code"));
        }
        return codes;
    }
}
