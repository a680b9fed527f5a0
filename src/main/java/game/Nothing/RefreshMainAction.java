package game.Nothing;

import game.Nothing.main.Director;

/**
 * Back of the input dialog: closes it without running its action.
 */
final class RefreshMainAction implements Command2 {
    RefreshMainAction() {
    }

    public final void execute() {
        Director.closeInput();
    }
}
