package game.Nothing;

// Command that shows the AvatarSettings screen.
public final class GoStartAction implements Command2 {

    // Constructs a GoStartAction (no fields to initialise)
    GoStartAction() {
    }

    public final void execute() {
        // Uses the shared AvatarSettings instance.
        AvatarSettings.getInstance().show();
    }
}
