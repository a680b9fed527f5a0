package game.Nothing;

/**
 * The tasks of a session: the link's reader and sender threads. Ending the session
 * (CityScreen.resetGame) closes the link, which ends both; a link closed on purpose is not
 * reported as lost.
 */
public final class TaskManager {
    private static TaskManager instance;

    public static TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public final void reset() {
    }

    public final void close() {
        Connection link = Connection.instance;
        if (link != null) {
            link.active = false;
            link.connecting = false;
            Connection.cleanup(link);
        }
    }
}
