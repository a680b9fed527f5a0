/*
 * Menu command that has its city screen build its action menu.
 */
package game.Nothing;

public final class SaveAction2 implements Command2 {
    private CityScreen screen;

    SaveAction2(CityScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.buildActionMenu();
    }
}
