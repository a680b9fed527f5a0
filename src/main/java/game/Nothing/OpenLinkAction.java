/*
 * Command that opens its stored URL through GameMidlet.openUrl.
 */
package game.Nothing;

import game.Nothing.main.GameMidlet;

public final class OpenLinkAction implements Command2 {
    private final String url;

    OpenLinkAction(String url) {
        this.url = url;
    }

    public final void execute() {
        GameMidlet.openUrl(url);
    }
}
