package game.Nothing;

import a.Static;

/**
 * Singleton that the account forms touch when they close: getInstance() makes sure it exists and
 * clear() drops it again.
 */
public final class Effects {
    public static Effects instance;

    static {
        Static.regClass(28);
        cinitclone();
    }

    public static void cinitclone() {
        instance = null;
    }

    public static Effects getInstance() {
        if (instance == null) {
            instance = new Effects();
        }
        return instance;
    }

    public static void clear() {
        instance = null;
    }
}
