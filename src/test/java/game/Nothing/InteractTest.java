package game.Nothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;

import org.junit.Test;

import server.StandInServer;

public class InteractTest {
    static final int GUIDE = 2000000001;

    /**
     * Jobs 17, 18 and 19: ann asks bob (a plain socket) from his avatar's menu to fight and bob
     * accepts; bob asks ann and she refuses; ann looks at bob's profile and at her own, then opens
     * the guide's menu and gets its answers.
     */
    @Test
    public void avatarsMeetAndTheGuideAnswers() throws Exception {
        StandInServer server = Emulator.startServer();
        Emulator.start();
        Emulator.enterWorld("ann", "ab");
        Object ann = Emulator.get("main.GameMidlet", "player");
        int annId = Emulator.type("Walker").getField("id").getInt(ann);
        SocketPlayer bob = new SocketPlayer("bob", "cd");
        Object bobActor = Emulator.waitForActor(bob.id);
        // bob walks next to ann, who has him selected; fire picks him for the right key's menu.
        bob.send(54, new Object[] {new Short((short) (pos(ann, "posX") + 30)), new Short((short) pos(ann, "posY")), new Byte((byte) 0)});
        waitFor("currentActor", bobActor);
        Emulator.press(Emulator.FIRE);

        // ann asks bob to fight (revenge); bob accepts and both see it.
        avatarMenu(5);
        DataInputStream request = bob.read(92);
        assertEquals(0, request.readByte());
        assertEquals(annId, request.readInt());
        bob.send(-68, new Object[] {new Byte((byte) 1), new Integer(annId)});
        DataInputStream result = bob.read(-20);
        assertEquals(annId, result.readInt());
        assertEquals(bob.id, result.readInt());
        assertEquals(0, result.readByte());
        Field messages = Emulator.type("CityScreen").getDeclaredField("messages");
        messages.setAccessible(true);
        for (int i = 0; i < 100 && !messages.get(Emulator.screen()).toString().contains("ann vs bob"); i++) {
            Thread.sleep(50);
        }
        assertTrue(messages.get(Emulator.screen()).toString().contains("ann vs bob"));

        // bob asks ann; she refuses and both are told.
        Thread.sleep(3000);
        bob.send(-25, new Object[] {new Integer(annId)});
        assertEquals("Fight bob. Are you sure?", Emulator.waitForDialog());
        Emulator.press(Emulator.SOFT_RIGHT);
        assertEquals(2, bob.read(92).readByte());
        result = bob.read(-20);
        result.skipBytes(9);
        assertEquals("ann refused.", result.readUTF());
        assertEquals("You refused bob.", Emulator.waitForDialog());
        Emulator.press(Emulator.FIRE);

        // ann looks at bob: his profile opens with its tabs; the centre key on the first (an empty
        // page) turns to its panel, and the game goes on.
        avatarMenu(1);
        Emulator.waitForScreen("ItemGridScreen");
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.SOFT_LEFT);
        Emulator.waitForScreen("CityScreen");

        // bob walks away; ann's own profile floats her stats (one fight: 20 points of experience).
        bob.send(54, new Object[] {new Short((short) 430), new Short((short) 60), new Byte((byte) 0)});
        waitFor("currentActor", null);
        avatarMenu(1);
        Field tier = Emulator.type("ByteFlags").getField("tier");
        for (int i = 0; i < 100 && tier.getByte(Emulator.get("main.GameMidlet", "playerStats")) != 20; i++) {
            Thread.sleep(50);
        }
        assertEquals(20, tier.getByte(Emulator.get("main.GameMidlet", "playerStats")));

        // ann walks up to the guide, whose menu answers each choice.
        Object camera = Emulator.get("Camera", "instance");
        for (int i = 0; i < 15 && (selected() == null || selected() != GUIDE); i++) {
            int scroll = Emulator.type("Camera").getField("scrollX").getInt(camera);
            Emulator.tap(Math.min(230, 10 * 24 + 12 - scroll), 128 + 6 * 24 + 12);
            Thread.sleep(2000);
        }
        assertEquals(new Integer(GUIDE), selected());
        guide(0); // who is here
        String here = panel();
        assertTrue(here, here.contains("ann") && here.contains("bob"));
        Emulator.press(Emulator.FIRE);
        guide(1); // an icon per area; area 1 is empty
        Emulator.type("ItemListScreen").getField("selectedIndex2").setInt(Emulator.waitForScreen("ItemListScreen"), 1);
        Emulator.press(Emulator.FIRE);
        assertEquals("Nobody", panel());
        Emulator.press(Emulator.FIRE);
        guide(2); // a menu whose first row is the record of fights
        Thread.sleep(500);
        Emulator.press(Emulator.SOFT_LEFT);
        assertEquals("Won: 1", panel());
        server.close();
    }

    /** Opens the right key's icon menu on the CityScreen and takes its entry at that index. */
    static void avatarMenu(int index) throws Exception {
        Emulator.press(Emulator.SOFT_RIGHT);
        Object menu = Emulator.waitForScreen("ItemListScreen");
        Emulator.type("ItemListScreen").getField("selectedIndex2").setInt(menu, index);
        Emulator.press(Emulator.FIRE);
    }

    /** Opens the guide's menu and takes that choice. */
    static void guide(int choice) throws Exception {
        Emulator.press(Emulator.SOFT_RIGHT);
        assertEquals("Guide", Emulator.waitForDialog());
        for (int i = 0; i < choice; i++) {
            Emulator.press('8');
        }
        Emulator.press(Emulator.FIRE);
    }

    /** Waits for the message panel over the screen and returns its lines. */
    static String panel() throws Exception {
        for (int i = 0; i < 100 && Emulator.get("main.Director", "overlayScreen") == null; i++) {
            Thread.sleep(50);
        }
        Object panel = Emulator.get("main.Director", "overlayScreen");
        java.util.Vector lines = (java.util.Vector) Emulator.type("MessagePanel").getField("lines").get(panel);
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < lines.size(); i++) {
            text.append(i > 0 ? " " : "").append(Emulator.type("MarqueeLabel").getField("text").get(lines.elementAt(i)));
        }
        return text.toString();
    }

    static Integer selected() throws Exception {
        Object actor = Emulator.get("CityScreen", "currentActor");
        return actor == null ? null : new Integer(Emulator.type("Walker").getField("id").getInt(actor));
    }

    static void waitFor(String field, Object value) throws Exception {
        for (int i = 0; i < 100 && Emulator.get("CityScreen", field) != value; i++) {
            Thread.sleep(50);
        }
        assertEquals(value, Emulator.get("CityScreen", field));
    }

    static int pos(Object actor, String field) throws Exception {
        return Emulator.type("Element").getField(field).getInt(actor);
    }
}
