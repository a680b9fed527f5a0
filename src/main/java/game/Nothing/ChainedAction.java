package game.Nothing;

/**
 * Executes a fixed action immediately, then chains to another action.
 */
public final class ChainedAction implements Command2 {
    private final Command2 next;
    ChainedAction(Command2 nextAction) {
        next = nextAction;
    }

    public final void execute() {
        // The save runs first; if it throws, the chained action never runs.
        AvatarSettings.getInstance().saveSettings(20);
        next.execute();
    }
}
