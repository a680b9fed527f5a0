package game.Nothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Vector;

import org.junit.Test;

import server.StandInServer;

public class ItemsTest {
    /**
     * Jobs 20 and 21: the inventory opens with the items the server gave the new player; using
     * one raises the stat, removing one drops it on the map, where the other player picks it up;
     * that player trades it back for money, and what he drops the game picks up; a gift the game
     * cannot afford is refused.
     */
    @Test
    public void itemsAreUsedDroppedPickedUpAndTraded() throws Exception {
        final StandInServer server = Emulator.startServer();

        Emulator.start();
        Emulator.enterWorld("ann", "ab");
        Object ann = Emulator.get("main.GameMidlet", "player");
        int annId = Emulator.type("Walker").getField("id").getInt(ann);
        SocketPlayer bob = new SocketPlayer("bob", "cd");
        bob.read(50);

        // The action menu's first icon is the inventory.
        Emulator.press(Emulator.SOFT_RIGHT);
        Emulator.press(Emulator.FIRE);
        Emulator.waitForScreen("ItemGridScreen");
        assertTrue(codes(ann).toString().startsWith("[720, 721, 722, "));

        // Using the first item, the apple, adds its 10 to the stat of 50.
        Emulator.press(Emulator.FIRE);
        assertEquals("Use this item?", Emulator.waitForDialog());
        Emulator.press(Emulator.FIRE);
        for (int i = 0; i < 100 && stat(ann) != 60; i++) {
            Thread.sleep(50);
        }
        assertEquals(60, stat(ann));
        assertFalse(codes(ann).contains(new Short((short) 720)));

        // Removing the next, the cake, drops it on the map.
        Thread.sleep(500);
        Emulator.press(Emulator.SOFT_RIGHT);
        assertEquals("Remove this item?", Emulator.waitForDialog());
        Emulator.press(Emulator.FIRE);
        DataInputStream drop = bob.read(98);
        assertEquals(0, drop.readByte());
        assertEquals(annId, drop.readInt());
        assertEquals(721, drop.readShort());
        int key = drop.readInt();
        assertFalse(codes(ann).contains(new Short((short) 721)));
        waitForCarriers(1);

        // bob picks it up: the carrier goes to him and is gone.
        bob.send(89, new Object[] {new Byte((byte) 0), new Integer(key)});
        DataInputStream picked = bob.read(-62);
        assertEquals(bob.id, picked.readInt());
        assertEquals(721, picked.readShort());
        waitForCarriers(0);

        // bob trades the cake to ann, who pays its price of 50.
        bob.send(58, new Object[] {new Integer(annId), new Short((short) 721), new Byte((byte) 0)});
        assertEquals("You traded Cake to ann for 50.", bob.read(76).readUTF());
        assertEquals("bob traded you Cake for 50.", Emulator.waitForDialog());
        Emulator.press(Emulator.FIRE);
        assertTrue(codes(ann).contains(new Short((short) 721)));

        // bob drops his rose by ann, who selects it and picks it up with the right soft key.
        Emulator.press(Emulator.SOFT_LEFT);
        bob.send(-62, new Object[] {new Integer(722), new Byte((byte) 0)});
        waitForCarriers(1);
        for (int i = 0; i < 5 && !Emulator.type("WalkingSprite").isInstance(Emulator.get("GameMap", "selectedActor")); i++) {
            Emulator.press(Emulator.FIRE);
        }
        Emulator.press(Emulator.SOFT_RIGHT);
        DataInputStream link = bob.read(89);
        link.readInt();
        assertEquals(annId, link.readInt());
        waitForCarriers(0);

        // ann's inventory again: her money after the trade.
        Emulator.press(Emulator.SOFT_RIGHT);
        Emulator.press(Emulator.FIRE);
        for (int i = 0; i < 100 && ((int[]) Emulator.type("MapActor").getField("attrs").get(ann))[1] != 950; i++) {
            Thread.sleep(50);
        }
        assertEquals(950, ((int[]) Emulator.type("MapActor").getField("attrs").get(ann))[1]);

        // From bob's menu ann gives him a teddy bear (the second gift) she cannot afford: refused.
        Emulator.press(Emulator.SOFT_LEFT);
        bob.send(54, new Object[] {new Short((short) (InteractTest.pos(ann, "posX") + 30)), new Short((short) InteractTest.pos(ann, "posY")), new Byte((byte) 0)});
        InteractTest.waitFor("currentActor", Emulator.waitForActor(bob.id));
        Emulator.press(Emulator.FIRE);
        InteractTest.avatarMenu(3);
        Emulator.waitForScreen("ItemGridScreen");
        Emulator.press('6');
        Emulator.press(Emulator.FIRE);
        Emulator.waitForDialog();
        Emulator.press(Emulator.FIRE);
        for (int i = 0; i < 100 && !"You cannot afford Teddy bear.".equals(Emulator.dialogText()); i++) {
            Thread.sleep(50);
        }
        assertEquals("You cannot afford Teddy bear.", Emulator.dialogText());
        server.close();
    }

    private static Vector codes(Object actor) throws Exception {
        Vector entries = (Vector) Emulator.type("MapActor").getField("entries").get(actor);
        Vector codes = new Vector();
        for (int i = 0; i < entries.size(); i++) {
            codes.addElement(new Short(Emulator.type("RecordEntry").getField("code").getShort(entries.elementAt(i))));
        }
        return codes;
    }

    private static int stat(Object actor) throws Exception {
        return Emulator.type("MapActor").getField("stat").getShort(actor);
    }

    /** Waits up to 5 s until that many items lie on ann's map. */
    private static void waitForCarriers(int count) throws Exception {
        int lying = -1;
        for (int i = 0; i < 100 && lying != count; i++) {
            Vector actors = (Vector) Emulator.get("GameMap", "actors");
            lying = 0;
            for (int k = 0; k < actors.size(); k++) {
                lying += Emulator.type("WalkingSprite").isInstance(actors.elementAt(k)) ? 1 : 0;
            }
            Thread.sleep(50);
        }
        assertEquals(count, lying);
    }
}
