package game.Nothing;

/**
 * Back key of the cell grid.
 */
final class GridBackAction implements Command2 {
    private final CellGrid grid;

    GridBackAction(CellGrid grid) {
        this.grid = grid;
    }

    public final void execute() {
        this.grid.close();
    }
}
