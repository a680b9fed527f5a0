package game.Nothing;

/**
 * When executed, opens the given city screen's level button menu.
 */
public final class CloseTask implements Command2 {
    private CityScreen screen;

    CloseTask(CityScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void execute() {
        this.screen.showLevelMenu();
    }
}
