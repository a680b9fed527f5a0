package game.Nothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import server.StandInServer;

public class FarmTest {
    /**
     * Job 27: a new player enters the own farm from its door, plants a plot, sees the timer run,
     * harvests it when ripe, sells the harvest, is refused an animal without the money, buys one
     * and sees it wander; then visits a second player's farm as the friends list does and the
     * guard dog sends the visitor home.
     */
    @Test
    public void plantHarvestSellBuyAndVisit() throws Exception {
        final StandInServer server = new StandInServer(7000);
        Thread serving = new Thread() {
            public void run() {
                server.serve();
            }
        };
        serving.setDaemon(true);
        serving.start();
        Emulator.start();
        Emulator.enterWorld("ann", "ab");
        for (int level = 1; level <= 3; level++) {
            travel(19, 3, '6', level);
        }
        travel(6, 2, '2', 24);
        Vector plots = waitForPlots();
        Object plot = plots.elementAt(0);
        assertEquals(-1, field(plot, "itemId"));

        // Standing on the first plot, the farm menu's "Work" offers the seeds in storage.
        place(4, 2);
        menu(0);
        Emulator.press(Emulator.SOFT_LEFT);
        for (int i = 0; i < 50 && field(plot, "itemId") != 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, field(plot, "itemId"));
        long started = ((Long) plot.getClass().getField("startTime").get(plot)).longValue();
        Thread.sleep(2500);
        assertTrue(((Long) plot.getClass().getField("startTime").get(plot)).longValue() >= started + 2);

        // An hour later (the server's clock) the farm, asked again, shows the wheat ripe.
        java.lang.reflect.Field clock = Class.forName("server.Farm").getDeclaredField("clockShift");
        clock.setAccessible(true);
        clock.setLong(null, 61 * 60000L);
        menu(3);
        plot = waitForPlots().elementAt(0);
        assertEquals(61, field(plot, "timeLeft"));
        menu(0);
        Emulator.press(Emulator.SOFT_LEFT);
        for (int i = 0; i < 50 && field(plot, "itemId") != -1; i++) {
            Thread.sleep(100);
        }
        assertEquals(-1, field(plot, "itemId"));
        assertEquals(200, money());

        // The storage's second page holds the harvest; choosing it sells it.
        menu(1);
        Emulator.press(-3);
        Emulator.press(Emulator.FIRE);
        for (int i = 0; i < 50 && money() == 200; i++) {
            Thread.sleep(100);
        }
        assertEquals(215, money());
        assertEquals(0, ((Vector) Emulator.get("Builder", "records")).size());

        // Leaving the farm; the upgrades on level 3 sell the animals after the two upgrades: a
        // cow costs more than the money, a hen does not.
        closeDialogs();
        Emulator.press(Emulator.SOFT_LEFT);
        Emulator.waitForScreen("CityScreen");
        menu(7);
        waitForLevel(3);
        stepOn(15, 2, '2');
        Emulator.waitForScreen("ItemGridScreen");
        Emulator.press(-4);
        Emulator.press(-4);
        buy();
        assertEquals("Not enough money: it costs 500, you have 215.", Emulator.waitForDialog());
        closeDialogs();
        Emulator.press(-4);
        buy();
        for (int i = 0; i < 50 && money() == 215; i++) {
            Thread.sleep(100);
        }
        assertEquals(155, money());
        closeDialogs();
        Emulator.press(Emulator.SOFT_LEFT);
        Emulator.waitForScreen("CityScreen");

        // Back on the farm the hen walks about.
        travel(6, 2, '2', 24);
        waitForPlots();
        Object hen = ((Vector) Emulator.get("Builder", "units")).elementAt(0);
        assertEquals("ProjectileSprite", hen.getClass().getSimpleName());
        assertTrue(((Vector) Emulator.get("GameMap", "actors")).contains(hen));
        int x = field(hen, "posX"), y = field(hen, "posY");
        for (int i = 0; i < 100 && x == field(hen, "posX") && y == field(hen, "posY"); i++) {
            Thread.sleep(100);
        }
        assertTrue(x != field(hen, "posX") || y != field(hen, "posY"));

        // bob keeps a guard dog; ann, back on level 3, visits him as the friends list does
        // (ConfirmAction7), and the dog catches her and sends her back.
        SocketPlayer bob = new SocketPlayer("bob", "cd");
        bob.send(71, new Object[] {new Byte((byte) 3), new Byte((byte) 1)});
        bob.send(73, new Object[] {new Integer(bob.id), new Byte((byte) 1)});
        bob.read(73);
        menu(7);
        waitForLevel(3);
        Emulator.type("Builder").getMethod("clearPending", new Class[0]).invoke(null, new Object[0]);
        Emulator.type("Builder").getMethod("beginProcess", new Class[] {int.class}).invoke(null, new Object[] {new Integer(bob.id)});
        waitForLevel(53);
        waitForPlots();
        assertEquals(bob.id, ((Integer) Emulator.get("Builder", "activeId")).intValue());
        assertEquals("Enemy2", ((Vector) Emulator.get("Builder", "units")).elementAt(0).getClass().getSimpleName());
        assertEquals(Emulator.get("Strings", "aX"), Emulator.waitForDialog());
        closeDialogs();
        waitForLevel(3);

    }

    /** Chooses entry n of the farm menu (the left soft key opens it and chooses). */
    static void menu(int n) throws Exception {
        Emulator.press(Emulator.SOFT_LEFT);
        for (int i = 0; i < n; i++) {
            Emulator.press(Emulator.DOWN);
        }
        Emulator.press(Emulator.SOFT_LEFT);
    }

    static int money() throws Exception {
        Object player = Emulator.get("main.GameMidlet", "player");
        return ((int[]) Emulator.type("MapActor").getField("attrs").get(player))[1];
    }

    static int field(Object target, String name) throws Exception {
        return ((Number) target.getClass().getField(name).get(target)).intValue();
    }

    /** The plots once the farm's state is on the map. */
    static Vector waitForPlots() throws Exception {
        for (int i = 0; i < 100; i++) {
            Vector plots = (Vector) Emulator.get("Builder", "timers");
            if (plots.size() == 8 && ((Vector) Emulator.get("GameMap", "effects")).contains(plots.elementAt(0))) {
                return plots;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no farm on the map");
    }

    /** Puts the player on cell (x, y). */
    static void place(int x, int y) throws Exception {
        Object player = Emulator.get("main.GameMidlet", "player");
        Class walker = Emulator.type("Walker");
        walker.getField("posX").setInt(player, x * 24 + 12);
        walker.getField("posY").setInt(player, y * 24 + 20);
        walker.getField("targetX").setInt(player, x * 24 + 12);
        walker.getField("targetY").setInt(player, y * 24 + 20);
        Thread.sleep(300);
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

    static void waitForLevel(int level) throws Exception {
        for (int i = 0; i < 50 && !new Integer(level).equals(Emulator.get("GameMap", "currentLevel")); i++) {
            Thread.sleep(100);
        }
        assertEquals(new Integer(level), Emulator.get("GameMap", "currentLevel"));
    }

    /** Puts the player beside cell (x, y), a step away with key, and steps onto it; the cell
     *  leads to level. */
    static void travel(int x, int y, int key, int level) throws Exception {
        for (int i = 0; i < 3 && !new Integer(level).equals(Emulator.get("GameMap", "currentLevel")); i++) {
            stepOn(x, y, key);
            for (int k = 0; k < 30 && !new Integer(level).equals(Emulator.get("GameMap", "currentLevel")); k++) {
                Thread.sleep(100);
            }
        }
        assertEquals(new Integer(level), Emulator.get("GameMap", "currentLevel"));
    }

    /** Puts the player beside cell (x, y), a step away with key, and steps onto it. */
    static void stepOn(int x, int y, int key) throws Exception {
        Object player = Emulator.get("main.GameMidlet", "player");
        Class walker = Emulator.type("Walker");
        int px = x * 24 + 12 - (key == '6' ? 14 : 0), py = y * 24 + 20 + (key == '2' ? 14 : 0);
        walker.getField("posX").setInt(player, px);
        walker.getField("posY").setInt(player, py);
        walker.getField("targetX").setInt(player, px);
        walker.getField("targetY").setInt(player, py);
        Thread.sleep(300);
        Emulator.press(key);
    }

    static void shot(String name) throws Exception {
        javax.imageio.ImageIO.write((java.awt.image.BufferedImage) ((org.microemu.device.j2se.J2SEMutableImage) ((org.microemu.device.j2se.J2SEDeviceDisplay) org.microemu.device.DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage()).getImage(), "png", new java.io.File("/tmp/farmtools/" + name + ".png"));
    }
}
