package game.Nothing;

/**
 * Tasks of a session. Nothing in the game queues one yet, so ending the session
 * (CityScreen.resetGame) has none to drop or stop.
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
    }
}
