package game.Nothing;

// Command that goes from the TownEditor back to the city map.
public final class ResetPendingAction implements Command2 {

    // Constructs a ResetPendingAction (no fields to initialise)
    ResetPendingAction() {
    }

    public final void execute() {
        // backToCity is static, so no editor reference is kept.
        TownEditor.backToCity();
    }
}
