package game.Nothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Vector;

import org.junit.Test;

import server.StandInServer;

public class HomeTest {
    static final int MENU = Emulator.SOFT_LEFT, CHOOSE = Emulator.SOFT_LEFT, DONE = Emulator.SOFT_RIGHT, FIRE = Emulator.FIRE;

    /**
     * Job 26: a new player goes home, enters the own home, buys and places two pieces (a third one
     * is too dear and refused), moves one, flips it, removes the other, paints two floor cells and
     * saves; leaving and coming back shows the same home, and a second player (a plain socket)
     * visiting it gets the same. The cursor, pressed past each edge of the room, stays in it and the
     * game goes on; the door's residents list (none here) ends the wait.
     */
    @Test
    public void newPlayerFurnishesAndPaintsTheHome() throws Exception {
        final StandInServer server = Emulator.startServer();

        Emulator.start();
        Emulator.enterWorld("ann", "ab");
        int annId = Emulator.playerId();
        Emulator.press(Emulator.SOFT_LEFT); // Back: home, to the home zone
        enterHome();

        keys(new int[] {MENU, CHOOSE, CHOOSE, CHOOSE, CHOOSE}); // Edit, Buy, Furniture, the chair
        keys(new int[] {'2', '2', FIRE, CHOOSE}); // from the doorway (5, 6): placed at (5, 4) for 60
        Object bar = Emulator.get("main.Director", "menu"); // the catalogue's bar: a tap on its second cell
        for (int i = 0; i < 100 && ((Integer) field(bar, "clipOffsetY")).intValue() != 0; i++) {
            Thread.sleep(50);
        }
        int cell = ((Integer) field(bar, "rowHeight")).intValue();
        Emulator.tap(((Integer) field(bar, "x")).intValue() + cell * 3 / 2 - ((Integer) field(bar, "scrollOffset")).intValue(), ((Integer) field(bar, "y")).intValue() + cell / 2);
        keys(new int[] {'4', FIRE, CHOOSE}); // the table at (4, 4) for 150
        assertEquals(2, buildings().size());
        keys(new int[] {'6', CHOOSE, '6', '6', FIRE, CHOOSE}); // the sofa (5000) at (6, 4)
        assertEquals("You cannot pay 5000.", Emulator.waitForDialog());
        assertEquals(2, buildings().size());
        keys(new int[] {FIRE, DONE, DONE});

        keys(new int[] {MENU, '8', CHOOSE}); // Arrange
        pressPastEdges();
        keys(new int[] {'4', '4', '4', '2'}); // the cursor is on the chair at (5, 4)
        keys(new int[] {FIRE, CHOOSE, '6', FIRE}); // moved to (6, 4)
        keys(new int[] {FIRE, '8', CHOOSE}); // flipped
        keys(new int[] {'4', '4', FIRE, '8', '8', CHOOSE}); // the table: remove
        assertEquals("Remove this piece?", Emulator.waitForDialog());
        keys(new int[] {FIRE});
        Thread.sleep(500);
        assertEquals(1, buildings().size());
        assertEquals(80, ((byte[]) Emulator.get("GameMap", "cellTypes"))[4 * 10 + 4]); // free again
        keys(new int[] {DONE});

        keys(new int[] {MENU, CHOOSE, '8', CHOOSE, CHOOSE}); // Edit, Paint, stone (20)
        keys(new int[] {FIRE, '4', FIRE, DONE}); // cells (6, 4) and (5, 4), then save
        assertEquals("Save the new floor and walls for 40?", Emulator.waitForDialog());
        keys(new int[] {'8', FIRE});
        assertEquals("Saved.", Emulator.waitForDialog());
        keys(new int[] {FIRE});

        keys(new int[] {MENU, '8', '8', '8', CHOOSE}); // Leave
        for (int i = 0; i < 100 && Emulator.screen() != Emulator.get("CityScreen", "instance"); i++) {
            Thread.sleep(50);
        }
        assertEquals(new Integer(1), Emulator.get("GameMap", "currentLevel"));
        openDoor();
        keys(new int[] {'8', CHOOSE}); // Residents
        assertEquals("No residents here.", Emulator.waitForDialog());
        assertEquals(Boolean.FALSE, field(Emulator.type("main.Director"), "loading"));
        keys(new int[] {FIRE});
        enterHome();
        checkHome(buildings(), (short[]) Emulator.get("GameMap", "tiles"));

        SocketPlayer bob = new SocketPlayer("bob", "cd");
        bob.send(-65, new Object[] {new Integer(annId)});
        DataInputStream home = bob.read(-65);
        assertEquals(1, home.readByte());
        assertEquals(annId, home.readInt());
        short[] tiles = new short[home.readShort()];
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = home.readByte();
        }
        assertEquals(10, home.readByte());
        assertEquals(1, home.readShort());
        assertEquals(201, home.readShort());
        assertEquals(6, home.readByte());
        assertEquals(4, home.readByte());
        assertEquals(2, home.readByte());
        checkHome(null, tiles);
        server.close();
    }

    /** Walks onto the door of the home zone and takes "Enter home". */
    static void enterHome() throws Exception {
        openDoor();
        Emulator.press(CHOOSE);
        Emulator.waitForScreen("TownEditor");
        Thread.sleep(500);
    }

    /** Walks onto the door of the home zone, which opens its menu. */
    static void openDoor() throws Exception {
        for (int i = 0; i < 100 && !new Integer(1).equals(Emulator.get("GameMap", "currentLevel")); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(500);
        Emulator.tap(84, 188); // cell (3, 2)
        Object menu = Emulator.get("main.Director", "menu");
        for (int i = 0; i < 200 && !menu.getClass().getField("visible").getBoolean(menu); i++) {
            Thread.sleep(50);
        }
    }

    /**
     * A tap above the room, then each arrow held past the room's edge: the cursor stops on the
     * room's corners (1, 1), (8, 5).
     */
    static void pressPastEdges() throws Exception {
        Emulator.tap(120, 100);
        int[] arrows = {'2', '4', '8', '6'};
        for (int k = 0; k < arrows.length; k++) {
            for (int i = 0; i < 8; i++) {
                Emulator.press(arrows[k]);
            }
            if (k % 2 == 1) {
                Thread.sleep(300);
                Object editor = Emulator.screen();
                assertEquals(new Integer(k == 1 ? 1 : 8), field(editor, "cursorCol"));
                assertEquals(new Integer(k == 1 ? 1 : 5), field(editor, "cursorRow"));
            }
        }
    }

    /** The chair alone, moved to (6, 4) and flipped; stone (1) on (5, 4) and (6, 4). */
    static void checkHome(Vector pieces, short[] tiles) throws Exception {
        if (pieces != null) {
            assertEquals(1, pieces.size());
            Object chair = pieces.elementAt(0);
            assertEquals(201, Emulator.type("Building").getField("typeId").getShort(chair));
            assertEquals(6 * 24, Emulator.type("Element").getField("posX").getInt(chair));
            assertEquals(2, Emulator.type("Building").getField("facing").getInt(chair));
        }
        assertEquals(1, tiles[4 * 10 + 5]);
        assertEquals(1, tiles[4 * 10 + 6]);
        assertEquals(0, tiles[4 * 10 + 4]);
    }

    static Vector buildings() throws Exception {
        return (Vector) field(Emulator.waitForScreen("TownEditor"), "buildings");
    }

    /** A private field of the object, or a static one of the class. */
    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = (owner instanceof Class ? (Class) owner : owner.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static void keys(int[] keys) throws Exception {
        for (int i = 0; i < keys.length; i++) {
            Emulator.press(keys[i]);
            Thread.sleep(300);
        }
    }
}
