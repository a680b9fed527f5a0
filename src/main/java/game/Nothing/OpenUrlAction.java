package game.Nothing;

import game.Nothing.main.GameMidlet;

// Command that passes the stored URL to GameMidlet.openUrl.
public final class OpenUrlAction implements Command2 {

    // The URL string to open
    private final String url;

    // Constructs an OpenUrlAction with the given URL
    OpenUrlAction(String url) {
        this.url = url;
    }

    public final void execute() {
        // The URL is fixed at construction and passed on unchanged.
        GameMidlet.openUrl(url);
    }
}
