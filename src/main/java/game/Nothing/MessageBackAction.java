package game.Nothing;

import game.Nothing.main.Director;

/**
 * Back of the message panel: closes it.
 */
final class MessageBackAction implements Command2 {
    private final MessagePanel panel;

    MessageBackAction(MessagePanel panel) {
        this.panel = panel;
    }

    public final void execute() {
        Director.goBack();
        Director.clearInput(); // the key that closed it does nothing more
    }
}
