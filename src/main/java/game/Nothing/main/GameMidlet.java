package game.Nothing.main;

import a.Static;

import game.Nothing.ByteFlags;
import game.Nothing.MapActor;
import game.Nothing.SplashScreen;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: starts Director on the first startApp and holds the game-wide data (the local
 * player, the game state, the server list read from the resources).
 */
public final class GameMidlet extends MIDlet {
    public static GameMidlet instance;
    public static Display display;

    /** Game state: 8 after the link is lost or the player left to the menu; 9 to 11 in games. */
    public static int state;

    /** The local player's avatar, and the avatar dressed on the creation screen. */
    public static MapActor player;
    public static MapActor newAvatar;
    public static ByteFlags playerStats;
    /** Items offered in the exchange being set up, or null. */
    public static Vector exchangeItems;

    /** Operator id sent with the help and update links. */
    public static String providerId;

    /** Resource files of the server list, read one after the other. */
    public static String[] sectionSources;
    /** The server list: per group its title then entry names, entry details and entry values. */
    public static String[][] entryNames;
    public static String[][] entryDetails;
    public static int[][] entryValues;

    static {
        Static.regClass(58);
        cinitclone();
    }

    public static void cinitclone() {
        state = 0;
        player = new MapActor();
        newAvatar = new MapActor();
        // LoadoutScreen reads the worn items before it adds the first
        newAvatar.entries = new Vector();
        playerStats = new ByteFlags();
        exchangeItems = null;
        sectionSources = new String[] {"/servers"};
    }

    public GameMidlet() {
        instance = this;
    }

    /** The first call starts the game: canvas, fonts, metrics, the splash and the frame loop. */
    protected final void startApp() {
        if (Director.canvas == null) {
            display = Display.getDisplay(this);
            providerId = getAppProperty("Provider");
            Director.init();
            display.setCurrent(Director.canvas);
            SplashScreen.getInstance().show();
            new Thread(Director.canvas).start();
        } else {
            display.setCurrent(Director.canvas);
        }
        Director.paused = false;
    }

    protected final void pauseApp() {
        Director.paused = true;
    }

    protected final void destroyApp(boolean unconditional) {
        Director.running = false;
    }

    /** Reads a resource text file as UTF-8, or null when it is missing. */
    public static String readSection(String name) {
        InputStream in = instance.getClass().getResourceAsStream(name);
        if (in == null) {
            return null;
        }
        StringBuffer text = new StringBuffer();
        try {
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            int c;
            while ((c = reader.read()) != -1) {
                text.append((char) c);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return text.toString();
    }

    /** Hands the URL (http: or tel:) to the phone. */
    public static void openUrl(String url) {
        try {
            instance.platformRequest(url);
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Opens an SMS with the text to the number. */
    public static void sendMessage(String text, String number) {
        openUrl("sms:" + number + "?body=" + text);
    }
}
