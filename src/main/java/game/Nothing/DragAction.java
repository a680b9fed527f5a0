package game.Nothing;

/**
 * Ends the card drag of the 13-card screen, as key 2 does during a drag.
 */
final class DragAction implements Command2 {
    private final ItemListScreen2 screen;

    DragAction(ItemListScreen2 screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.dragIndex = -1;
    }
}
