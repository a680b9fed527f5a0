package game.Nothing;

/**
 * How far the log-in has got: the link opened to the chosen server. reset drops it and goes
 * back to the game menu.
 */
public final class ProgressStore {
    static ProgressStore instance;

    public static ProgressStore getInstance() {
        if (instance == null) {
            instance = new ProgressStore();
        }
        return instance;
    }

    public final void reset() {
        Connection link = Connection.instance;
        if (link != null && (link.connected || link.connecting)) {
            link.active = false;
            Connection.cleanup(link);
        }
        GameSelectMenu.getInstance().show();
    }
}
