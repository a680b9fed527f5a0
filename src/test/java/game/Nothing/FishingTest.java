package game.Nothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Vector;

import org.junit.Test;

import server.StandInServer;

public class FishingTest {
    /**
     * Job 28: a new player taps the water of the square, casts (the panel shows) and the other
     * player learns the line; the other's line is drawn too; a catch the server decides lands in
     * the player's items and shows on the line; leaving ends it on both games.
     */
    @Test
    public void newPlayerFishesWithAnother() throws Exception {
        final StandInServer server = Emulator.startServer();

        Emulator.start();
        Emulator.enterWorld("ann", "ab");
        Object ann = Emulator.get("main.GameMidlet", "player");
        int annId = Emulator.type("Walker").getField("id").getInt(ann);
        SocketPlayer bob = new SocketPlayer("bob", "cd");
        bob.read(50);
        Emulator.waitForActor(bob.id);

        Emulator.walkTo(15, 6, -1); // the water cell in the bottom row
        Emulator.waitForScreen("KeySequenceScreen");

        // bob learns ann's rod and her line.
        DataInputStream rod = bob.read(88);
        assertEquals(annId, rod.readInt());
        assertEquals(700, rod.readShort());
        DataInputStream cast = bob.read(86);
        assertEquals(annId, cast.readInt());
        assertEquals(0, cast.readShort());

        // bob casts too, and ann's game draws his line beside hers.
        bob.send(86, new Object[0]);
        Vector lines = (Vector) Emulator.get("CityScreen", "overlays");
        for (int i = 0; i < 100 && lines.size() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(2, lines.size());

        // A fish bites on ann's line: it joins her items and bob sees it on the line.
        int fish = 0;
        while (fish == 0) {
            DataInputStream bite = bob.read(86);
            if (bite.readInt() == annId) {
                fish = bite.readShort();
            }
        }
        assertTrue(fish >= 710 && fish <= 712);
        Vector entries = (Vector) Emulator.type("MapActor").getField("entries").get(ann);
        boolean landed = false;
        for (int i = 0; i < 100 && !landed; i++) {
            for (int k = 0; k < entries.size(); k++) {
                landed |= Emulator.type("RecordEntry").getField("code").getShort(entries.elementAt(k)) == fish;
            }
            Thread.sleep(50);
        }
        assertTrue(landed);

        // Leaving (the right soft key) ends ann's line on both games; bob's line ends as well.
        Emulator.press(Emulator.SOFT_RIGHT);
        assertEquals(annId, bob.read(82).readInt());
        Emulator.waitForScreen("CityScreen");
        assertEquals(0, Emulator.type("MapActor").getField("state").getByte(ann));
        bob.send(82, new Object[0]);
        for (int i = 0; i < 100 && lines.size() > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, lines.size());
        server.close();
    }
}
