package game.Nothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import server.StandInServer;

public class LoginTest {
    /** Jobs 2-4: the server list, the connection and the log-in against the stand-in server. */
    @Test
    public void logsInThroughTheServerListAndTheForm() throws Exception {
        final StandInServer server = Emulator.startServer();
        int id = register("ann", "ab");

        Emulator.start();
        Emulator.waitForScreen("GameSelectMenu");
        Emulator.press(Emulator.FIRE);
        Emulator.waitForScreen("ChapterListScreen");
        Emulator.press(Emulator.FIRE); // opens the group
        // A drag pulls the open list down past its top; a tap while it springs back hits no row.
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        int x = Emulator.type("ChapterListScreen").getField("originX").getInt(null) + 20;
        int y = Emulator.type("ChapterListScreen").getField("originY").getInt(null) + 2;
        display.pointerPressed(x, y);
        for (int i = 1; i <= 12; i++) {
            Thread.sleep(30);
            display.pointerDragged(x, y + 20 * i);
        }
        display.pointerReleased(x, y + 240);
        Thread.sleep(60);
        display.pointerPressed(x, y);
        display.pointerDragged(x, y + 8);
        display.pointerReleased(x, y + 8);
        Thread.sleep(500);
        assertEquals(0, Emulator.type("ChapterListScreen").getField("groupIndex").getInt(Emulator.screen()));
        Emulator.press(Emulator.FIRE); // the drag left no entry chosen: the group closes
        Emulator.press(Emulator.FIRE); // and opens again on its entry
        Emulator.press(Emulator.FIRE); // connects to its server
        Emulator.waitForScreen("FormScreen");

        Emulator.typeText("ann");
        Emulator.press(Emulator.SOFT_RIGHT);
        assertEquals(Emulator.get("Strings", "passwordMissing"), Emulator.waitForDialog());
        Emulator.press(Emulator.FIRE);

        Emulator.press(Emulator.DOWN);
        Emulator.typeText("a");
        Emulator.press(Emulator.SOFT_RIGHT);
        assertEquals("Wrong password for ann", Emulator.waitForDialog());
        Emulator.press(Emulator.FIRE);

        Emulator.press(Emulator.DOWN); // the form shows again, on the user name
        Emulator.typeText("b");
        Emulator.press(Emulator.SOFT_RIGHT);
        // The accepted log-in sets state 9 and goes on to CityScreen.loadMap.
        for (int i = 0; i < 200 && !Emulator.get("main.GameMidlet", "state").equals(new Integer(9)); i++) {
            Thread.sleep(50);
        }
        assertEquals(new Integer(9), Emulator.get("main.GameMidlet", "state"));
        Object player = Emulator.get("main.GameMidlet", "player");
        assertEquals(id, Emulator.type("Walker").getField("id").getInt(player));
        server.close();
    }

    /** Logs in once over a plain socket, as a client would, and returns the player id. */
    private static int register(String name, String password) throws Exception {
        Socket socket = new Socket("127.0.0.1", 7000);
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.writeByte(-30);
        out.writeShort(4 + name.length() + password.length());
        out.writeUTF(name);
        out.writeUTF(password);
        DataInputStream in = new DataInputStream(socket.getInputStream());
        assertEquals(-30, in.readByte());
        in.readUnsignedShort();
        assertTrue(in.readByte() == 0);
        int id = in.readInt();
        socket.close();
        return id;
    }
}
