package game.Nothing;

/**
 * Select key of a menu: runs the selected item and closes the menu.
 */
final class ElementUpdateAction implements Command2 {
    private final ScrollMenu menu;

    ElementUpdateAction(ScrollMenu menu) {
        this.menu = menu;
    }

    public final void execute() {
        this.menu.selectCurrent();
    }
}
