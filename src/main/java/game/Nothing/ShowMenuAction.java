package game.Nothing;

public final class ShowMenuAction implements Command2 {
    ShowMenuAction() {
    }

    @Override
    public final void execute() {
        // Only opens the messages screen.
        MatchScene.openMessages();
    }
}
