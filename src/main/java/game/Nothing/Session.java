package game.Nothing;

/**
 * The player's session with the server: whether the link is up, whether the log-in was
 * accepted, and who hears about a failed connect.
 */
public final class Session {
    static Session instance;

    /** True once the server accepted the log-in; false again when the link closes. */
    public boolean online;
    /** Milliseconds the last connect took; drawn on the server list and the city map. */
    public int connectMillis;
    /** Told when a connect attempt fails or times out. */
    Launcher callback;

    public static Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    public final boolean isConnected() {
        return Connection.getInstance().connected;
    }
}
