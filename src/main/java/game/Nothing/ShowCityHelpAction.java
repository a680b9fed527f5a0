package game.Nothing;

// Command that shows the city screen's help.
public final class ShowCityHelpAction implements Command2 {

    // Constructs a ShowCityHelpAction (no fields to initialise)
    ShowCityHelpAction() {
    }

    public final void execute() {
        // getInstance ensures the singleton exists before the static confirmStun runs.
        CityScreen.getInstance();
        CityScreen.confirmStun();
    }
}
