package game.Nothing;

import game.Nothing.main.Director;

/**
 * OK of the message panel: closes it.
 */
final class MessageCloseAction implements Command2 {
    private final byte closeMode;

    MessageCloseAction(byte closeMode) {
        this.closeMode = closeMode;
    }

    public final void execute() {
        Director.goBack();
        Director.clearInput(); // the key that closed it does nothing more
    }
}
