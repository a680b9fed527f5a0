package game.Nothing;

import static org.junit.Assert.fail;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import server.StandInServer;

/**
 * Starts the game headless in MicroEmulator, presses its keys and reads its statics. The game's
 * classes are loaded by the emulator's own class loader, so they are reached by name.
 */
final class Emulator {
    static final int UP = -1, DOWN = -2, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    /** Starts the stand-in server on port 7000 in this JVM, serving on a daemon thread. */
    static StandInServer startServer() throws java.io.IOException {
        final StandInServer server = new StandInServer(7000);
        Thread serving = new Thread() {
            public void run() {
                server.serve();
            }
        };
        serving.setDaemon(true);
        serving.start();
        return server;
    }

    static void start() {
        Headless.main(new String[] {"--resizableDevice", "240", "320", "game.Nothing.main.GameMidlet"});
    }

    static Class type(String name) throws Exception {
        return MIDletBridge.getCurrentMIDlet().getClass().getClassLoader().loadClass("game.Nothing." + name);
    }

    static Object get(String className, String field) throws Exception {
        return type(className).getField(field).get(null);
    }

    /** The id of the game's own player. */
    static int playerId() throws Exception {
        return type("Walker").getField("id").getInt(get("main.GameMidlet", "player"));
    }

    static Object screen() throws Exception {
        return get("main.Director", "currentScreen");
    }

    /** Waits until the current screen is of the named class, and returns it. */
    static Object waitForScreen(String className) throws Exception {
        Class wanted = type(className);
        for (int i = 0; i < 200; i++) {
            Object current = screen();
            if (wanted.isInstance(current)) {
                return current;
            }
            Thread.sleep(50);
        }
        fail("no " + className + " after 10 s; the screen is " + screen());
        return null;
    }

    /** The lines of the open message or question, or null when none is open. */
    static String dialogText() throws Exception {
        Object dialog = get("main.Director", "dialog");
        if (dialog == null) {
            return null;
        }
        java.lang.reflect.Field lines = dialog.getClass().getDeclaredField("lines");
        lines.setAccessible(true);
        StringBuffer text = new StringBuffer();
        Object[] all = (Object[]) lines.get(dialog);
        for (int i = 0; i < all.length; i++) {
            text.append(i > 0 ? " " : "").append(all[i]);
        }
        return text.toString();
    }

    /** Waits up to 10 s for a message or question, and returns its text. */
    static String waitForDialog() throws Exception {
        for (int i = 0; i < 200 && dialogText() == null; i++) {
            Thread.sleep(50);
        }
        return dialogText();
    }

    /**
     * A new player's way into the world: the server list, the log-in form, the avatar maker's
     * confirm key, then the selected place of the city map; returns once the area is shown.
     */
    static void enterWorld(String name, String password) throws Exception {
        waitForScreen("GameSelectMenu");
        press(FIRE);
        waitForScreen("ChapterListScreen");
        press(FIRE); // opens the group
        press(FIRE); // connects to its server
        waitForScreen("FormScreen");
        typeText(name);
        press(DOWN);
        typeText(password);
        press(SOFT_RIGHT);
        waitForScreen("LoadoutScreen");
        press(SOFT_LEFT);
        waitForScreen("GridScreen");
        press(FIRE);
        waitForScreen("CityScreen");
    }

    /** The actor of that player id on the map, waiting up to 5 s for it to appear. */
    static Object waitForActor(int id) throws Exception {
        java.lang.reflect.Field idField = type("Walker").getField("id");
        for (int i = 0; i < 100; i++) {
            java.util.Vector actors = (java.util.Vector) get("GameMap", "actors");
            for (int k = 0; k < actors.size(); k++) {
                if (idField.getInt(actors.elementAt(k)) == id) {
                    return actors.elementAt(k);
                }
            }
            Thread.sleep(50);
        }
        fail("no actor " + id);
        return null;
    }

    /**
     * Taps toward cell (cellX, cellY) of the map, every 2.5 s for up to 40 s, until the player is
     * on that level (-1: until the player has left the map for another screen).
     */
    static void walkTo(int cellX, int cellY, int level) throws Exception {
        for (int i = 0; i < 16; i++) {
            boolean map = type("CityScreen").isInstance(screen());
            if (level == -1 ? !map : type("CityScreen").getField("levelIndex").getByte(null) == level) {
                return;
            }
            Object camera = get("Camera", "instance");
            int x = cellX * 24 + 12 - camera.getClass().getField("scrollX").getInt(camera);
            tap(Math.min(x, 230), cellY * 24 + 12 - camera.getClass().getField("scrollY").getInt(camera));
            Thread.sleep(2500);
        }
    }

    /** The colour (RGB, no alpha) of the screen's pixel at (x, y). */
    static int pixel(int x, int y) {
        org.microemu.device.j2se.J2SEDeviceDisplay display = (org.microemu.device.j2se.J2SEDeviceDisplay) org.microemu.device.DeviceFactory.getDevice().getDeviceDisplay();
        return ((java.awt.image.BufferedImage) ((org.microemu.device.j2se.J2SEMutableImage) display.getDisplayImage()).getImage()).getRGB(x, y) & 0xFFFFFF;
    }

    static void typeText(String text) throws InterruptedException {
        for (int i = 0; i < text.length(); i++) {
            press(text.charAt(i));
        }
    }

    static void press(int key) throws InterruptedException {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(key);
        Thread.sleep(150);
        display.keyReleased(key);
        Thread.sleep(150);
    }

    static void tap(int x, int y) throws InterruptedException {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.pointerPressed(x, y);
        Thread.sleep(150);
        display.pointerReleased(x, y);
        Thread.sleep(150);
    }
}
