package game.Nothing;

/**
 * Data cached for one session. Nothing in the game caches any yet, so ending the session
 * (CityScreen.resetGame) has nothing to clear.
 */
public final class SessionCache {
    private static SessionCache instance;

    public static SessionCache getInstance() {
        if (instance == null) {
            instance = new SessionCache();
        }
        return instance;
    }

    public final void clear() {
    }
}
