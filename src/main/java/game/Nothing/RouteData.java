package game.Nothing;

import java.util.Vector;

/**
 * The bus route of the current map, as parseLevel finds it: one stop per tile 102 and, for each,
 * a start just off the left or the right edge of the screen (Coords in map units).
 */
public final class RouteData {
    public static Vector stops = new Vector();
    public static Vector starts = new Vector();
}
