package game.Nothing;

/**
 * Sends the drop request for the selected actor; nothing happens while no actor is selected.
 */
final class DropAction implements Command2 {
    private final CityScreen screen;

    DropAction(CityScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        CityScreen.sendDropTarget();
    }
}
