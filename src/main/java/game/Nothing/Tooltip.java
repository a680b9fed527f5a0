package game.Nothing;

import a.Static;

/**
 * Registered with Static only; no screen shows a tooltip.
 */
public final class Tooltip {
    public static Tooltip instance;

    static {
        Static.regClass(25);
        cinitclone();
    }

    public static void cinitclone() {
    }
}
