/*
 * Command that asks the MatchScene it holds to show its actions.
 */
package game.Nothing;

public final class ScreenRefreshAction implements Command2 {
    private MatchScene screen;

    ScreenRefreshAction(MatchScene screen) {
        this.screen = screen;
    }

    @Override
    public final void execute() {
        screen.showActions();
    }
}
