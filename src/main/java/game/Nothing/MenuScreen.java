package game.Nothing;

import a.Static;

import java.util.Hashtable;

/**
 * Base of the start menu (GameSelectMenu). instance is that menu, which the game returns to after
 * leaving a session; current is the menu shown last.
 */
public abstract class MenuScreen extends BaseScreen {
    public static MenuScreen instance;
    public static MenuScreen current;
    /** Data kept for one connection; emptied when the link drops. */
    public static Hashtable cache;
    /** Sum of the farm menu's label hashes, refreshed with every level load. */
    public static int checksum;
    /** Sound level 0..10 chosen on the settings screen. */
    public static int level;

    static {
        Static.regClass(24);
        cinitclone();
    }

    public static void cinitclone() {
        cache = new Hashtable();
        level = 10;
    }

    public static MenuScreen getInstance() {
        return GameSelectMenu.getInstance();
    }

    public MenuScreen() {
        instance = this;
    }

    public void show() {
        current = this;
        super.show();
    }

    public final void setLevel(int level) {
        MenuScreen.level = level;
    }

    /** Lays the menu out again. */
    public abstract void refresh();
}
