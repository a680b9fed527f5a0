/*
 * Command that first tries the friend list screen's cache under a key built from an id, a mode and
 * an entry index, and asks the controller to dispatch that action only when the cache has nothing.
 */
package game.Nothing;

public final class ShowDialogAction2 implements Command2 {
    private final int id;
    private final byte mode;
    private final int entryIndex;

    ShowDialogAction2(int id, byte mode, int entryIndex) {
        this.id = id;
        this.mode = mode;
        this.entryIndex = entryIndex;
    }

    public final void execute() {
        // A cache hit on the key "id-mode-entryIndex", such as "12-3-0", skips the controller
        // dispatch.
        if (!FriendListScreen.getInstance().loadFromCache(new StringBuffer(String.valueOf(this.id)).append("-").append(mode).append("-").append(this.entryIndex).toString())) {
            Controller.getInstance().dispatchAction(id, mode, entryIndex);
        }
    }
}
