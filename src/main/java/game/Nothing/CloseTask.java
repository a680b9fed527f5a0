package game.Nothing;

/**
 * When executed, rebuilds the given city screen's color list.
 */
public final class CloseTask implements Command2 {
    private CityScreen screen;

    CloseTask(CityScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void execute() {
        this.screen.buildColorList();
    }
}
