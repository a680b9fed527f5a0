package game.Nothing;

import a.Static;

/**
 * Called by the city screen once per painted frame. Nothing in the client shows what it timed,
 * so it does nothing.
 */
public final class NetworkTimer {
    static {
        Static.regClass(48);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void update() {
    }
}
