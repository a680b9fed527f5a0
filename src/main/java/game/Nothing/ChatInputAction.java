package game.Nothing;

import game.Nothing.main.Director;

/**
 * OK of the table chat input: closes the input and sends the typed text through the current
 * match scene, which also shows it in the local player's bubble.
 */
final class ChatInputAction implements Command2 {
    ChatInputAction() {
    }

    public final void execute() {
        String text = Director.inputDialog.panel.getText();
        Director.closeInput();
        MatchScene.instance.accept(text);
    }
}
