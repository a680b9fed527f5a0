package game.Nothing;

/**
 * The main menu's log-out: the session's data goes, the link closes and the start menu shows.
 */
final class CityResetAction implements Command2 {
    CityResetAction() {
    }

    public final void execute() {
        new ExitToMenuAction().execute();
        CityScreen.resetGame();
    }
}
