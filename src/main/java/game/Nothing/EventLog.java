package game.Nothing;

/**
 * Events of a session. Nothing in the game logs one yet, so leaving for the menu
 * (ExitToMenuAction) has nothing to reset.
 */
public final class EventLog {
    private static EventLog instance;

    public static EventLog getInstance() {
        if (instance == null) {
            instance = new EventLog();
        }
        return instance;
    }

    public final void reset() {
    }
}
