package game.Nothing;

import game.Nothing.main.Director;

/**
 * OK of the home message input: closes the input and sends the typed text as -75 with kind 0,
 * the form that carries no target id.
 */
final class ClearTownAction implements Command2 {
    ClearTownAction() {
    }

    public final void execute() {
        String text = Director.inputDialog.panel.getText();
        Director.closeInput();
        Dialog.getInstance().sendText(text, 0, 0);
    }
}
