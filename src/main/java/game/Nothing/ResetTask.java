package game.Nothing;

/**
 * Runs the item under the cursor of the owning item grid screen.
 */
public final class ResetTask implements Command2 {
    private ItemGridScreen owner;

    ResetTask(ItemGridScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        ItemGridScreen.activateCurrent(this.owner);
    }
}
