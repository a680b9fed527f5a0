package game.Nothing;

/**
 * Opens the four-entry option menu of the given city screen.
 */
final class PickUpAction implements Command2 {
    private final CityScreen screen;

    PickUpAction(CityScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.showOptionMenu();
    }
}
