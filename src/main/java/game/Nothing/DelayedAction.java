/*
 * Runs the wrapped command only after saving avatar settings with the argument 50.
 */
package game.Nothing;

public final class DelayedAction implements Command2 {
    private final Command2 action;

    DelayedAction(Command2 action) {
        this.action = action;
    }

    public final void execute() {
        AvatarSettings.getInstance().saveSettings(50);
        this.action.execute();
    }
}
