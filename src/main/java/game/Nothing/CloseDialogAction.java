/*
 * Hides the given menu by clearing its horizontal and visible flags, then runs the static
 * ScrollMenu.closeAction when one is set.
 */
package game.Nothing;

public final class CloseDialogAction implements Command2 {
    private ScrollMenu menu;

    CloseDialogAction(ScrollMenu menu) {
        this.menu = menu;
    }

    public final void execute() {
        ScrollMenu menu = this.menu;
        this.menu.horizontal = false;
        menu.visible = false;
        if (ScrollMenu.closeAction != null) {
            ScrollMenu.closeAction.execute();
        }
    }
}
