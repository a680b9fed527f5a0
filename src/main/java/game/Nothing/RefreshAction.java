/*
 * Menu command that makes its city screen refresh when chosen.
 */
package game.Nothing;

public final class RefreshAction implements Command2 {
    private CityScreen screen;

    RefreshAction(CityScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.refresh();
    }
}
