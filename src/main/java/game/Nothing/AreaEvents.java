package game.Nothing;

/**
 * Told about every area the player enters (CityScreen.enterArea). Nothing in the client reacts to
 * it, so it does nothing.
 */
public final class AreaEvents {
    public static void onEnter(byte level) {
    }
}
