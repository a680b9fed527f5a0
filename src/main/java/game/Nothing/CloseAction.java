package game.Nothing;

public final class CloseAction implements Command2 {
    CloseAction() {
    }

    @Override
    public final void execute() {
        // Closing only moves focus to the next map actor.
        GameMap.focusNextActor();
    }
}
