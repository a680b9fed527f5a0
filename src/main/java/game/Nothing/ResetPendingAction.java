package game.Nothing;

// Command that resets the TownEditor's pending state.
public final class ResetPendingAction implements Command2 {

    // Constructs a ResetPendingAction (no fields to initialise)
    ResetPendingAction() {
    }

    public final void execute() {
        // backToCity is static, so no editor reference is kept.
        TownEditor.backToCity();
    }
}
