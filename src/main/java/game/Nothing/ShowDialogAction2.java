package game.Nothing;

public final class ShowDialogAction2 implements Command2 {
    private final int id;
    private final byte level;
    private final int extra;

    ShowDialogAction2(int id, byte level, int extra) {
        this.id = id;
        this.level = level;
        this.extra = extra;
    }

    public final void execute() {
        // A cache hit on the key "id-level-extra", such as "12-3-0", skips the controller
        // dispatch.
        if (!FriendListScreen.getInstance().loadFromCache(new StringBuffer(String.valueOf(this.id)).append("-").append(level).append("-").append(this.extra).toString())) {
            Controller.getInstance().dispatchAction(id, level, extra);
        }
    }
}
