package game.Nothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import server.StandInServer;

public class FarmTest {
    /**
     * Job 27: a new player, before ever entering the farm, is refused an animal without the money
     * at the upgrades beside its door and buys one; enters the own farm, sees the animal wander,
     * plants a plot, sees the timer run, harvests it when ripe and sells the harvest; then visits
     * a second player's farm as the friends list does and the guard dog sends the visitor home.
     */
    @Test
    public void plantHarvestSellBuyAndVisit() throws Exception {
        final StandInServer server = Emulator.startServer();
        Emulator.start();
        Emulator.enterWorld("ann", "ab");
        for (int level = 1; level <= 3; level++) {
            travel(19, 3, '6', level);
        }

        // The upgrades on level 3 sell the animals after the two upgrades: a cow costs more than
        // the money, a hen does not.
        closeDialogs();
        stepOn(15, 2, '2');
        Emulator.waitForScreen("ItemGridScreen");
        Emulator.press(-4);
        Emulator.press(-4);
        buy();
        assertEquals("Not enough money: it costs 1500, you have 1000.", Emulator.waitForDialog());
        closeDialogs();
        Emulator.press(-4);
        buy();
        waitForMoney(940);
        closeDialogs();
        Emulator.press(Emulator.SOFT_LEFT);
        Emulator.waitForScreen("CityScreen");

        // On the farm the hen walks about.
        travel(6, 2, '2', 24);
        Object plot = waitForPlots().elementAt(0);
        assertEquals(-1, field(plot, "itemId"));
        Object hen = ((Vector) Emulator.get("Builder", "units")).elementAt(0);
        assertEquals("ProjectileSprite", hen.getClass().getSimpleName());
        assertTrue(((Vector) Emulator.get("GameMap", "actors")).contains(hen));
        int x = field(hen, "posX"), y = field(hen, "posY");
        for (int i = 0; i < 100 && x == field(hen, "posX") && y == field(hen, "posY"); i++) {
            Thread.sleep(100);
        }
        assertTrue(x != field(hen, "posX") || y != field(hen, "posY"));

        // Standing on the first plot, the farm menu's "Work" offers the seeds in storage; the
        // plot planted is the player's, with nothing to do until it is ripe.
        stepOn(4, 2, 0);
        menu(0);
        Emulator.press(Emulator.SOFT_LEFT);
        waitForField(plot, "itemId", 0);
        menu(0);
        assertEquals("Nothing to do here", Emulator.waitForDialog());
        closeDialogs();
        int started = field(plot, "growthSeconds");
        Thread.sleep(2500);
        assertTrue(field(plot, "growthSeconds") >= started + 2);

        // An hour later (the server's clock) the farm, asked again, shows the wheat ripe.
        java.lang.reflect.Field shift = Class.forName("server.Farm").getDeclaredField("clockShift");
        shift.setAccessible(true);
        shift.setLong(null, 61 * 60000L);
        menu(3);
        plot = waitForPlots().elementAt(0);
        assertEquals(61, field(plot, "growthMinutes"));
        menu(0);
        Emulator.press(Emulator.SOFT_LEFT);
        waitForField(plot, "itemId", -1);
        assertEquals(940, money(1));

        // The storage's first page holds the seeds left, with their count; its second page the
        // harvest: choosing it sells it.
        menu(1);
        Thread.sleep(500);
        Object line = ((Vector) Emulator.get("ItemGridScreen", "messages")).elementAt(1);
        assertEquals("Count: 2", Emulator.type("MarqueeLabel").getField("text").get(line));
        Emulator.press(-3);
        Emulator.press(Emulator.FIRE);
        waitForMoney(955);
        assertEquals(0, ((Vector) Emulator.get("Builder", "records")).size());
        closeDialogs();
        Emulator.press(Emulator.SOFT_LEFT);
        Emulator.waitForScreen("CityScreen");

        // bob keeps a guard dog; ann, back on level 3, visits him as the friends list does
        // (ConfirmAction7), and the dog catches her and sends her back.
        SocketPlayer bob = new SocketPlayer("bob", "cd");
        bob.send(71, new Object[] {new Byte((byte) 3), new Byte((byte) 1)});
        bob.send(73, new Object[] {new Integer(bob.id), new Byte((byte) 1)});
        bob.read(73);
        menu(7);
        waitForField("GameMap", "currentLevel", 3);
        Class builder = Emulator.type("Builder");
        builder.getMethod("clearPending", new Class[0]).invoke(null, new Object[0]);
        builder.getMethod("visitFarm", new Class[] {int.class}).invoke(null, new Object[] {new Integer(bob.id)});
        waitForField("GameMap", "currentLevel", 53);
        waitForPlots();
        assertEquals(bob.id, field("Builder", "activeId"));
        assertEquals("Enemy2", ((Vector) Emulator.get("Builder", "units")).elementAt(0).getClass().getSimpleName());
        // The dog runs to her from where it stands, up to the far end of the farm.
        String caught = null;
        for (int i = 0; i < 4 && caught == null; i++) {
            caught = Emulator.waitForDialog();
        }
        assertEquals(Emulator.get("Strings", "caughtMessage"), caught);
        closeDialogs();
        waitForField("GameMap", "currentLevel", 3);
    }

    /** Chooses entry n of the farm menu (the left soft key opens it and chooses). */
    static void menu(int n) throws Exception {
        Emulator.press(Emulator.SOFT_LEFT);
        for (int i = 0; i < n; i++) {
            Emulator.press(Emulator.DOWN);
        }
        Emulator.press(Emulator.SOFT_LEFT);
    }

    /** The money the farm shows (attrs 1) or, with 0, the money the shops show (-19). */
    static int money(int attr) throws Exception {
        Object player = Emulator.get("main.GameMidlet", "player");
        return ((int[]) Emulator.type("MapActor").getField("attrs").get(player))[attr];
    }

    static void waitForMoney(int amount) throws Exception {
        for (int i = 0; i < 50 && (money(1) != amount || money(0) != amount); i++) {
            Thread.sleep(100);
        }
        assertEquals(amount, money(1));
        assertEquals(amount, money(0));
    }

    /** A number field of target (a static one of the class named target, if target is a name). */
    static int field(Object target, String name) throws Exception {
        Object value = target instanceof String ? Emulator.get((String) target, name) : target.getClass().getField(name).get(target);
        return ((Number) value).intValue();
    }

    static void waitForField(Object target, String name, int value) throws Exception {
        for (int i = 0; i < 50 && field(target, name) != value; i++) {
            Thread.sleep(100);
        }
        assertEquals(value, field(target, name));
    }

    /** The plots once the farm's state is on the map. */
    static Vector waitForPlots() throws Exception {
        for (int i = 0; i < 100; i++) {
            Vector plots = (Vector) Emulator.get("Builder", "plots");
            if (plots.size() == 8 && ((Vector) Emulator.get("GameMap", "effects")).contains(plots.elementAt(0))) {
                return plots;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no farm on the map");
    }

    /** Chooses the grid cell at the cursor and pays its price in money. */
    static void buy() throws Exception {
        Emulator.press(Emulator.FIRE);
        Emulator.waitForDialog();
        Emulator.press(Emulator.SOFT_LEFT);
    }

    /** Closes the messages shown (the sent notice, the server's notices). */
    static void closeDialogs() throws Exception {
        Thread.sleep(500);
        for (int i = 0; i < 4 && Emulator.dialogText() != null; i++) {
            Emulator.press(Emulator.FIRE);
        }
    }

    /** Steps onto cell (x, y), which leads to level, until the level is there. */
    static void travel(int x, int y, int key, int level) throws Exception {
        for (int i = 0; i < 3 && field("GameMap", "currentLevel") != level; i++) {
            stepOn(x, y, key);
            Thread.sleep(2000);
        }
        waitForField("GameMap", "currentLevel", level);
    }

    /** Puts the player beside cell (x, y), a step away with key ('6' right, '2' up, 0 on it),
     *  and steps. */
    static void stepOn(int x, int y, int key) throws Exception {
        Object player = Emulator.get("main.GameMidlet", "player");
        Class walker = Emulator.type("Walker");
        int px = x * 24 + 12 - (key == '6' ? 14 : 0), py = y * 24 + 20 + (key == '2' ? 14 : 0);
        walker.getField("posX").setInt(player, px);
        walker.getField("posY").setInt(player, py);
        walker.getField("targetX").setInt(player, px);
        walker.getField("targetY").setInt(player, py);
        Thread.sleep(300);
        if (key != 0) {
            Emulator.press(key);
        }
    }
}
