package game.Nothing;

/**
 * Menu command that takes the given screen back to the city map.
 */
public final class UpdateAction implements Command2 {
    private CityScreen screen;

    UpdateAction(CityScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.onBack();
    }
}
