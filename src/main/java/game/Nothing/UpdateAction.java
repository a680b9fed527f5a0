package game.Nothing;

/**
 * Menu command that clears the given screen's lists when executed.
 */
public final class UpdateAction implements Command2 {
    private CityScreen screen;

    UpdateAction(CityScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.clearLists();
    }
}
