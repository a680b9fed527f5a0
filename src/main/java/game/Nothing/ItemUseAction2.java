package game.Nothing;

public final class ItemUseAction2 implements Command2 {
    private FriendListScreen source;
    private final int itemId;

    private final byte useMode;

    ItemUseAction2(FriendListScreen source, int itemId, byte useMode) {
        this.source = source;
        this.itemId = itemId;
        this.useMode = useMode;
    }

    public final void execute() {
        // selectedIndex is read when the action runs, not when it is created.
        Controller.getInstance().useItem(this.itemId, this.useMode, this.source.selectedIndex, (byte) -1);
    }
}
