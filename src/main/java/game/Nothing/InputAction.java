package game.Nothing;

import game.Nothing.main.Director;

/**
 * OK of the match scene's text input: closes the input and sends the typed text as packet 18.
 */
final class InputAction implements Command2 {
    InputAction() {
    }

    public final void execute() {
        String text = Director.inputDialog.panel.getText();
        Director.closeInput();
        NetworkSender.getInstance().sendName(text);
    }
}
