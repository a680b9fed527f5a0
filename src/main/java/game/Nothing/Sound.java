package game.Nothing;

import a.Static;

/**
 * Director.audio: play() when a table fills, stop() when a level loads. The client may use no
 * audio API (only lcdui, rms, io and midlet), so both are silent.
 */
public final class Sound {
    static {
        Static.regClass(59);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public final void play() {
    }

    public final void stop() {
    }
}
