package game.Nothing;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import org.junit.Test;

import server.StandInServer;

public class WorldTest {
    /**
     * Jobs 8, 12, 13 and 14: a new player makes an avatar, picks a place on the city map and walks
     * in its area while a second player (a plain socket) joins, walks and sees the first leave
     * through a portal; the bus back and the map's top-left place; a server that goes away shows
     * the lost-connection message.
     */
    @Test
    public void newPlayerWalksTheWorldWithAnother() throws Exception {
        final StandInServer server = Emulator.startServer();

        Emulator.start();
        Emulator.enterWorld("ann", "ab");
        int annId = Emulator.playerId();

        SocketPlayer bob = new SocketPlayer("bob", "cd");
        DataInputStream area = bob.read(50);
        assertEquals(0, area.readByte());
        area.skipBytes(5);
        assertEquals(2, area.readShort()); // ann and the guide
        assertEquals(annId, area.readInt());

        // bob appears in ann's area and walks there.
        Object bobActor = Emulator.waitForActor(bob.id);
        bob.send(54, new Object[] {new Short((short) 150), new Short((short) 100), new Byte((byte) 0)});
        for (int i = 0; i < 100 && Emulator.type("MapActor").getField("targetX").getInt(bobActor) != 150; i++) {
            Thread.sleep(50);
        }
        assertEquals(150, Emulator.type("MapActor").getField("targetX").getInt(bobActor));

        // ann's key walk reaches bob.
        Emulator.press(-4);
        assertEquals(annId, bob.read(54).readInt());

        // Taps walk ann to the portal at the right end of the row, which leads to area 1.
        Emulator.walkTo(19, 3, 1);
        assertEquals(annId, bob.read(91).readInt());
        assertEquals(new Integer(1), Emulator.get("GameMap", "currentLevel"));

        // Back, the bus to the city map, and its top-left place (4 from the middle one): the
        // loading message names it as the map does, and the square answers.
        Emulator.walkTo(0, 3, 0);
        Emulator.walkTo(3, 6, -1);
        Emulator.waitForScreen("GridScreen");
        Emulator.press('4');
        Emulator.press(Emulator.FIRE);
        Emulator.waitForScreen("CityScreen");
        assertEquals(new Integer(0), Emulator.get("GameMap", "currentLevel"));
        java.lang.reflect.Field lines = Emulator.type("ChoiceDialog").getDeclaredField("lines");
        lines.setAccessible(true);
        assertEquals("Loading Harbor...", ((Object[]) lines.get(Emulator.get("ChoiceDialog", "instance")))[0]);

        server.close();
        assertEquals(Emulator.get("Strings", "connectionLost"), Emulator.waitForDialog());
        assertEquals(new Integer(8), Emulator.get("main.GameMidlet", "state"));
    }
}
