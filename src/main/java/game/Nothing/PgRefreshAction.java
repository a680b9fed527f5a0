package game.Nothing;

/**
 * Joins the selected table: a locked table asks for its password first.
 */
final class PgRefreshAction implements Command2 {
    private final ItemGridScreen2 screen;

    PgRefreshAction(ItemGridScreen2 screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.joinTable();
    }
}
