package game.Nothing;

import game.Nothing.main.Director;

/**
 * OK of the scene's reply input: closes the input and hands the typed text to the scene, which
 * sends it as table chat (blank text is not sent).
 */
final class PromptAction implements Command2 {
    private final MatchScene scene;

    PromptAction(MatchScene scene) {
        this.scene = scene;
    }

    public final void execute() {
        String text = Director.inputDialog.panel.getText();
        Director.closeInput();
        this.scene.accept(text);
    }
}
