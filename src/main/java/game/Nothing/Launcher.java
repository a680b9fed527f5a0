package game.Nothing;

import game.Nothing.main.Director;
import game.Nothing.main.GameMidlet;

/**
 * Connects to the server picked in the server list. An entry's detail is the host and its value
 * the port.
 */
public final class Launcher {
    static Launcher instance;

    /** When the player picked the server; ToggleAction stamps it just before start. */
    public long startTime;

    public static Launcher getInstance() {
        if (instance == null) {
            instance = new Launcher();
        }
        return instance;
    }

    /** Connects to the selected entry of ChapterListScreen; selectedIndex 0 is the group title. */
    public final void start() {
        ChapterListScreen list = ChapterListScreen.getInstance();
        Session.getInstance().callback = this;
        PacketDispatcher.getInstance().connector.connect(
                GameMidlet.entryDetails[list.groupIndex][list.selectedIndex - 1],
                GameMidlet.entryValues[list.groupIndex][list.selectedIndex - 1]);
    }

    /** The link is up: the time it took is kept for display, and the credentials form follows. */
    final void onConnected() {
        Session.getInstance().connectMillis = (int) (System.currentTimeMillis() - this.startTime);
        LoginFlow.getInstance().showCredentials();
    }

    /** The connect failed or timed out; the server list stays. */
    final void onTimeout() {
        Director.closeDialog();
        Director.showMessage(Strings.connectionLost);
    }
}
