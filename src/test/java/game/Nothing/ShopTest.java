package game.Nothing;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import server.StandInServer;

public class ShopTest {
    static StandInServer server;

    /**
     * Jobs 22-24: on level 2 a new player opens the shop (cell 89) with the server's items, buys an
     * apple for its price, is refused the teddy bear it cannot pay; tries clothes on and buys
     * them; spins the wheel and collects the rewards for the angle sent.
     */
    @Test
    public void buyRefuseTryOnAndSpin() throws Exception {
        server = Emulator.startServer();
        Emulator.start();
        Emulator.enterWorld("ann", "ab");
        for (int level = 1; level <= 2; level++) {
            FarmTest.travel(19, 3, '6', level);
        }
        int apples = count(720);
        tapCell(5, 5);
        Emulator.waitForScreen("ItemGridScreen");
        Emulator.press(Emulator.FIRE);
        assertEquals("Buy Apple for 20 gold?", Emulator.waitForDialog());
        Emulator.press(Emulator.SOFT_LEFT);
        assertEquals("You bought Apple.", Emulator.waitForDialog());
        assertEquals(apples + 1, count(720));
        assertEquals(980, money(0));
        FarmTest.closeDialogs();
        for (int i = 0; i < 3; i++) {
            Emulator.press(-4);
        }
        FarmTest.buy();
        assertEquals("You cannot pay 5000 for Teddy bear.", Emulator.waitForDialog());
        assertEquals(0, count(723));
        assertEquals(980, money(0));
        FarmTest.closeDialogs();

        // The clothes shop (cell 56): the hero's copy wears the browsed trousers, then the
        // overalls; back on the trousers, buying pays the first of the two prices.
        Emulator.press(Emulator.SOFT_LEFT);
        Emulator.waitForScreen("CityScreen");
        tapCell(8, 5);
        Object shop = Emulator.waitForScreen("ItemSelectScreen");
        Thread.sleep(500);
        // The panel draws on the screen, not shifted by the map's camera: its middle box is there.
        // A tap on the hero in it, where the shop has no centre command, leaves the game running.
        int boxY = ((Integer) field(shop, "listY")).intValue() + ((Integer) field(shop, "topOffset")).intValue() + 55;
        int centerX = ((Integer) Emulator.get("main.Director", "centerX")).intValue();
        assertEquals(6201499, Emulator.pixel(centerX, boxY));
        Emulator.tap(centerX, boxY);
        assertEquals(43, worn(shop, 10));
        Emulator.press(-4);
        assertEquals(44, worn(shop, 10));
        Emulator.press(-3);
        assertEquals(43, worn(shop, 10));
        Emulator.press(Emulator.SOFT_LEFT);
        Emulator.waitForDialog();
        Emulator.press(Emulator.SOFT_LEFT);
        assertEquals("You bought Trousers.", Emulator.waitForDialog());
        assertEquals(1, count(43));
        assertEquals(830, money(0));
        // The money line reads the money and value the server sent.
        assertEquals(830, attr(0));
        assertEquals(10, attr(2));
        FarmTest.closeDialogs();
        Emulator.press(Emulator.SOFT_RIGHT);
        Emulator.waitForScreen("CityScreen");

        // The wheel stand (a shop cell at x 11): FIRE arms the wheel, holding it swings the arrow
        // and the release spins; the three rewards from the angle sent are added, and once they
        // show, Collect goes back to the map with the money won.
        tapCell(11, 5);
        Emulator.waitForScreen("ItemGridScreen");
        FarmTest.buy();
        Object wheel = Emulator.waitForScreen("WheelScreen");
        org.microemu.DisplayAccess display = org.microemu.MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(Emulator.FIRE);
        Thread.sleep(1000);
        display.keyReleased(Emulator.FIRE);
        Thread.sleep(3000);
        int first = Math.min(((Integer) field(wheel, "launchAngle")).intValue() - 90, 179) / 30, won = 0;
        for (int sector = first; sector < first + 3; sector++) {
            won += sector % 2 == 0 ? (sector % 6 + 1) * 10 : 0;
        }
        assertEquals(3, ((Vector) field(wheel, "rewards")).size());
        assertEquals(830 + won, money(0));
        Object collect = field(wheel, "collectButton");
        for (int i = 0; i < 600 && Emulator.type("BaseScreen").getField("centerCommand").get(wheel) != collect; i++) {
            Thread.sleep(50);
        }
        // The wheel's centre is at the right edge, halfway down.
        assertEquals(0xDD0000, Emulator.pixel(237, ((Integer) Emulator.get("main.Director", "centerY")).intValue()));
        Emulator.press(Emulator.FIRE);
        Emulator.waitForScreen("CityScreen");
        assertEquals(830 + won, attr(0));
        assertEquals(field(wheel, "spinButton"), Emulator.type("BaseScreen").getField("centerCommand").get(wheel));
    }

    /** The player's attrs[i] in the game: 0 money, 2 value. */
    static int attr(int i) throws Exception {
        for (int n = 0; n < 100 && ((int[]) Emulator.type("MapActor").getField("attrs").get(Emulator.get("main.GameMidlet", "player")))[i] != money(i / 2); n++) {
            Thread.sleep(50);
        }
        return ((int[]) Emulator.type("MapActor").getField("attrs").get(Emulator.get("main.GameMidlet", "player")))[i];
    }

    /** The colour the game's screen shows at (x, y). */
    static Object field(Object target, String name) throws Exception {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** The code the try-on copy of the hero wears in that slot type. */
    static int worn(Object shop, int slot) throws Exception {
        java.lang.reflect.Field hero = shop.getClass().getDeclaredField("hero");
        hero.setAccessible(true);
        Vector entries = (Vector) Emulator.type("MapActor").getField("entries").get(hero.get(shop));
        for (int i = 0; i < entries.size(); i++) {
            short code = Emulator.type("RecordEntry").getField("code").getShort(entries.elementAt(i));
            if (code > 0 && ((Object[]) Emulator.get("Painter", "objects"))[code] != null
                && Emulator.type("MapObject").getField("slotType").getByte(((Object[]) Emulator.get("Painter", "objects"))[code]) == slot) {
                return code;
            }
        }
        return -1;
    }

    /** Walks up to the cell of level 2 by a tap, which runs its action. */
    static void tapCell(int x, int y) throws Exception {
        FarmTest.stepOn(x, y - 1, 0);
        Thread.sleep(1000);
        Object camera = Emulator.get("Camera", "instance");
        Emulator.tap(x * 24 + 12 - Emulator.type("Camera").getField("scrollX").getInt(camera), 128 + y * 24 + 12);
    }

    /** How many of that item the player's avatar carries, once the count settles. */
    static int count(int code) throws Exception {
        Thread.sleep(500);
        Vector entries = (Vector) Emulator.type("MapActor").getField("entries").get(Emulator.get("main.GameMidlet", "player"));
        int n = 0;
        for (int i = 0; i < entries.size(); i++) {
            n += Emulator.type("RecordEntry").getField("code").getShort(entries.elementAt(i)) == code ? 1 : 0;
        }
        return n;
    }

    /** The server's account of ann's money (currency 0) or value (1). */
    static int money(int currency) throws Exception {
        Class items = Class.forName("server.Items");
        Class player = Class.forName("server.Player");
        java.lang.reflect.Method money = items.getDeclaredMethod("money", new Class[] {player, int.class});
        money.setAccessible(true);
        java.lang.reflect.Field players = StandInServer.class.getDeclaredField("players");
        players.setAccessible(true);
        return ((Integer) money.invoke(null, new Object[] {((java.util.Hashtable) players.get(server)).get("ann"), new Integer(currency)})).intValue();
    }
}
