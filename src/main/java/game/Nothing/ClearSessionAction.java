package game.Nothing;

// Command that shows the city screen and clears the grid screen's animated cursor.
public final class ClearSessionAction implements Command2 {

    // Constructs a ClearSessionAction (no fields to initialise)
    ClearSessionAction() {
    }

    public final void execute() {
        CityScreen.getInstance().show();
        // The cursor is cleared only after the city screen is shown.
        GridScreen.animatedCursor = null;
    }
}
