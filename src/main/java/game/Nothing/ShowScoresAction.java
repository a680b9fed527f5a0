package game.Nothing;

// Command that shows the city screen's player setup.
public final class ShowScoresAction implements Command2 {

    // Constructs a ShowScoresAction (no fields to initialise)
    ShowScoresAction() {
    }

    public final void execute() {
        // Opens player setup on the shared city screen.
        CityScreen.getInstance().showPasswordForm();
    }
}
