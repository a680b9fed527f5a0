package game.Nothing;

import a.Static;

/**
 * Registered with Static only; the popups on show are TextPopup (Director.popup).
 */
public final class Popup {
    public static Popup instance;
    public static boolean visible;

    static {
        Static.regClass(23);
        cinitclone();
    }

    public static void cinitclone() {
        visible = false;
    }
}
