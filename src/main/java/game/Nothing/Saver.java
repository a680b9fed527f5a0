package game.Nothing;

import a.Static;
import game.Nothing.main.Director;

/**
 * The home layout as last committed. save() keeps a copy of GameMap.tiles once an edit is settled,
 * load() puts that copy back when the home server turns the layout down (reply 51), and reset()
 * forgets it before another home is loaded.
 */
public final class Saver {
    private static short[] tiles;

    static {
        Static.regClass(34);
        cinitclone();
    }

    public static void cinitclone() {
        tiles = null;
    }

    public static void save() {
        tiles = copy(GameMap.tiles);
    }

    public static void load(PacketBuffer packet) {
        if (tiles != null) {
            GameMap.tiles = copy(tiles);
            Director.refresh();
        }
    }

    public static void reset() {
        tiles = null;
    }

    private static short[] copy(short[] source) {
        short[] result = new short[source.length];
        System.arraycopy(source, 0, result, 0, source.length);
        return result;
    }
}
