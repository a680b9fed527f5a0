package game.Nothing;

/**
 * OK of the "area unavailable" alert: returns to the city map.
 */
final class AreaClosedAction implements Command2 {
    AreaClosedAction() {
    }

    public final void execute() {
        CityScreen.getInstance().onBack();
    }
}
