package game.Nothing;

/**
 * The session the menu was left from; ExitToMenuAction forgets it. Nothing in the game stores one
 * yet.
 */
public final class SessionStore {
    private static SessionStore instance;
    public Object current;

    public static SessionStore getInstance() {
        if (instance == null) {
            instance = new SessionStore();
        }
        return instance;
    }
}
