package game.Nothing;

/**
 * Opens the table chat input of the match scene.
 */
final class ChatAction implements Command2 {
    ChatAction() {
    }

    public final void execute() {
        MatchScene.showChatMenu();
    }
}
