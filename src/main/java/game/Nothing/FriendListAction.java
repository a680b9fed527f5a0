package game.Nothing;

/**
 * Opens the private chat with the friend selected in the list.
 */
final class FriendListAction implements Command2 {
    private final FriendListScreen screen;

    FriendListAction(FriendListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.onSelect();
    }
}
