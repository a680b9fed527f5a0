package game.Nothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

import server.StandInServer;

public class ChatTest {
    /**
     * Jobs 15 and 16: a typed line shows as a bubble in both games and in the history, a blank
     * one sends nothing, a private line opens a tab, an ignored sender's bubbles stop, and an
     * invitation is answered both ways.
     */
    @Test
    public void chatPrivateLinesIgnoreAndInvitations() throws Exception {
        final StandInServer server = Emulator.startServer();

        Emulator.start();
        Emulator.enterWorld("ann", "ab");
        Object ann = Emulator.get("main.GameMidlet", "player");
        Field bubble = Emulator.type("Walker").getField("speechBubble");
        int annId = Emulator.type("Walker").getField("id").getInt(ann);
        SocketPlayer bob = new SocketPlayer("bob", "cd");
        bob.read(50);
        Object bobActor = Emulator.waitForActor(bob.id);
        bob.send(54, new Object[] {new Short((short) 110), new Short((short) 132), new Byte((byte) 0)});

        // ann types a line and sends it: bob gets it, ann sees it over her avatar and in the history.
        Emulator.typeText("hi");
        Emulator.press(Emulator.FIRE);
        DataInputStream line = bob.read(55);
        assertEquals(annId, line.readInt());
        assertEquals("hi", line.readUTF());
        assertNotNull(bubble.get(ann));
        Object paged = Emulator.type("PagedScreen").getMethod("getInstance").invoke(null);
        assertTrue(lines(Emulator.type("PagedScreen").getField("history").get(paged)).contains("ann: hi"));

        // A line wrapped just before its last word of one letter keeps that letter.
        Object font = Emulator.get("main.Director", "font");
        Object width = font.getClass().getMethod("stringWidth", new Class[] {String.class}).invoke(font, new Object[] {"ann: hi"});
        Vector wrapped = (Vector) font.getClass().getMethod("splitLines", new Class[] {String.class, int.class}).invoke(font, new Object[] {"ann: hi a", width});
        assertEquals("[ann: hi, a]", wrapped.toString());

        // Delete empties a line; a blank one sends nothing: the next line bob gets is his own.
        Thread.sleep(2000);
        Emulator.typeText("a");
        Emulator.press(Emulator.SOFT_RIGHT);
        Emulator.typeText(" ");
        Emulator.press(Emulator.FIRE);
        bob.send(55, new Object[] {"yo"});
        assertEquals(bob.id, bob.read(55).readInt());
        for (int i = 0; i < 40 && bubble.get(bobActor) == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(bubble.get(bobActor));

        // ann ignores bob, who stands near her, through the move menu: his next line shows nowhere.
        Emulator.press(Emulator.SOFT_RIGHT);
        for (int i = 0; i < 4; i++) {
            Emulator.press('6');
        }
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.SOFT_LEFT);
        assertEquals("Ignoring bob.", Emulator.waitForDialog());
        Emulator.press(Emulator.FIRE);
        for (int i = 0; i < 200 && bubble.get(bobActor) != null; i++) {
            Thread.sleep(50);
        }
        bob.send(55, new Object[] {"again"});
        bob.read(55);
        Thread.sleep(500);
        assertNull(bubble.get(bobActor));
        assertTrue(!lines(Emulator.type("PagedScreen").getField("history").get(paged)).contains("bob: again"));

        // bob's private line opens a tab in ann's chat, which the unread mark opens; her answer goes to bob.
        bob.send(-51, new Object[] {new Integer(annId), "psst"});
        Thread.sleep(500);
        Emulator.tap(230, 8);
        Emulator.waitForScreen("PagedScreen");
        Emulator.press('6');
        Emulator.typeText("hey");
        Emulator.press(Emulator.FIRE);
        line = bob.read(-51);
        assertEquals(annId, line.readInt());
        assertEquals("ann", line.readUTF());
        assertEquals("hey", line.readUTF());

        // bob's invitation adds a page; ann accepts it, then declines the next, and bob hears which.
        bob.send(-21, new Object[] {new Integer(annId)});
        Thread.sleep(500);
        Emulator.press('6');
        Emulator.press(Emulator.FIRE);
        line = bob.read(-19);
        line.skipBytes(9);
        assertEquals("ann accepts.", line.readUTF());
        bob.send(-21, new Object[] {new Integer(annId)});
        Thread.sleep(500);
        Emulator.press('6');
        Emulator.press(Emulator.SOFT_RIGHT);
        line = bob.read(-19);
        line.skipBytes(9);
        assertEquals("ann declines.", line.readUTF());
    }

    /** The wrapped lines of a chat page. */
    static Vector lines(Object log) throws Exception {
        Field lines = log.getClass().getDeclaredField("lines");
        lines.setAccessible(true);
        return (Vector) lines.get(log);
    }
}
